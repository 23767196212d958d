/*
 * Shows blood oxygen or respiratory rate history as a line chart over a day, week or month, and
 * lets the user take a live reading from the wristband; the "BreatheOxygen" intent extra chooses
 * which metric. findHealthReport posts the time range for the selected period and offset. Its
 * reply fills bloodOxygenList or breathingRateList, which setChart and setData draw, and its
 * average fills tv_oxygen_count. Pull-to-refresh opens the band's real-time stream, and
 * mPerformerListener turns a reading into one record for submitHealthReport, which closes the
 * stream and reloads the chart on success. calendar and the three change counters are the shared
 * state that names the displayed period.
 */
package com.garvoro.accompany.view.activity.health;

import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.model.bean.DataBeans;
import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.TimerUtils;
import com.garvoro.accompany.widgets.MyMarkerView;
import com.garvoro.accompany.widgets.MyXFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BreatheOxygenActivity extends TopBarBaseActivity {

    public static final String TAG="BreatheOxygenActivity";
    @BindView(R.id.rb_oxygen_day)
    RadioButton rb_oxygen_day;
    @BindView(R.id.rb_oxygen_week)
    RadioButton rb_oxygen_week;
    @BindView(R.id.rb_oxygen_month)
    RadioButton rb_oxygen_month;
    @BindView(R.id.srl_health_oxygen)
    SmartRefreshLayout srl_health;
    @BindView(R.id.tv_oxygen_time)
    TextView tv_oxygen_time;
    @BindView(R.id.iv_oxygen_left)
    ImageView iv_oxygen_left;
    @BindView(R.id.iv_oxygen_right)
    ImageView iv_oxygen_right;
    @BindView(R.id.chart_oxygen)
    LineChart chart_oxygen;
    @BindView(R.id.rg_oxygen_time)
    RadioGroup rg_oxygen_time;
    @BindView(R.id.tv_oxygen_count)
    TextView tv_oxygen_count;
    @BindView(R.id.tv_oxygen_types)
    TextView tv_oxygen_types;
    @BindView(R.id.tv_shenshui)
    TextView tv_shenshui;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_wenhao)
    ImageView iv_wenhao;
    private List<HealthWristBean.DataBean> breathingRateList;//呼吸率
    private List<HealthWristBean.DataBean> bloodOxygenList;//血氧
    /**
     * Chooses the metric for the whole screen: it picks the request type, the list that gets
     * filled, the Y axis range and which reading is uploaded. It is read once from the intent in
     * initData.
     */
    private int BreatheOxygen=0;// 0；血氧  1；呼吸率

    /**
     * Selected period: 1 day, 2 week, 3 month. It is set by the radio group and passed as types to
     * findHealthReport and setChart.
     */
    private int calendar = 1;// 1 天
    /**
     * Offsets from the current day, week and month, each zero or negative, passed as passCount to
     * the TimerUtils range helpers. The arrows move them and the radio group resets all three to
     * 0.
     */
    int dayChangeCount = 0;
    int weekChangeCount = 0;
    int monthChangeCount = 0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;
    /**
     * Set to 1 when this screen opens either real-time stream and back to 0 when a stream closes.
     * The open, close and result callbacks act only while it is 1.
     */
    private int HeatRateType = 0;//手环实时数据类型


    @Override
    protected int getContentView() {
        return R.layout.activity_breathe_oxygen;
    }

    /**
     * initLayout reads BreatheOxygen and draws from the lists set here. The same list instances
     * are later cleared and refilled in place.
     */
    @Override
    protected void initData() {
        breathingRateList = new ArrayList<>();
        bloodOxygenList = new ArrayList<>();
        // Defaults to 0 (blood oxygen) when the extra is absent. Any other value takes the
        // respiratory branches in most methods.
        BreatheOxygen = getIntent().getIntExtra("BreatheOxygen",0);
        // Registers for band callbacks. onDestroy removes this same listener instance, so
        // mPerformerListener must stay the same object.
        mDevicePerformer.addPerformerListener(mPerformerListener);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

        // Both branches issue the first request for the current period (offset 0) and draw the
        // still-empty list. setData shows that as a single placeholder point until the reply
        // arrives.
        if(BreatheOxygen == 0){
            setTitle("血氧");
            findHealthReport(userRecordId,calendar,0);
            setChart(chart_oxygen,bloodOxygenList,calendar);
            tv_oxygen_types.setText("%");
            tv_shenshui.setText("血氧");
            tv_content.setText("正常动脉血氧饱和度越95-97%");

        }else {
            setTitle("呼吸率");
            findHealthReport(userRecordId,calendar,0);
            setChart(chart_oxygen,breathingRateList,calendar);
            tv_oxygen_types.setText("次/分");
            tv_shenshui.setText("呼吸率");
        }

        // Label for offset 0 of the default day period.
        tv_oxygen_time.setText(TimerUtils.currentDay());
        rg_oxygen_time.setOnCheckedChangeListener(new myCheckChangeListener());
    }

    /**
     * ButterKnife binds both arrow images to this handler. Each press moves the offset of the
     * selected period, updates the label from TimerUtils and requests that period. The two
     * BreatheOxygen branches perform the same steps, since the metric is chosen inside
     * findHealthReport.
     */
    @Override
    @OnClick({R.id.iv_oxygen_left, R.id.iv_oxygen_right})
    protected void initListener(View view) {
        switch (view.getId()){
            case R.id.iv_oxygen_left:

                if (BreatheOxygen==0){
                    // The left arrow has no lower bound, so the offset can go back any number of
                    // periods; three presses in week mode give weekChangeCount -3.
                    if (calendar == 1) {
                        dayChangeCount--;
                        String day = TimerUtils.getDayDate(dayChangeCount);
                        tv_oxygen_time.setText(day);
                        // Only repaints the data already shown; the chart changes when the
                        // findHealthReport reply calls setChart.
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,dayChangeCount);
                    }else if (calendar == 2){
                        weekChangeCount-- ;
                        String week = TimerUtils.getWeekDate(weekChangeCount);
                        tv_oxygen_time.setText(week);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,weekChangeCount);
                    }
                    else {
                        monthChangeCount--;
                        String a = TimerUtils.getMonthData(monthChangeCount);
                        tv_oxygen_time.setText(a);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,monthChangeCount);
                    }
                }else {
                    if (calendar == 1) {
                        dayChangeCount--;
                        String day = TimerUtils.getDayDate(dayChangeCount);
                        tv_oxygen_time.setText(day);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,dayChangeCount);
                    }else if (calendar == 2){
                        weekChangeCount-- ;
                        String week = TimerUtils.getWeekDate(weekChangeCount);
                        tv_oxygen_time.setText(week);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,weekChangeCount);
                    }
                    else {
                        monthChangeCount--;
                        String a = TimerUtils.getMonthData(monthChangeCount);
                        tv_oxygen_time.setText(a);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,monthChangeCount);
                    }
                }
                break;
            case R.id.iv_oxygen_right:

                if (BreatheOxygen==0){
                    if (calendar == 1) {
                        dayChangeCount ++;
                        // Clamp at 0 so the right arrow never moves past the current period: from
                        // 0 a press gives 1, which is reset to 0, and the current day is requested
                        // again.
                        if (dayChangeCount > 0) {
                            dayChangeCount = 0;
                        }
                        String day = TimerUtils.getDayDate(dayChangeCount);
                        tv_oxygen_time.setText(day);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,dayChangeCount);

                    }else if (calendar == 2){
                        weekChangeCount ++;
                        if (weekChangeCount > 0) {
                            weekChangeCount = 0;
                        }
                        String week = TimerUtils.getWeekDate(weekChangeCount);
                        tv_oxygen_time.setText(week);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,weekChangeCount);
                    } else {
                        monthChangeCount++;
                        if (monthChangeCount > 0) {
                            monthChangeCount = 0;
                        }
                        String a = TimerUtils.getMonthData(monthChangeCount);
                        tv_oxygen_time.setText(a);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,monthChangeCount);
                    }
                }else {
                    if (calendar == 1) {
                        dayChangeCount ++;
                        if (dayChangeCount > 0) {
                            dayChangeCount = 0;
                        }
                        String day = TimerUtils.getDayDate(dayChangeCount);
                        tv_oxygen_time.setText(day);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,dayChangeCount);

                    }else if (calendar == 2){
                        weekChangeCount ++;
                        if (weekChangeCount > 0) {
                            weekChangeCount = 0;
                        }
                        String week = TimerUtils.getWeekDate(weekChangeCount);
                        tv_oxygen_time.setText(week);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,weekChangeCount);
                    } else {
                        monthChangeCount++;
                        if (monthChangeCount > 0) {
                            monthChangeCount = 0;
                        }
                        String a = TimerUtils.getMonthData(monthChangeCount);
                        tv_oxygen_time.setText(a);
                        chart_oxygen.invalidate();
                        findHealthReport(userRecordId,calendar,monthChangeCount);
                    }
                }
                break;
        }

    }

    /**
     * Switching period resets all three offsets, so returning to any period starts again at the
     * current day, week or month.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener
    {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch(checkedId){
                case R.id.rb_oxygen_day:
                    if (BreatheOxygen==0){
                        calendar = 1;
                        // The request passes offset 0 directly, so it does not depend on the
                        // counter resets that follow it.
                        findHealthReport(userRecordId,calendar,0);
                        dayChangeCount = 0;
                        weekChangeCount = 0;
                        monthChangeCount = 0;
                        tv_oxygen_time.setText(TimerUtils.currentDay());
                    }else {
                        calendar = 1;
                        findHealthReport(userRecordId,calendar,0);
                        dayChangeCount = 0;
                        weekChangeCount = 0;
                        monthChangeCount = 0;
                        tv_oxygen_time.setText(TimerUtils.currentDay());
                    }
                    break;
                case R.id.rb_oxygen_week:
                    if (BreatheOxygen==0){
                        calendar = 2;
                        findHealthReport(userRecordId,calendar,0);
                        dayChangeCount = 0;
                        weekChangeCount = 0;
                        monthChangeCount = 0;
                        tv_oxygen_time.setText(TimerUtils.getWeekDate(weekChangeCount));
                    }else {
                        calendar = 2;
                        findHealthReport(userRecordId,calendar,0);
                        dayChangeCount = 0;
                        weekChangeCount = 0;
                        monthChangeCount = 0;
                        tv_oxygen_time.setText(TimerUtils.getWeekDate(weekChangeCount));
                    }
                    break;

                case R.id.rb_oxygen_month:
                    if (BreatheOxygen==0){
                        calendar = 3;
                        findHealthReport(userRecordId,calendar,0);
                        dayChangeCount = 0;
                        weekChangeCount = 0;
                        monthChangeCount = 0;
                        tv_oxygen_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    }else {
                        calendar = 3;
                        findHealthReport(userRecordId,calendar,0);
                        dayChangeCount = 0;
                        weekChangeCount = 0;
                        monthChangeCount = 0;
                        tv_oxygen_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    }
                    break;
            }
        }

    }

    /**
     * Assigned when the activity is constructed, so it is ready for initData. The same performer
     * opens and closes the streams and holds the listener.
     */
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();

    /**
     * Opening is skipped while mOxygenStarted is true. That flag is set only by
     * onOpenHealthyRealTimeData after the band reports success, and cleared after an upload or on
     * close.
     */
    private void realOxygenData() {
        if (!mOxygenStarted) {
            // 1: 血氧
            mDevicePerformer.openHealthyRealTimeData(1);
            HeatRateType = 1;
        }
    }
    /**
     * Set on a confirmed open and cleared after a successful upload or a close callback.
     * onResultHealthyRealTimeData collects a metric only while its flag is true, and onDestroy
     * closes any stream still marked open.
     */
    private boolean mOxygenStarted = false;
    private boolean mRespiratoryRateStarted = false;
    //测量血氧的连续数据
    List<Integer>  myOxygen = new ArrayList<>();
    //测量呼吸率的连续数据
    List<Integer>  myRespiratoryRate = new ArrayList<>();
    /**
     * Running sums matching myOxygen and myRespiratoryRate. Each is divided by its list size when
     * a batch of 8 is complete, then reset to 0.
     */
    int avgoxgen =0;
    int avgrespiratoryRate =0;
    /**
     * Same guard as realOxygenData, but for the respiratory stream; HeatRateType is set to 1 for
     * both streams.
     */
    private void realRespiratoryRate() {
        if (!mRespiratoryRateStarted) {
            // 3: 呼吸率
            mDevicePerformer.openHealthyRealTimeData(3);
            HeatRateType = 1;
        }
    }

    /**
     * Callbacks from the band. Each one checks HeatRateType, so it changes state only for streams
     * opened by this screen.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener(){



        // A failed open leaves the started flags false, so the next pull-to-refresh tries again.
        // Codes other than 1 and 3 are ignored.
        @Override
        public void onOpenHealthyRealTimeData(int healthyType, boolean isSuccess) {
            if(isSuccess){
                switch(healthyType){
                    case 1:
                        if (HeatRateType==1){
                            Toast.makeText(BreatheOxygenActivity.this,"开始测量血氧数据....",Toast.LENGTH_SHORT).show();
                            mOxygenStarted = true;
                        }
                        break;
                    case 3:
                        if (HeatRateType==1){
                            Toast.makeText(BreatheOxygenActivity.this,"开始测量呼吸率数据......",Toast.LENGTH_SHORT).show();
                            mRespiratoryRateStarted = true;
                        }
                        break;

                }
            }
        }

        // Resetting HeatRateType here makes the result callback ignore further readings until a
        // new open.
        @Override
        public void onCloseHealthyRealTimeData(int healthyType) {
            switch(healthyType){
                case 1:
                    if (HeatRateType==1) {
                        Toast.makeText(BreatheOxygenActivity.this,"血氧测量结束....",Toast.LENGTH_SHORT).show();
                        mOxygenStarted = false;
                        HeatRateType = 0;
                    }
                    break;
                case 3:
                    if (HeatRateType==1) {
                        Toast.makeText(BreatheOxygenActivity.this,"呼吸率测量结束....",Toast.LENGTH_SHORT).show();
                        mRespiratoryRateStarted = false;
                        HeatRateType = 0;
                    }
                    break;
            }
        }

        // One call carries every vital value, but only oxygen and respiratoryRate are used, and a
        // 0 in either is skipped. Each usable value becomes a one-element list of DataBeans,
        // stamped with the current time, serialized by Gson and uploaded.
        @Override
        public void onResultHealthyRealTimeData(int heartRate, int oxygen, int diastolicPressure, int systolicPressure, int respiratoryRate) {
            if (HeatRateType==1) {
                Date date = new Date();
                // Time stamp for the uploaded record, in local time to the second.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = f.format(date);
                LogUtils.e(TAG,"心率"+heartRate+"舒张压"+diastolicPressure+"收缩压"+systolicPressure+"呼吸率"+respiratoryRate);
                if (mOxygenStarted) {
                    if (oxygen != 0) {
                        //实时血氧
                        List<DataBeans> dataList = new ArrayList<>();
                        // Each non-zero reading is added eight times, so the batch of 8 completes
                        // on this same call and the average equals the reading: oxygen 96 gives
                        // sum 768, and 768 / 8 = 96.
                        for(int i=0;i<8;i++){
                            myOxygen.add(oxygen);
                            avgoxgen += oxygen;
                        }
                        // The average uses integer division. Sum and list are cleared together, so
                        // each batch is independent of earlier ones.
                        if (myOxygen.size() > 0 && myOxygen.size() % 8 == 0) {
                            DataBeans data = new DataBeans(endTime);
                            avgoxgen = avgoxgen / myOxygen.size();
                            data.setBloodOxygen(avgoxgen + "");
                            avgoxgen = 0;
                            myOxygen.clear();

                            dataList.add(data);

                            Gson gson = new Gson();
                            String s = gson.toJson(dataList);
                            // Type 2 marks an oxygen upload; submitHealthReport uses it to close
                            // stream 1 on success.
                            submitHealthReport(s,2);

                        }

                    }
                }
                if (mRespiratoryRateStarted) {
                    if (respiratoryRate != 0) {
                        //实时呼吸率
                        List<DataBeans> dataList = new ArrayList<>();
                        // Same eight-fold batching as for oxygen: a rate of 18 gives sum 144, and
                        // 144 / 8 = 18.
                        for(int i=0;i<8;i++){
                            myRespiratoryRate.add(respiratoryRate);
                            avgrespiratoryRate += respiratoryRate;
                        }
                        if (myRespiratoryRate.size() > 0 && myRespiratoryRate.size() % 8 == 0) {
                            DataBeans data = new DataBeans(endTime);
                            avgrespiratoryRate = avgrespiratoryRate / myRespiratoryRate.size();
                            data.setBreathingRate(avgrespiratoryRate + "");
                            avgrespiratoryRate = 0;
                            myRespiratoryRate.clear();

                            dataList.add(data);

                            Gson gson = new Gson();
                            String s = gson.toJson(dataList);
                            // Type 5 marks a respiratory upload, which closes stream 3 on success.
                            submitHealthReport(s,5);

                        }

                    }
                }

            }
        }

    };

    /**
     * Posts the readings JSON with the stored device id, sends the login key as a header and never
     * uses the cache. Only a reply whose msg is "0000" counts as success. The history for the
     * current period is then reloaded at offset 0 and the matching stream is closed.
     */
    private void submitHealthReport(String s,int type) {
        String message = ShareMgr.getMessage("DeviceId");
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("deviceId",message);
        mMap.put("data",s);
        OkGo.<String>post("https://api.health.example/system/control/submitHealthReport")
                .headers("externalLoginKey",externalLoginKey)
                .cacheMode(CacheMode.NO_CACHE)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                            LogUtils.e(TAG,"手环上传数据"+response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msg = jsonObject.getString("msg");
                            // Other codes are shown as text from ErrorType.ErryType. A body that
                            // is not JSON, or has no msg, only prints the JSONException.
                            if(msg.equals("0000")){
                                if(type==2){
                                    findHealthReport(userRecordId,calendar,0);
                                    // Closing here ends the measurement after one successful
                                    // upload. mOxygenStarted is cleared at once, so a later
                                    // refresh can reopen the stream without waiting for the close
                                    // callback.
                                    mDevicePerformer.closeHealthyRealTimeData(1);
                                    mOxygenStarted = false;
                                    Toast.makeText(BreatheOxygenActivity.this,"血氧数据,上传成功",Toast.LENGTH_SHORT).show();
                                }
                                if(type==5){
                                    findHealthReport(userRecordId,calendar,0);
                                    mDevicePerformer.closeHealthyRealTimeData(3);
                                    mRespiratoryRateStarted = false;
                                    Toast.makeText(BreatheOxygenActivity.this,"呼吸率数据,上传成功",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(BreatheOxygenActivity.this, ErrorType.ErryType(String.valueOf(msg)),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure shows a toast and dismisses the base class progress
                    // indicator. The stream stays open and its started flag stays set.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(BreatheOxygenActivity.this, "网络异常",Toast.LENGTH_SHORT).show();
                        dissMissHud();
                    }
                });
    }
    /**
     * The refresh listener is set again on every resume, and each call replaces the previous
     * listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        srl_health.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e("Refresh", "刷新");
              // A measurement starts only when a login key is stored, no userRecordId is stored
              // and a device id is stored. Every other case ends the refresh spinner at once.
              if (!ShareMgr.getExternalLoginKey().equals("")) {
                  if(ShareMgr.getMessage("userRecordId").isEmpty()){
                      if (!ShareMgr.getMessage("DeviceId").equals("")) {
                          if(BreatheOxygen==0){
                              realOxygenData();
                          }else {
                              realRespiratoryRate();
                          }

                          // The spinner is not tied to the measurement. A one-shot Timer closes it
                          // after a fixed 5000 ms, then cancels itself so its thread ends.
                          final Timer timer = new Timer();
                          TimerTask taskOff = new TimerTask() {
                              @Override
                              public void run() {
                                  srl_health.finishRefresh();
                                  timer.cancel();
                              }
                          };
                          timer.schedule(taskOff, 5000);
                      } else {
                          srl_health.finishRefresh();
                      }
                  }else {
                      srl_health.finishRefresh();
                  }

              } else {
                  srl_health.finishRefresh();
              }
            }
        });
    }


    /**
     * Returns the current date and time moved back by past days. A DAY_OF_YEAR below 1 relies on
     * Calendar's lenient default to roll into the prior year: with past 1 on the first day of a
     * year the field becomes 0, which resolves to the last day of the previous year.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }
    /*
     * 查询手环健康数据
     * */
    private void findHealthReport(String userRecordId, int types, int  passCount) {
        // Each call takes a new sequence number before its request is sent, so the reply handler
        // can tell whether a newer call came since. types picks the period and passCount the
        // offset from the current one. The range comes from TimerUtils; unit asks for hourly
        // buckets for a day and daily ones for a week or month.
        final int seq = ++requestSeq;

        Date date = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = f.format(date);
        String pastDate = getPastDate(1);

        Map<String, String> mMap = new HashMap<>();

        // Stays empty if BreatheOxygen is neither 0 nor 1.
        String type="";
        if(BreatheOxygen==0){
            type="bloodOxygen";
        }else if(BreatheOxygen==1){
            type="breathingRate";
        }
        if (types == 1) {
            String startTime = TimerUtils.getNeedDayTime(passCount).get(0);
            String endTime1 = TimerUtils.getNeedDayTime(passCount).get(1);
            foundation.activeandroid.util.Log.e(TAG,"Day startTime"+startTime);
            foundation.activeandroid.util.Log.e(TAG,"Day endTime"+endTime1);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime1);
            mMap.put("unit", "hour");
        }

        else if (types == 2) {
            // For weeks, element 1 of the list is used as the start and element 0 as the end, the
            // reverse of the day and month helpers.
            String startTime = TimerUtils.getWeekDateTime(passCount).get(1);
            String endTime1 = TimerUtils.getWeekDateTime(passCount).get(0);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime1);
            foundation.activeandroid.util.Log.e(TAG,"Week startTime"+startTime);
            foundation.activeandroid.util.Log.e(TAG,"Week endTime"+endTime1);
            mMap.put("unit", "day");
        } else if (types == 3) {
            String startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            String endTime1 = TimerUtils.getMonthDataTime(passCount).get(1);
            foundation.activeandroid.util.Log.e(TAG,"Month startTime"+startTime);
            foundation.activeandroid.util.Log.e(TAG,"Month endTime"+endTime1);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime1);
            mMap.put("unit", "day");
        }
        String externalLoginKey = ShareMgr.getExternalLoginKey();

        mMap.put("type", type);
        mMap.put("numPerType", "7");
        // userRecordId is sent only when non-empty. equals is called on it, so it must not be
        // null.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        }

        // The activity is the request tag, so onDestroy cancels it. With
        // REQUEST_FAILED_READ_CACHE, OkGo reads a cached reply when the network request fails.
        OkGo.<String>post("https://api.health.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Drops any reply that is not for the newest call. If two quick arrow
                        // presses issue seq 3 and 4, a late reply to 3 finds requestSeq at 4 and
                        // returns, so it cannot overwrite the newer period.
                        if (seq != requestSeq) {
                            return;
                        }
                        LogUtils.e(TAG, "手环数据" + response.body());
                        reLogin(response.body(), BreatheOxygenActivity.this);
                        // A null parse result leaves the chart, count and label as they were.
                        if (JSONUtils.parseJSON(BreatheOxygenActivity.this, response.body(), HealthWristBean.class) != null) {
                            HealthWristBean healthWristBean = JSONUtils.parseJSON(BreatheOxygenActivity.this, response.body(), HealthWristBean.class);
                            if (healthWristBean.getData().size() > 0) {
                                //坐标轴data
                                if (BreatheOxygen==0) {
                                    // All three periods do the same thing: replace the list
                                    // contents in place and redraw, with types choosing the X
                                    // label style.
                                    if (types == 1) {
                                        bloodOxygenList.clear();
                                        bloodOxygenList.addAll(healthWristBean.getData());
                                        setChart(chart_oxygen,bloodOxygenList, types);
                                    } else if (types == 2) {
                                        bloodOxygenList.clear();
                                        bloodOxygenList.addAll(healthWristBean.getData());
                                        setChart(chart_oxygen,bloodOxygenList, types);
                                    } else if (types == 3) {
                                        bloodOxygenList.clear();
                                        bloodOxygenList.addAll(healthWristBean.getData());
                                        setChart(chart_oxygen,bloodOxygenList, types);
                                    }

                                    List<Float> avgsSteps = new ArrayList<>();
                                    float allAvagesteps = 0;
                                    for (int i = 0; i < bloodOxygenList.size(); i++) {
                                        avgsSteps.add(Float.valueOf(bloodOxygenList.get(i).getBloodOxygen()));
                                        allAvagesteps = allAvagesteps + Float.valueOf(bloodOxygenList.get(i).getBloodOxygen());
                                    }
                                    // The cast applies to the float sum before the division, so
                                    // the average is truncated: values 96.5, 97 and 97.4 sum to
                                    // 290.9, cast to 290, then 290 / 3 = 96. Each record's value
                                    // must be a numeric string for Float.valueOf above.
                                    int myavg = (int) allAvagesteps / bloodOxygenList.size();
                                    tv_oxygen_count.setText(myavg + "");
                                    // Averages from 95 to 97 inclusive get the normal label. &
                                    // evaluates both comparisons but gives the same result as &&
                                    // here.
                                    if(myavg>=95 & myavg<=97){
                                        tv_shenshui.setText("血氧正常");
                                    }else {
                                        tv_shenshui.setText("血氧");
                                    }
                                }else {
                                    if(types==1){
                                        breathingRateList.clear();
                                        breathingRateList.addAll(healthWristBean.getData());
                                        setChart(chart_oxygen,breathingRateList, types);
                                    }else if(types==2){
                                        breathingRateList.clear();
                                        breathingRateList.addAll(healthWristBean.getData());
                                        setChart(chart_oxygen,breathingRateList, types);
                                    }else if(types==3){
                                        breathingRateList.clear();
                                        breathingRateList.addAll(healthWristBean.getData());
                                        setChart(chart_oxygen,breathingRateList, types);

                                    }

                                    List<Float> avgsSteps = new ArrayList<>();
                                    float allAvagesteps = 0;
                                    for (int i = 0; i < breathingRateList.size(); i++) {
                                        avgsSteps.add(Float.valueOf(breathingRateList.get(i).getBreathingRate()));
                                        allAvagesteps = allAvagesteps + Float.valueOf(breathingRateList.get(i).getBreathingRate());
                                    }
                                    int myavg = (int) allAvagesteps / breathingRateList.size();
                                    // For respiratory rate the normal label covers averages from
                                    // 16 to 20 inclusive, computed with the same truncating
                                    // division.
                                    if(myavg>=16 & myavg<=20){
                                        tv_shenshui.setText("呼吸率正常");
                                    }else {
                                        tv_shenshui.setText("呼吸率");
                                    }
                                    tv_oxygen_count.setText(myavg + "");
                                }


                            } else {

                                // An empty data array clears the list and the count, and setChart
                                // then draws the single placeholder point.
                                if (BreatheOxygen==0) {

                                    bloodOxygenList.clear();
                                    setChart(chart_oxygen,bloodOxygenList, types);
                                    tv_oxygen_count.setText("");
                                    tv_shenshui.setText("血氧");

                                }else {
                                    breathingRateList.clear();
                                    setChart(chart_oxygen,breathingRateList, types);
                                    tv_oxygen_count.setText("");
                                    tv_shenshui.setText("呼吸率");
                                }

                            }

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(BreatheOxygenActivity.this, "网络异常",Toast.LENGTH_SHORT).show();

                    }
                });


    }
    /**
     * 设置图表
     */
    private void setChart(LineChart mChart,List<HealthWristBean.DataBean> dataBeanList,int types) {
        // Sets the chart up for taps only: touch is on so the marker can show, while dragging and
        // scaling are off. X labels come from each record's time, via StringUtil.getHealthTime for
        // a day and StringUtil.getWeekTime for week and month; an empty list gets one blank label.
        // setData supplies the points after the axes are configured.
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(BreatheOxygenActivity.this, R.layout.custom_marker_view);
        // A new marker is created and set on every call, replacing the one from the previous call.
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        String[] values = null;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            if (types==1) {
                values = new String[dataBeanList.size()];
                for (int i=0;i<dataBeanList.size();i++){
                    values[i] = StringUtil.getHealthTime(dataBeanList.get(i).getTime());
                }
                foundation.activeandroid.util.Log.e(TAG,""+values.length);
            }else if (types==2) {
                values = new String[dataBeanList.size()];
                for (int i=0;i<dataBeanList.size();i++){
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }
                foundation.activeandroid.util.Log.e(TAG,""+values.length);
            }
            else if (types==3) {
                values = new String[dataBeanList.size()];
                for (int i=0;i<dataBeanList.size();i++){
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }
                foundation.activeandroid.util.Log.e(TAG,""+values.length);
            }
        }else {
            values = new String[]{""};
        }
        MyXFormatter formatter = new MyXFormatter(values);
        foundation.activeandroid.util.Log.e(TAG,""+values.length);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // setLabelCount with force true asks for exactly one label per record; with no records a
        // count of 0 is requested.
        if(dataBeanList.size()>0){
            if (types==1) {
                xAxis.setLabelCount(dataBeanList.size(),true);
            }else if (types==2) {
                xAxis.setLabelCount(dataBeanList.size(),true);
            }
            else if (types==3) {
                xAxis.setLabelCount(dataBeanList.size(),true);
            }
        }else {
            xAxis.setLabelCount(0);
        }
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = mChart.getAxisLeft();
        // Fixed ranges: 0 to 100 for oxygen percentages and 0 to 30 for breaths per minute,
        // whatever the data holds.
        if(BreatheOxygen==0) {
            leftAxis.setAxisMaximum(100);
            leftAxis.setAxisMinimum(0);
            leftAxis.setYOffset(0f);
        }else {
            leftAxis.setAxisMaximum(30);
            leftAxis.setAxisMinimum(0);
            leftAxis.setYOffset(0f);
        }
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // On the first call for a chart this attaches new data. Later calls update the existing
        // dataset and invalidate.
        setData(dataBeanList,mChart);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds one Entry per usable record, with x equal to the record's index. A skipped record
     * therefore leaves a gap in x rather than shifting later points: values "97", "", "96" give
     * entries at x 0 and 2.
     */
    private void setData(List<HealthWristBean.DataBean> BeansList,LineChart mChart) {

        ArrayList<Entry> values = new ArrayList<>();
        if (BeansList != null && BeansList.size() > 0) {
            for (int i = 0; i < BeansList.size(); i++) {
                HealthWristBean.DataBean dataBean = BeansList.get(i);

                //呼吸率  血氧
                if(BreatheOxygen==0) {
                    // An empty or missing value is skipped. Any other must be a numeric string,
                    // because parseFloat throws on anything else.
                    if (dataBean.getBloodOxygen() == null || dataBean.getBloodOxygen().equals("")) {
                        continue;
                    }
                    values.add(new Entry(i, Float.parseFloat(dataBean.getBloodOxygen()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
                }else {
                    if (dataBean.getBreathingRate() == null || dataBean.getBreathingRate().equals("")) {
                        continue;
                    }
                    values.add(new Entry(i, Float.parseFloat(dataBean.getBreathingRate()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
                }

            }
        } else {
            // With no records, a single point at (0, -1) is added, below the axis minimum of 0
            // that setChart sets.
            values.add(new Entry(0, -1, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }


        LineDataSet set1;
        // If the chart already holds data, only the values of dataset 0 are replaced and the chart
        // is told to recompute. The styling below is therefore applied only when a chart first
        // gets data.
        if (mChart.getData() != null &&
                ((LineData) mChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((LineData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "呼吸血氧");

            // Circles and value labels are off. Because setDrawIcons is true, the drawable passed
            // with each entry is drawn as the point.
            set1.setColor(getResources().getColor(R.color.colorGreen));
            set1.setDrawCircles(false);
            set1.setDrawIcons(true);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawValues(false);
            set1.setHighLightColor(getResources().getColor(R.color.color_refresh));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(false);
            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            mChart.setData(data);
        }


    }
    /**
     * Cancels pending requests tagged with this activity, removes the band listener and closes any
     * stream still marked started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        mDevicePerformer.removePerformerListener(mPerformerListener);
        if (mOxygenStarted) {
            mDevicePerformer.closeHealthyRealTimeData(1);
        }
        if (mRespiratoryRateStarted) {
            mDevicePerformer.closeHealthyRealTimeData(3);
        }
    }
}
