/*
 * Shows heart-rate history as a line chart in day, week or month mode and can take a live reading
 * from a bound wristband. Choosing a mode or pressing the arrows sets a mode and an offset, then
 * findHealthReport posts the matching time range; its reply replaces heartRateList, which setChart
 * and setData draw, and fills the current, fastest and slowest texts. Pull-to-refresh asks the
 * device for real-time data, and the performer listener turns a nonzero reading into a record for
 * submitHealthReport, whose success stops the measurement and refetches the current mode at offset
 * 0. The listener is added in initData and removed in onDestroy, which also cancels requests
 * tagged with the activity.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心率显示界面
 */
public class HeartRateActivity extends TopBarBaseActivity {
    public static final String TAG = "HeartRateActivity";
    @BindView(R.id.rb_day_select)
    RadioButton rb_day_select;
    @BindView(R.id.rb_month_select)
    RadioButton rb_month_select;
    @BindView(R.id.rb_week_select)
    RadioButton rb_week_select;
    @BindView(R.id.rg_select_time)
    RadioGroup rg_select_time;
    @BindView(R.id.chart_heart_count)
    LineChart chart_heart_count;
    @BindView(R.id.iv_wenhao)
    ImageView iv_wenhao;
    @BindView(R.id.iv_heat_right)
    ImageView iv_heat_right;
    @BindView(R.id.iv_heat_left)
    ImageView iv_heat_left;
    @BindView(R.id.tv_heart_date)
    TextView tv_heart_date;//当前日期
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;//当前心率
    @BindView(R.id.tv_heart_fast)
    TextView tv_heart_fast;//最快心率
    @BindView(R.id.tv_heart_slow)
    TextView tv_heart_slow;//最慢心率
    @BindView(R.id.srl_health_heart)
    SmartRefreshLayout srl_health;
    @BindView(R.id.tv_average)
    TextView tv_average;
    /**
     * Current mode, passed as types to findHealthReport and setChart; it picks the TimerUtils
     * range, the query unit and the x-axis label format.
     */
    private int calendar = 1;
    /**
     * Period offsets from now, one per mode; the right arrow clamps them at 0 and the left arrow
     * lowers them without limit, so they are always 0 or negative.
     */
    int dayChangeCount = 0;
    int weekChangeCount = 0;
    int monthChangeCount = 0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;
    /**
     * Points shown on the chart; each successful fetch clears and refills it before setChart and
     * the min/max/average pass read it.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();
    //为 1 时表示由下拉刷新发起的实时心率测量
    private int HeatRateType = 0;

    /**
     * Buffer of live readings waiting to be averaged and uploaded; emptied after each upload.
     */
    List<Integer> myHeartReat = new ArrayList<>();

    /**
     * Running sum of the readings in myHeartReat, turned into their average just before upload and
     * reset to 0 afterwards.
     */
    int avgHeartReat = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_heart_rate;
    }

    @Override
    protected void initData() {
        heartRateList = new ArrayList<>();
        // The first fetch uses offset 0 in the current mode, that is, today's range in day mode.
        findHealthReport(userRecordId, calendar, 0);
        // Registers the device callbacks; they stay attached until onDestroy removes them.
        mDevicePerformer.addPerformerListener(mPerformerListener);

    }


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("心率");//头部设置数据
        Date date = new Date();//获取当前的系统时间。
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");//自定义格式
        String currentTime = dateFormat.format(date);//Date类型转String
        tv_heart_date.setText(currentTime);

        // heartRateList may be empty here, in which case setChart draws one blank label and the
        // placeholder point from setData.
        setChart(chart_heart_count, heartRateList, calendar);
        rg_select_time.setOnCheckedChangeListener(new myCheckChangeListener());
    }

    /**
     * 基本数据的刷新
     */
    @OnClick({R.id.iv_heat_left, R.id.iv_heat_right, R.id.iv_wenhao})
    @Override
    protected void initListener(View view) {
        // Each arrow moves the offset of the current mode only, shows the new period's date text,
        // and fetches that period; the chart keeps its old points until the reply arrives.
        switch (view.getId()) {
            case R.id.iv_heat_left:
                //点击左键 将表格和内容的时间前移
                if (calendar == 1) {
                    // Going back has no lower bound, e.g. three presses in day mode give -3 and
                    // request the day three days ago.
                    dayChangeCount--;
                    String day = TimerUtils.getDayDate(dayChangeCount);
                    tv_heart_date.setText(day);
                    chart_heart_count.invalidate();
                    findHealthReport(userRecordId, calendar, dayChangeCount);

                } else if (calendar == 2) {
                    weekChangeCount--;
                    String week = TimerUtils.getWeekDate(weekChangeCount);
                    tv_heart_date.setText(week);
                    chart_heart_count.invalidate();
                    findHealthReport(userRecordId, calendar, weekChangeCount);

                } else {
                    monthChangeCount--;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_heart_date.setText(month);
                    chart_heart_count.invalidate();
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
            case R.id.iv_heat_right:

                //点击右键 将表格和内容的时间后移
                if (calendar == 1) {
                    dayChangeCount++;
                    // Clamp so the view never moves past the current period: pressing right at
                    // offset 0 leaves it at 0 and refetches the same range.
                    if (dayChangeCount > 0) {
                        dayChangeCount = 0;
                    }

                    String day = TimerUtils.getDayDate(dayChangeCount);
                    tv_heart_date.setText(day);
                    chart_heart_count.invalidate();
                    findHealthReport(userRecordId, calendar, dayChangeCount);

                } else if (calendar == 2) {
                    weekChangeCount++;
                    if (weekChangeCount > 0) {
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getWeekDate(weekChangeCount);
                    tv_heart_date.setText(week);
                    chart_heart_count.invalidate();
                    findHealthReport(userRecordId, calendar, weekChangeCount);

                } else {
                    monthChangeCount++;
                    if (monthChangeCount > 0) {
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_heart_date.setText(month);
                    chart_heart_count.invalidate();
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;

        }

    }

    /**
     * 上传数据到后台
     */
    private void submitHealthReport(String data, final int type) {
        // Posts one or more readings, serialized as JSON in data, together with the stored device
        // id; type 1 marks an upload produced by a live measurement.
        String deviceId = ShareMgr.getMessage("DeviceId");
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("deviceId", deviceId);
        mMap.put("data", data);
        OkGo.<String>post("https://api.health.example/system/control/submitHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.NO_CACHE)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "手环上传数据" + response.body());
                        try {
                            JSONObject jsObject = new JSONObject(response.body());
                            String msg = jsObject.getString("msg");
                            // The server reports success with msg "0000"; any other code is shown
                            // as the text ErrorType maps it to.
                            if (msg.equals("0000")) {
                                if (type == 1) {
                                    // After a live upload succeeds, the chart refetches offset 0
                                    // in the current mode, the device measurement is closed, and
                                    // the started flag is cleared so further readings are dropped
                                    // until a new refresh.
                                    findHealthReport(userRecordId, calendar, 0);
                                    mDevicePerformer.closeHealthyRealTimeData(0);
                                    mHeartRateStarted = false;
                                    Toast.makeText(HeartRateActivity.this, "心率数据,上传成功", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HeartRateActivity.this, ErrorType.ErryType(String.valueOf(msg)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or lacks msg lands here and is only printed;
                            // no toast is shown.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(HeartRateActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        dissMissHud();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh listener is set on every resume; setting it again replaces the previous one.
        srl_health.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e("Refresh", "刷新");
                // 已登录、未指定 userRecordId 且已绑定设备时才测量实时心率
                if (!ShareMgr.getExternalLoginKey().equals("")) {
                    // When a userRecordId is stored, the spinner stops at once and no measurement
                    // is started.
                    if (!ShareMgr.getMessage("userRecordId").isEmpty()) {
                        srl_health.finishRefresh();
                    } else {
                        if (!ShareMgr.getMessage("DeviceId").equals("")) {
                            // Starts live measurement; the spinner is not tied to its result but
                            // is stopped by the timer below.
                            realHeatData();
                            // One-shot timer: after 5000 ms the task stops the refresh spinner and
                            // cancels its own timer, so each refresh makes a new Timer thread.
                            final Timer timer = new Timer();
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    srl_health.finishRefresh();
                                    timer.cancel();
                                }
                            };
                            // 5 * 1000 milliseconds, i.e. five seconds.
                            timer.schedule(task, 5 * 1000);
                        } else {
                            srl_health.finishRefresh();
                        }
                    }
                } else {
                    srl_health.finishRefresh();
                }
            }
        });
    }

    /**
     * 开启手环实时心率测量
     */
    private void realHeatData() {
        // Skips the request while a measurement is running; HeatRateType = 1 makes the listener
        // callbacks act on the results.
        if (!mHeartRateStarted) {
            HeatRateType = 1;
            //检测心率
            mDevicePerformer.openHealthyRealTimeData(0);
        }
    }

    /**
     * 获取 past 天之前的时间字符串
     */
    public static String getPastDate(int past) {
        // Returns the current date-time minus past days as "yyyy-MM-dd HH:mm:ss".
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day-of-year below 1 rolls into the previous year,
        // e.g. day 2 minus 3 gives a date in late December.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }

    /**
     * 指定时间
     */
    private Date getNeedTime(int hour, int minute, int second, int addDay, int... args) {
        // Builds today's date shifted by addDay days with the given hour, minute and second;
        // milliseconds keep the current clock value unless exactly one extra argument supplies
        // them.
        Calendar calendar = Calendar.getInstance();
        if (0 != addDay) {
            calendar.add(Calendar.DATE, addDay);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Two or more extra arguments are ignored entirely, not only the first.
        if (1 == args.length) {
            calendar.set(Calendar.MILLISECOND, args[0]);
        }
        return calendar.getTime();
    }


    /**
     * 请求后台心率数据
     */
    private void findHealthReport(String userRecordId, final int types, int passCount) {
        // Tags this request; the reply handler compares it with requestSeq so that quickly
        // pressing arrows or switching modes only lets the latest reply update the screen.
        final int seq = ++requestSeq;
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Day mode asks for hourly values, week and month modes for daily values; userRecordId is
        // sent only when non-empty.
        if (types == 1) {
            mMap.clear();
            // getNeedDayTime is called twice for the same offset, taking element 0 as start and
            // element 1 as end.
            String startTime = TimerUtils.getNeedDayTime(passCount).get(0);
            String endTime = TimerUtils.getNeedDayTime(passCount).get(1);
            foundation.activeandroid.util.Log.e(TAG, "Day startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG, "Day endTime" + endTime);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            mMap.put("unit", "hour");
            mMap.put("type", "heartRate");
            mMap.put("numPerType", "7");
            if (!userRecordId.equals("")) {
                mMap.put("userRecordId", userRecordId);
            }
        } else if (types == 2) {
            // Unlike day and month, the week range takes element 1 of getWeekDateTime as start and
            // element 0 as end.
            mMap.clear();
            //7天
            String startTime = TimerUtils.getWeekDateTime(passCount).get(1);
            String endTime = TimerUtils.getWeekDateTime(passCount).get(0);
            mMap.put("startTime", startTime);
            foundation.activeandroid.util.Log.e(TAG, "startTime" + startTime);
            mMap.put("endTime", endTime);
            foundation.activeandroid.util.Log.e(TAG, "endTime" + endTime);
            mMap.put("unit", "day");
            foundation.activeandroid.util.Log.e(TAG, "unitday");
            mMap.put("type", "heartRate");
            mMap.put("numPerType", "7");
            if (!userRecordId.equals("")) {
                mMap.put("userRecordId", userRecordId);
            }

        } else if (types == 3) {
            //这个是一个月查询方式
            mMap.clear();
            String startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            String endTime = TimerUtils.getMonthDataTime(passCount).get(1);
            foundation.activeandroid.util.Log.e(TAG, "Month startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG, "Month endTime" + endTime);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            mMap.put("unit", "day");
            mMap.put("type", "heartRate");
            mMap.put("numPerType", "7");
            if (!userRecordId.equals("")) {
                mMap.put("userRecordId", userRecordId);
            }
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo answers from its cache when the network request
        // fails, so a stale range may be shown offline.
        OkGo.<String>post("https://api.health.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A newer findHealthReport has been issued; dropping this reply keeps the
                        // screen in step with the latest mode and offset.
                        if (seq != requestSeq) {
                            return;
                        }
                        //判断状态
                        if (response != null) {

                            dissMissHud();
                            LogUtils.e(TAG, "手环数据" + response.body());
                            // reLogin inspects the body before parsing; the screen is still
                            // updated afterwards from the same body.
                            reLogin(response.body(),HeartRateActivity.this);
                            // The body is parsed twice; when parsing yields null, the chart and
                            // texts keep their previous values.
                            if (JSONUtils.parseJSON(HeartRateActivity.this, response.body(), HealthWristBean.class) != null){
                                HealthWristBean healthWristBean = JSONUtils.parseJSON(HeartRateActivity.this, response.body(), HealthWristBean.class);

                                // Non-empty data replaces the list and redraws; the three type
                                // branches below do the same work.
                                if (healthWristBean.getData().size() > 0){
                                    if (types == 1){
                                        heartRateList.clear();
                                        heartRateList.addAll(healthWristBean.getData());
                                        setChart(chart_heart_count, heartRateList, types);
                                    }else if (types == 2) {
                                        heartRateList.clear();
                                        heartRateList.addAll(healthWristBean.getData());
                                        setChart(chart_heart_count, heartRateList, types);
                                    }else if (types == 3) {
                                        heartRateList.clear();
                                        heartRateList.addAll(healthWristBean.getData());
                                        setChart(chart_heart_count, heartRateList, types);
                                    }

                                    //存储到集合中
                                    List<Float> floats = new ArrayList<>();
                                    float avg = 0;

                                    //求集合中的最大值和最小值
                                    for (int i = 0; i < heartRateList.size(); i++) {
                                        // Each heart rate string is parsed once for the max/min
                                        // list and again for the sum; a non-numeric value throws
                                        // NumberFormatException.
                                        floats.add(Float.valueOf(heartRateList.get(i).getHeartRate()));
                                        avg += Float.valueOf(heartRateList.get(i).getHeartRate());
                                    }

                                    //平均值
                                    avg = avg / heartRateList.size();

                                    // Example: rates 60, 80, 70 give max 80, min 60 and average
                                    // 210 / 3 = 70; day mode shows the last value (70), week and
                                    // month show the average, all cast down to int.
                                    float max = Collections.max(floats);
                                    float min = Collections.min(floats);
                                    if (types == 1){
                                        float last = floats.get(floats.size() - 1);
                                        tv_heart_rate.setText(((int) last) + "");
                                    }else if (types == 2) {
                                        tv_heart_rate.setText(((int) avg) + "");
                                    }else if (types == 3) {
                                        tv_heart_rate.setText(((int) avg) + "");
                                    }

                                    //设置最快和最慢心率
                                    tv_heart_fast.setText(((int) max) + "");
                                    tv_heart_slow.setText(((int) min) + "");

                                }else{
                                    // An empty result clears the chart to its placeholder and
                                    // blanks all three value texts.
                                    heartRateList.clear();
                                    setChart(chart_heart_count, heartRateList, types);

                                    tv_heart_fast.setText("");
                                    tv_heart_slow.setText("");
                                    tv_heart_rate.setText("");
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Unlike onSuccess, errors are handled whatever the sequence number, so a
                        // stale failure still shows the toast.
                        super.onError(response);
                        dissMissHud();
                        Toast.makeText(HeartRateActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Receives wristband callbacks for every device client; the HeatRateType == 1 checks limit the
     * reaction to measurements started from this screen.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        @Override
        public void onOpenHealthyRealTimeData(int healthyType, boolean success) {
            // Only a successful opening of type 0 marks the measurement as started; a failed
            // opening leaves mHeartRateStarted false so later results are ignored.
            if (success) {
                switch (healthyType) {
                    case 0:
                        if (HeatRateType == 1) {

                            Toast.makeText(HeartRateActivity.this, "开始测量心率数据....", Toast.LENGTH_SHORT).show();
                            mHeartRateStarted = true;
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onCloseHealthyRealTimeData(int healthyType) {
            switch (healthyType) {
                case 0:
                    // Closing resets both flags, so a later pull-to-refresh can start a new
                    // measurement.
                    if (HeatRateType == 1) {
                        Toast.makeText(HeartRateActivity.this, "心率测量结束....", Toast.LENGTH_SHORT).show();
                        mHeartRateStarted = false;
                        HeatRateType =0;
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResultHealthyRealTimeData(int heartRate, int oxygen, int diastolicPressure, int systolicPressure, int respiratoryRate) {
            // The timestamp is the phone's time at the moment the reading arrives.
            if (HeatRateType == 1) {
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//自定义格式
                String endTime = dateFormat.format(date);//Date类型转String
                LogUtils.e(TAG, "心率" + heartRate + "舒张压" + diastolicPressure + "收缩压" + systolicPressure + "呼吸率" + respiratoryRate);
                // Zero readings are skipped, and so is anything arriving after a successful upload
                // cleared mHeartRateStarted.
                if (mHeartRateStarted && heartRate != 0) {
                    List<DataBeans> mDataList1 = new ArrayList<>();
                    // Each reading is added eight times, so the buffer reaches a multiple of eight
                    // at once and every nonzero reading is uploaded immediately.
                    for (int i = 0; i < 8; i++) {
                        myHeartReat.add(Integer.valueOf(heartRate));
                        avgHeartReat += heartRate;
                    }
                    Log.e("心率", myHeartReat.size() + "");
                    if (myHeartReat.size() > 0 && myHeartReat.size() % 8 == 0) {
                        DataBeans dataBeans = new DataBeans(endTime);
                        // Example: a reading of 72 adds 576 to the sum across 8 entries, giving
                        // 576 / 8 = 72, which is uploaded as "72".
                        avgHeartReat = avgHeartReat / myHeartReat.size();
                        dataBeans.setHeartRate(avgHeartReat + "");
                        mDataList1.add(dataBeans);
                        Gson gson = new Gson();
                        String data = gson.toJson(mDataList1);
                        // Sent as a one-element JSON array with type 1, so success closes the
                        // measurement and reloads the chart.
                        submitHealthReport(data, 1);
                        //上传过后把集合置空
                        myHeartReat.clear();
                        // Resets the buffer so the next reading starts a fresh average.
                        avgHeartReat = 0;
                    }
                }
            }

        }

    };


    /**
     * True between a confirmed device opening and either a successful upload or the close
     * callback; realHeatData and onDestroy also read it.
     */
    private boolean mHeartRateStarted = false;

    /**
     * 设置表格数据
     */
    private void setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeanList, int types) {

        // no description text
        // 是否展示网格背景
        mChart.setDrawGridBackground(false);
        // Rebuilds axes, marker and data for the given list; called on layout, after each fetch
        // and for empty results.
        mChart.getDescription().setEnabled(false);

        // 是否可以拖动
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        // Dragging and zooming are off, but touch stays on so tapping a point shows MyMarkerView.
        mChart.setTouchEnabled(true);
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        // 设置markerview
        mv.setChartView(mChart);
        mChart.setMarker(mv);


        // add data
        String[] values = null;
        // X labels come from each point's time string, formatted by getHealthTime in day mode and
        // getWeekTime in week and month modes, indexed to match the entry x positions from
        // setData.
        if (null != dataBeanList && dataBeanList.size() > 0) {
            if (types == 1){
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getHealthTime(dataBeanList.get(i).getTime());

                }
                foundation.activeandroid.util.Log.e(TAG, values.length + "");

            }else if (types == 2){
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());

                }
                foundation.activeandroid.util.Log.e(TAG, values.length+"");

            }else if (types == 3) {
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());

                }
                foundation.activeandroid.util.Log.e(TAG, values.length + "");
            }

        } else {
            // With no points a single empty label is used so MyXFormatter still has a value to
            // return.
            values = new String[]{""};
        }
        MyXFormatter formatter = new MyXFormatter(values);
        foundation.activeandroid.util.Log.e(TAG, values.length + "");

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // With points, the label count equals the point count and is forced so one label lands on
        // each point.
        if (dataBeanList.size() > 0) {
            if (types == 1){
                xAxis.setLabelCount(dataBeanList.size(), true);

            }else if(types == 2){
                xAxis.setLabelCount(dataBeanList.size(), true);

            }else if (types == 3) {
                xAxis.setLabelCount(dataBeanList.size(), true);
            }
        } else {
            xAxis.setLabelCount(0);
        }

        xAxis.setValueFormatter(formatter);
        YAxis leftAxis = mChart.getAxisLeft();
        // The y-axis runs from 0 to 10 above the highest rate, e.g. a maximum of 95 gives 105;
        // with no data it runs from 0 to 100.
        if (null != dataBeanList && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {

                floats.add(Float.valueOf(dataBeanList.get(i).getHeartRate()));
            }
            float max = Collections.max(floats);
            leftAxis.setAxisMaximum(max+10);
        } else {
            leftAxis.setAxisMaximum(100);
        }

        leftAxis.setAxisMinimum(0);
        leftAxis.setYOffset(0);

        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);

        leftAxis.setDrawLimitLinesBehindData(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);


        // Data is set before the legend is read and disabled.
        setData(dataBeanList, mChart);
        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        // 不显示图例说明
        l.setEnabled(false);
    }

    /**
     * 经过数据进行处理 数据展示到表格上
     */
    private void setData(List<HealthWristBean.DataBean> BeansList, LineChart mChart) {
        // Maps list position i to x and the parsed heart rate to y, each point carrying the same
        // icon.
        final ArrayList<Entry> values = new ArrayList<Entry>();
        if (null != BeansList && BeansList.size() > 0) {
            for (int i = 0; i < BeansList.size(); i++) {
                HealthWristBean.DataBean dataBean = BeansList.get(i);

                values.add(new Entry(i, Float.parseFloat(dataBean.getHeartRate()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
            }
        } else {
            // With an empty list one point at y = -1 is added, below the axis minimum of 0 set in
            // setChart.
            values.add(new Entry(0, -1, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }
        LineDataSet set1;
        // After the first call the chart keeps its single dataset and only its values are swapped,
        // so the styling below is applied once.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            if (values.size() > 0) {
                set1.setValues(values);
            }
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "呼吸率");

            // First call: creates the only dataset with its line, circle and legend-form styling.
            set1.setColor(getResources().getColor(R.color.colorGreen));

            set1.setDrawCircles(false);
            set1.setDrawIcons(true);
            set1.setMode(LineDataSet.Mode.LINEAR);

            set1.setDrawValues(false);
            set1.setHighLightColor(getResources().getColor(R.color.color_refresh));


            set1.setLineWidth(1f);
            // 设置曲线顶点的实心点
            set1.setDrawCircles(true);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }


    }

    @Override
    protected void onDestroy() {
        // Detaches the device listener so later callbacks no longer reach this activity.
        super.onDestroy();
        mDevicePerformer.removePerformerListener(mPerformerListener);
        // Closes real-time data if a measurement was requested or confirmed, so the device does
        // not keep measuring after the screen closes.
        if (HeatRateType == 1 || mHeartRateStarted) {
            mDevicePerformer.closeHealthyRealTimeData(0);
        }
        // Cancels every OkGo request tagged with this activity, so their callbacks do not run
        // afterwards.
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * 判断当前点击的是哪个radiobutton
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Switching mode resets all three offsets to 0, fetches the current period of the
            // chosen mode, and sets the date text; the label reads "最后测量" in day mode and "平均值" in
            // week and month modes, matching which value the fetch shows.
            switch (checkedId) {
                case R.id.rb_day_select:
                    calendar = 1;
                    // The fetch runs before the offsets are reset, but it always passes 0, so it
                    // matches the reset state.
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_heart_date.setText(TimerUtils.currentDay());
                    tv_average.setText("最后测量");
                    break;
                case R.id.rb_week_select:
                    calendar = 2;
                    //calendar为全局的变量代表的是那种点击状态 1 天 2 周 3 月
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_average.setText("平均值");
                    tv_heart_date.setText(TimerUtils.getWeekDate(weekChangeCount));
                    break;
                case R.id.rb_month_select:

                    calendar = 3;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_average.setText("平均值");
                    tv_heart_date.setText(TimerUtils.getMonthData(monthChangeCount));

                    break;
                default:
                    break;
            }
        }
    }

}
