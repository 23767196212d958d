/*
 * Shows a user's blood pressure history as a two-line chart for a day, week or month, and uploads
 * new readings taken from a wristband. findSystolicBP and findDiastolicBP each fetch one series
 * for the selected mode and offset. Each reply replaces its list field, redraws the chart from
 * both lists and shows that series' average. Pull-to-refresh starts a real-time measurement on the
 * device; the performer listener turns accepted readings into uploads, and a confirmed upload
 * refetches the current period and closes the measurement. The radio group and arrow buttons set
 * the shared mode and offset fields, and the listener added in initData is removed in onDestroy
 * along with pending tagged requests.
 */
package com.garvoro.accompany.view.activity.health;

import android.content.Intent;
import android.graphics.Color;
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses userRecordId, reLogin and dissMissHud from its base class. An empty userRecordId turns on
 * the edit button and device measurement, and leaves userRecordId out of fetch requests.
 */
public class PressureActivity extends TopBarBaseActivity {

    public static final String TAG = "PressureActivity";
    @BindView(R.id.iv_pressure_left)
    ImageView iv_pressure_left;
    @BindView(R.id.tv_pressure_time)
    TextView tv_pressure_time;
    @BindView(R.id.iv_pressure_right)
    ImageView iv_pressure_right;
    @BindView(R.id.rb_pressure_day)
    RadioButton rb_pressure_day;
    @BindView(R.id.rb_pressure_week)
    RadioButton rb_pressure_week;
    @BindView(R.id.rb_pressure_month)
    RadioButton rb_pressure_month;
    @BindView(R.id.rg_pressure_time)
    RadioGroup rg_pressure_time;
    @BindView(R.id.chart_pressure)
    LineChart   chart_pressure;
    @BindView(R.id.tv_shousuo)
    TextView tv_shousuo;
    @BindView(R.id.tv_shuzhang)
    TextView tv_shuzhang;

    /**
     * Holds the last fetched systolic points. setData plots straight from this field and
     * DiastolicBPList, so a reply for either series redraws both lines.
     */
    private List<HealthWristBean.DataBean> SystolicBPList;
    private List<HealthWristBean.DataBean> DiastolicBPList;
    @BindView(R.id.srl_health_pressure)
    SmartRefreshLayout srl_health;

    /**
     * Sets the period mode used by fetches and chart labels: 1 day, 2 week, 3 month. Only the
     * radio group changes it.
     */
    private int calendar = 1;

    /**
     * Holds one offset per mode, counted in periods from the current one and passed to TimerUtils
     * for both the label and the request range. Arrows keep each offset at or below 0, and any
     * mode change resets all three to 0. For example, two left taps in day mode leave
     * dayChangeCount at -2.
     */
    int dayChangeCount = 0;
    int weekChangeCount = 0;
    int monthChangeCount = 0;
    // Number of the latest findDiastolicBP call; replies to older calls are ignored.
    private int diastolicSeq = 0;
    // Number of the latest findSystolicBP call; replies to older calls are ignored.
    private int systolicSeq = 0;

    /**
     * Set to 1 by realPressure and back to 0 by a type-2 close callback. While it is 0, all three
     * performer callbacks do nothing, and onDestroy only closes the stream when it is 1.
     */
    private int HeatRateType = 0;

    /**
     * The wristband performer shared through the application, fetched once when the activity is
     * constructed.
     */
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();

    /**
     * mBloodPressureStarted = true 血压开始测量, false 血压结束测量
     */
    private boolean mBloodPressureStarted = false;
    /**
     * Each accepted reading is appended four times to these lists and added four times to the
     * running sums below. The size therefore reaches a multiple of 4 on every reading, and the
     * upload block runs at once.
     */
    List<Integer>    myDiastolicPressure = new ArrayList<>();
    List<Integer>    mySystolicPressure = new ArrayList<>();

    /**
     * These running sums become averages at upload time and are reset to 0 right after.
     */
    int avgdiastolicPressure = 0;
    int avgsystolicPressure = 0;

    /**
     * Registered in initData and removed in onDestroy. Every callback checks HeatRateType, so
     * stream events this screen did not request through realPressure are ignored.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {

        @Override
        public void onOpenHealthyRealTimeData(int healthyType, boolean success) {
            // A failed open leaves mBloodPressureStarted false, so results keep being dropped and
            // the next pull-to-refresh can request the stream again.
            if (success) {
                switch (healthyType) {

                    // Type 2 is the stream realPressure opens, so only that type starts a
                    // measurement here.
                    case 2:
                        if (HeatRateType == 1) {
                            Toast.makeText(PressureActivity.this, "开始测量血压数据......", Toast.LENGTH_SHORT).show();
                            mBloodPressureStarted = true;
                        }

                        break;
                }
            }
        }

        // For type 2, ends the measurement and drops HeatRateType back to 0. Later results are
        // then ignored until realPressure runs again.
        @Override
        public void onCloseHealthyRealTimeData(int healthyType) {
            switch (healthyType) {

                case 2:
                    if (HeatRateType == 1) {
                        Toast.makeText(PressureActivity.this, "血压测量结束....", Toast.LENGTH_SHORT).show();
                        mBloodPressureStarted = false;
                        HeatRateType = 0;
                    }
                    break;

            }
        }

        @Override
        public void onResultHealthyRealTimeData(int heartRate, int oxygen, int diastolicPressure, int systolicPressure, int respiratoryRate) {

            if (HeatRateType == 1) {
                Date date = new Date();
                // Timestamps the reading with second precision; both the diastolic and the
                // systolic upload of one reading carry this same time.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = dateFormat.format(date);

                LogUtils.e(TAG, "心率" + heartRate + "舒张压" + diastolicPressure + "收缩压" + systolicPressure + "呼吸率" + respiratoryRate);

                // A reading counts only once the open callback has set the started flag, and only
                // when diastolic pressure and respiratory rate are both non-zero. Systolic
                // pressure is not checked.
                if (mBloodPressureStarted && diastolicPressure != 0 && respiratoryRate !=0) {

                    List<DataBeans> diastolicDataList = new ArrayList<>();

                    for (int i=0;i<4;i++){
                        myDiastolicPressure.add(diastolicPressure);
                        avgdiastolicPressure = avgdiastolicPressure+diastolicPressure;
                    }

                    List<DataBeans> systolicDataList = new ArrayList<>();
                    for (int i=0;i<4;i++){
                        mySystolicPressure.add(systolicPressure);
                        avgsystolicPressure = avgsystolicPressure + systolicPressure;
                    }

                    // Example: diastolic 80 arrives with an empty list. Four adds give
                    // [80,80,80,80] and a sum of 320, the size 4 passes the %4 test, and 320/4 =
                    // 80 is sent as a one-item JSON array. The sum and list are then reset for the
                    // next reading.
                    if (myDiastolicPressure.size()>0){
                        if (myDiastolicPressure.size()%4 == 0){
                            DataBeans dataBeans = new DataBeans(endTime);
                            avgdiastolicPressure = avgdiastolicPressure / myDiastolicPressure.size();
                            dataBeans.setDiastolicBP(avgdiastolicPressure + "");
                            avgdiastolicPressure = 0;
                            myDiastolicPressure.clear();
                            diastolicDataList.add(dataBeans);
                            Gson gson = new Gson();
                            String data = gson.toJson(diastolicDataList);
                            // Type 3 is the only type whose success is acted on in
                            // submitHealthReport.
                            submitHealthReport(data, 3);
                        }

                    }

                    // The systolic series goes through the same steps as a separate upload, also
                    // with type 3. The success handling in submitHealthReport therefore runs once
                    // for each series that the server confirms.
                    if (mySystolicPressure.size()>0){
                        if (mySystolicPressure.size()%4 == 0){
                            DataBeans dataBeans = new DataBeans(endTime);
                            avgsystolicPressure = avgsystolicPressure / mySystolicPressure.size();
                            dataBeans.setSystolicBP(avgsystolicPressure + "");
                            mySystolicPressure.clear();
                            avgsystolicPressure = 0;
                            systolicDataList.add(dataBeans);
                            Gson gson = new Gson();
                            String data = gson.toJson(systolicDataList);
                            submitHealthReport(data, 3);
                        }

                    }

                }

            }

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_pressure;
    }


    @Override
    protected void initData() {
        //清空集合
        SystolicBPList = new ArrayList<>();
        // Both lists are created here because setChart, setData and the fetch callbacks
        // dereference them without null checks. The listener added below must be removed in
        // onDestroy.
        DiastolicBPList = new ArrayList<>();

        mDevicePerformer.addPerformerListener(mPerformerListener);

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("血压");
        // The edit button, which opens EditPressureActivity, is offered only when userRecordId is
        // empty.
        if (userRecordId.isEmpty()){
            setTopRightButton("编辑" , R.drawable.nav_icon_shouxieshuru_default,new OnClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(PressureActivity.this,EditPressureActivity.class);
                    startActivity(intent);
                }
            });
        }

        //初始化日期为当前
        tv_pressure_time.setText(TimerUtils.currentDay());

        //获取数据并显示
        findSystolicBP(userRecordId,calendar,0);
        // Both fetches start for the current day (mode 1, offset 0); OkGo delivers their replies
        // later through the callbacks.
        findDiastolicBP(userRecordId,calendar,0);
        // Draws right away from the still-empty lists, giving one blank label and placeholder
        // points until the replies redraw the chart.
        setChart(chart_pressure, SystolicBPList,calendar);
        //按钮点击操作监听
        rg_pressure_time.setOnCheckedChangeListener(new myCheckChangeListener());

    }

    @OnClick({R.id.iv_pressure_left, R.id.iv_pressure_right})
    @Override
    protected void initListener(View view) {
        // Both arrows move the offset of the active mode only, update the date label from
        // TimerUtils, then refetch both series with the new offset.
        switch (view.getId()){
            //左箭头
            case R.id.iv_pressure_left:
                // Left has no lower bound, so the offset can keep going further back one period
                // per tap.
                if (calendar == 1) {
                    dayChangeCount --;
                    String day = TimerUtils.getDayDate(dayChangeCount);
                    tv_pressure_time.setText(day);
                    findDiastolicBP(userRecordId,calendar,dayChangeCount);
                    findSystolicBP(userRecordId,calendar,dayChangeCount);
                }else if (calendar == 2){
                    weekChangeCount --;
                    String week = TimerUtils.getWeekDate(weekChangeCount);
                    tv_pressure_time.setText(week);
                    findDiastolicBP(userRecordId,calendar,weekChangeCount);
                    findSystolicBP(userRecordId,calendar,weekChangeCount);
                }else{
                    monthChangeCount --;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_pressure_time.setText(month);
                    findDiastolicBP(userRecordId,calendar,monthChangeCount);
                    findSystolicBP(userRecordId,calendar,monthChangeCount);
                }
                break;

            //右箭头
            case R.id.iv_pressure_right:
                if (calendar == 1) {
                    dayChangeCount ++;
                    // Right is clamped at 0. At offset 0 a tap yields 1, which is reset to 0, so
                    // the current period is fetched again instead of a later one.
                    if (dayChangeCount>0){
                        dayChangeCount = 0;
                    }
                    String day = TimerUtils.getDayDate(dayChangeCount);

                    tv_pressure_time.setText(day);
                    findDiastolicBP(userRecordId,calendar,dayChangeCount);
                    findSystolicBP(userRecordId,calendar,dayChangeCount);
                }else if (calendar == 2){
                    weekChangeCount ++;
                    if (weekChangeCount>0){
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getWeekDate(weekChangeCount);
                    tv_pressure_time.setText(week);
                    findDiastolicBP(userRecordId,calendar,weekChangeCount);
                    findSystolicBP(userRecordId,calendar,weekChangeCount);
                }else{
                    monthChangeCount ++;
                    if (monthChangeCount>0){
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_pressure_time.setText(month);
                    findDiastolicBP(userRecordId,calendar,monthChangeCount);
                    findSystolicBP(userRecordId,calendar,monthChangeCount);

                }
                break;

        }
    }

    /**
     * The stream is opened only when no measurement is under way, so repeated refreshes during a
     * measurement do not reopen it. HeatRateType becomes 1 so later open, result and close
     * callbacks are handled.
     */
    private void realPressure() {
        if (!mBloodPressureStarted) {
            mDevicePerformer.openHealthyRealTimeData(2);
            HeatRateType = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new refresh listener is set on every resume, replacing the one set before.
        srl_health.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.e("Refresh","刷新");
                // A measurement starts only when a login key is stored, userRecordId is empty and
                // a DeviceId is stored. In every other case the spinner stops at once.
                if (!ShareMgr.getExternalLoginKey().equals("")) {
                    if (ShareMgr.getMessage("userRecordId").isEmpty()){
                        if (!ShareMgr.getMessage("DeviceId").equals("")){
                            realPressure();
                            final Timer timer = new Timer();
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    srl_health.finishRefresh();
                                    timer.cancel();
                                }
                            };
                            // A one-shot Timer stops the spinner after 5000 ms and then cancels
                            // itself. The measurement is not tied to this and carries on until its
                            // stream closes.
                            timer.schedule(task,5 * 1000);
                        }else{
                            srl_health.finishRefresh();
                        }
                    }else{
                        srl_health.finishRefresh();
                    }
                }else{
                    srl_health.finishRefresh();
                }
            }
        });
    }

    /**
     * 上传体征数据
     * @param data
     * @param type
     */
    private void submitHealthReport( String data, final int type) {
        // DeviceId and the login key are read when each upload is made, not cached.
        final String deviceId = ShareMgr.getMessage("DeviceId");
        final String externalLoginKey = ShareMgr.getExternalLoginKey();

        Map<String, String> mMap = new HashMap<>();
        mMap.put("deviceId", deviceId);
        // data is the JSON array built by the performer listener, sent as a form parameter.
        mMap.put("data", data);

        // No cached reply stands in when the request fails. tag(this) lets onDestroy cancel the
        // call.
        OkGo.<String>post("https://api.service.example/system/control/submitHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.NO_CACHE)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                            LogUtils.e(TAG, "手环上传数据" + response.body());
                            try {
                                JSONObject json  = new JSONObject(response.body());
                                String msg = json.getString("msg");
                                // "0000" marks success; any other msg is shown through ErrorType.
                                // A body with no msg field throws JSONException, which is only
                                // printed.
                                if (msg.equals("0000")){
                                    if (type == 3){

                                        // Refetches with offset 0 for the current mode, whatever
                                        // offset the arrows had set.
                                        findSystolicBP(userRecordId,calendar,0);
                                        findDiastolicBP(userRecordId,calendar,0);

                                        // Closes the stream and clears the started flag, so later
                                        // readings are dropped until the stream is opened again.
                                        mDevicePerformer.closeHealthyRealTimeData(2);
                                        mBloodPressureStarted = false;
                                        Toast.makeText(PressureActivity.this , "血压数据,上传成功",Toast.LENGTH_SHORT).show();
                                    }

                                }else {
                                    Toast.makeText(PressureActivity.this, ErrorType.ErryType(String.valueOf(msg)),Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(PressureActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                        // On a network error, a toast is shown and the base-class dissMissHud is
                        // called.
                        dissMissHud();

                    }
                });
    }

    //设置表格的基础参数
    private void setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeanList, int types) {

        // no description text
        mChart.setDrawGridBackground(false);

        // Touch stays on so tapping a point shows the marker view, while dragging, scaling and
        // pinch zoom are off, keeping the whole range in view.
        mChart.getDescription().setEnabled(false);

        // enable touch gestures 启用触摸手势
        mChart.setTouchEnabled(true);

        // enable scaling and dragging 是否可以拖拽
        mChart.setDragEnabled(false);
        //是否可以缩放
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);


        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        // X labels come from the list passed in, one per item: getHealthTime for day mode and
        // getWeekTime for week and month. An empty list gives a single empty label. The plotted
        // points, though, come from both list fields in setData.
        String[] values = null;

        //保持相同长度
        if (dataBeanList != null) {
            if (dataBeanList.size() > 0) {
                if (types == 1){
                    values = new String[dataBeanList.size()];
                    for (int i = 0; i < dataBeanList.size(); i++) {

                        values[i] = StringUtil.getHealthTime(dataBeanList.get(i).getTime());
                    }
                }else if (types == 2){

                    values = new String[dataBeanList.size()];
                    for (int i = 0; i < dataBeanList.size(); i++) {

                        values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                    }
                }else if(types == 3){
                    values = new String[dataBeanList.size()];
                    for (int i = 0; i < dataBeanList.size(); i++) {

                        values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                    }
                }

            } else {
                values = new String[]{""};
            }
        } else {
            values = new String[]{""};
        }


        MyXFormatter formatter = new MyXFormatter(values);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Passing true forces exactly as many labels as items, so each label lines up with one
        // point index.
        if (dataBeanList.size() > 0) {
            if (types == 1){
                xAxis.setLabelCount(dataBeanList.size(), true);
            }else if (types == 2){
                xAxis.setLabelCount(dataBeanList.size(), true);
            }else if(types == 3){
                xAxis.setLabelCount(dataBeanList.size(),true);
            }
        } else {
            xAxis.setLabelCount(0);
        }
        xAxis.setValueFormatter(formatter);
        //x轴的线条是否显示
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // The y axis is fixed at 0–200 whatever the data, so both series share one stable scale.
        leftAxis.setAxisMaximum(200f);

        leftAxis.setAxisMinimum(0f);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(false);

        mChart.getAxisRight().setEnabled(false);//设置不显示右边的y轴刻度值
        // Points are set only after the axes and formatter are in place; the legend is then turned
        // off.
        setData(dataBeanList, mChart);
        //前面的圆点
        mChart.getLegend().setEnabled(false);

    }

    private void setData(List<HealthWristBean.DataBean> dataBeanList, LineChart mChart) {
        // Each point uses its list index as x and its parsed string value as y. A null or
        // non-numeric value makes Float.parseFloat throw.
        ArrayList<Entry> systolicValues = new ArrayList<Entry>();
        if (SystolicBPList.size()>0){
            for (int i = 0; i < SystolicBPList.size(); i++) {
                HealthWristBean.DataBean dataBean = SystolicBPList.get(i);
                systolicValues.add(new Entry(i, Float.parseFloat(dataBean.getSystolicBP()),getResources().getDrawable(R.drawable.cantent_icon_xueya_shousuoya)));
            }
        }else{
            // With no data, a single point at (0, -1) keeps the set non-empty. It lies below the
            // axis minimum of 0.
            systolicValues.add(new Entry(0f, -1, getResources().getDrawable(R.drawable.cantent_icon_xueya_shousuoya)));

        }
        ArrayList<Entry> diastolicValues = new ArrayList<Entry>();
        if (DiastolicBPList.size()>0){
            for (int i = 0; i < DiastolicBPList.size(); i++) {
                HealthWristBean.DataBean dataBean = DiastolicBPList.get(i);
                diastolicValues.add(new Entry(i, Float.parseFloat(dataBean.getDiastolicBP()),getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));

            }
        }else{
            diastolicValues.add(new Entry(0f, -1,getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }


        // The reuse path relies on the chart already holding the two sets built in the else
        // branch: index 0 systolic and index 1 diastolic. Notifying both the data and the chart
        // makes it recompute before invalidate redraws.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set1.setValues(systolicValues);
            set2.setValues(diastolicValues);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();

        } else {
            LineDataSet set1;
            LineDataSet set2;
            // create a dataset and give it a type
            //收缩压
            set1 = new LineDataSet(systolicValues, "收缩压");
            // The systolic line is drawn with no circles or value text. Each Entry's drawable is
            // shown as an icon at its point instead.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(getResources().getColor(R.color.color_SystolicBP2));
            set1.setCircleColor(Color.WHITE);
            set1.setDrawIcons(true);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawValues(false);
            //线宽
            set1.setLineWidth(1f);
            //点的大小
            set1.setCircleRadius(3f);

            set1.setDrawCircles(false);
            //点的中间空心
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(false);
            set1.setFormLineWidth(3f);
            //点虚线
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // The diastolic line gets the same styling in another colour, with its own icon
            // drawable carried by each Entry.
            set2 = new LineDataSet(diastolicValues, "舒张压");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(getResources().getColor(R.color.colorGreen));
            set2.setCircleColor(Color.WHITE);
            set2.setDrawIcons(true);
            set2.setMode(LineDataSet.Mode.LINEAR);
            //这个点是否显示
            set2.setDrawCircles(false);
            set2.setDrawValues(false);
            //点被被选中的颜色
            set1.setHighLightColor(getResources().getColor(R.color.color_refresh));
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(false);
            set2.setDrawFilled(false);
            set2.setFormLineWidth(3f);
            set2.setHighLightColor(getResources().getColor(R.color.color_refresh));
            //点虚线
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set2.setFormSize(15.f);

            // create a data object with the datasets
            LineData data = new LineData(set1,set2);

            // set data
            mChart.setData(data);
        }
    }

    /**
     *
     * @param past 往前推的天数
     * @return 往前推 past 天后的日期时间
     */
    public static String getPastDate(int past) {
        // Calendar is lenient by default, so stepping DAY_OF_YEAR below 1 rolls into the previous
        // year. For example, past 1 on January 1 sets day 0, which becomes December 31 of the year
        // before. The time of day stays as now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }


    /**
     * Fetches the systolic series for mode types and offset passCount. The reply replaces
     * SystolicBPList, redraws the chart and shows the integer average in tv_shousuo.
     */
    private void findSystolicBP(String userRecordId, int types, int passCount) {
        // Each call takes a new number, which its callback compares against systolicSeq.
        final int seq = ++systolicSeq;

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = dateFormat.format(date);
        // These defaults are only starting values. Each of the three modes overwrites and sends
        // its own pair; for any other types value no startTime, endTime or unit is sent at all.
        String startTime = getPastDate(1);
        String type = "systolicBP";

        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        if (types == 1){
            startTime = TimerUtils.getNeedDayTime(passCount).get(0);
            endTime = TimerUtils.getNeedDayTime(passCount).get(1);

            foundation.activeandroid.util.Log.e(TAG , "Day startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG , "Day endTime" + endTime);


            mMap.put("startTime" , startTime);
            mMap.put("endTime", endTime);
            mMap.put("unit", "hour");
        }else if (types == 2){
            // In week mode, index 1 of the TimerUtils result is used as the start and index 0 as
            // the end, the reverse of the day and month modes.
            startTime = TimerUtils.getWeekDateTime(passCount).get(1);
            endTime = TimerUtils.getWeekDateTime(passCount).get(0);
            mMap.put("startTime" , startTime);
            mMap.put("endTime",endTime);

            foundation.activeandroid.util.Log.e(TAG , "Week startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG , "Week endTime" + endTime);




            mMap.put("unit" , "day");
        }else if (types == 3){

            startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            endTime = TimerUtils.getMonthDataTime(passCount).get(1);

            foundation.activeandroid.util.Log.e(TAG , "Month startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG , "Month endTime" + endTime);

            mMap.put("startTime" , startTime);
            mMap.put("endTime" , endTime);
            mMap.put("unit" , "day");

        }

        mMap.put("type", type);
        // Every request sends numPerType 7 along with the series type.
        mMap.put("numPerType", "7");

        // userRecordId is sent only when it is non-empty.
        if (!userRecordId.equals("")){
            mMap.put("userRecordId",userRecordId);
        }



        // With REQUEST_FAILED_READ_CACHE, a failed request falls back to a cached reply for the
        // same request if one exists. The tag lets onDestroy cancel it.
        OkGo.<String>post("https://api.service.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Example: two quick left taps start calls 1 and 2. If reply 1 arrives
                        // after call 2 has started, systolicSeq is 2 and the stale reply is
                        // dropped, so it cannot overwrite the newer period.
                        if (seq != systolicSeq) {
                            return;
                        }
                        LogUtils.e(TAG, "手环数据" + response.body());
                        // reLogin gets the raw body before parsing. A body that parses to null
                        // changes nothing on screen.
                        reLogin(response.body(), PressureActivity.this);
                        String dataStr = response.body();
                        HealthWristBean healthWristBean;

                        healthWristBean = JSONUtils.parseJSON(PressureActivity.this, dataStr, HealthWristBean.class);

                        //显示图表
                        if (healthWristBean!=null){
                            // getData() is dereferenced directly, so a parsed bean must carry a
                            // data list.
                            if (healthWristBean.getData().size() > 0) {
                                if (types == 1){
                                    SystolicBPList.clear();
                                    SystolicBPList.addAll(healthWristBean.getData());
                                    setChart(chart_pressure, SystolicBPList,types);
                                }else if (types == 2){
                                    SystolicBPList.clear();
                                    SystolicBPList.addAll(healthWristBean.getData());
                                    setChart(chart_pressure, SystolicBPList,types);
                                }else if (types == 3){
                                    SystolicBPList.clear();
                                    SystolicBPList.addAll(healthWristBean.getData());
                                    setChart(chart_pressure, SystolicBPList,types);
                                }

                                List<Float> floats = new ArrayList<>();
                                int sum = 0;
                                int count = 0;

                                for (int i = 0; i < SystolicBPList.size(); i++) {
                                    floats.add(Float.valueOf(SystolicBPList.get(i).getSystolicBP()));
                                    sum += floats.get(i);
                                    count ++;
                                }
                                // count is at least 1 here. Each += narrows the sum back to int,
                                // and the division truncates. Example: "120.5" then "130" gives
                                // sum (int)120.5 = 120, then 250, so avg = 250/2 = 125.
                                int avg = sum / count;
                                tv_shousuo.setText(avg + "");

                            } else {

                                // An empty reply clears the average and the list, then redraws so
                                // the chart falls back to its placeholder point.
                                tv_shousuo.setText("");

                                SystolicBPList.clear();
                                setChart(chart_pressure, SystolicBPList,types);

                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(PressureActivity.this,"网络异常",Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Mirrors findSystolicBP for type diastolicBP, using diastolicSeq, DiastolicBPList and
     * tv_shuzhang.
     */
    private void findDiastolicBP(String userRecordId, int types, int passCount) {
        final int seq = ++diastolicSeq;
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = dateFormat.format(date);
        String startTime = getPastDate(1);
        String type = "diastolicBP";

        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        if (types == 1){
            startTime = TimerUtils.getNeedDayTime(passCount).get(0);
            endTime = TimerUtils.getNeedDayTime(passCount).get(1);

            foundation.activeandroid.util.Log.e(TAG , "Day startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG , "Day endTime" + endTime);


            mMap.put("startTime" , startTime);
            mMap.put("endTime", endTime);
            mMap.put("unit", "hour");
        }else if (types == 2){
            // Same reversed index order for week mode as in findSystolicBP.
            startTime = TimerUtils.getWeekDateTime(passCount).get(1);
            endTime = TimerUtils.getWeekDateTime(passCount).get(0);
            mMap.put("startTime" , startTime);
            mMap.put("endTime",endTime);

            foundation.activeandroid.util.Log.e(TAG , "Week startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG , "Week endTime" + endTime);


            mMap.put("unit" , "day");
        }else if (types == 3){

            startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            endTime = TimerUtils.getMonthDataTime(passCount).get(1);

            foundation.activeandroid.util.Log.e(TAG , "Month startTime" + startTime);
            foundation.activeandroid.util.Log.e(TAG , "Month endTime" + endTime);


            mMap.put("startTime" , startTime);
            mMap.put("endTime" , endTime);
            mMap.put("unit" , "day");

        }

        mMap.put("type", type);
        mMap.put("numPerType", "7");

        if (!userRecordId.equals("")){
            mMap.put("userRecordId",userRecordId);
        }


        OkGo.<String>post("https://api.service.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Drops replies from calls older than the latest findDiastolicBP call.
                        if (seq != diastolicSeq) {
                            return;
                        }
                        LogUtils.e(TAG, "手环数据" + response.body());
                        reLogin(response.body(), PressureActivity.this);
                        String dataStr = response.body();
                        HealthWristBean healthWristBean;

                        healthWristBean = JSONUtils.parseJSON(PressureActivity.this, dataStr, HealthWristBean.class);

                        //显示图表
                        if (healthWristBean!=null){
                            if (healthWristBean.getData().size() > 0) {
                                if (types == 1){
                                    DiastolicBPList.clear();
                                    DiastolicBPList.addAll(healthWristBean.getData());
                                    setChart(chart_pressure, DiastolicBPList,types);
                                }else if (types == 2){
                                    DiastolicBPList.clear();
                                    DiastolicBPList.addAll(healthWristBean.getData());
                                    setChart(chart_pressure, DiastolicBPList,types);
                                }else if (types == 3){
                                    DiastolicBPList.clear();
                                    DiastolicBPList.addAll(healthWristBean.getData());
                                    setChart(chart_pressure, DiastolicBPList,types);
                                }

                                List<Float> floats = new ArrayList<>();
                                int sum = 0;
                                int count = 0;

                                for (int i = 0; i < DiastolicBPList.size(); i++) {
                                    floats.add(Float.valueOf(DiastolicBPList.get(i).getDiastolicBP()));
                                    sum += floats.get(i);
                                    count ++;
                                }
                                // Same integer narrowing and truncation as the systolic average.
                                int avg = sum / count;
                                tv_shuzhang.setText(avg + "");

                            } else {

                                // Clears the average and list, then redraws with the placeholder
                                // point.
                                tv_shuzhang.setText("");

                                DiastolicBPList.clear();
                                setChart(chart_pressure, DiastolicBPList,types);

                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(PressureActivity.this,"网络异常",Toast.LENGTH_SHORT).show();

                    }
                });
    }

    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A mode change resets every offset to 0, so returning to a mode always starts at the
            // current period. The label is set from TimerUtils after both fetches start.
            switch (checkedId){
                case R.id.rb_pressure_day:
                    calendar = 1;
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;

                    findDiastolicBP(userRecordId,calendar,0);
                    findSystolicBP(userRecordId,calendar,0);
                    tv_pressure_time.setText(TimerUtils.currentDay());
                    break;
                case R.id.rb_pressure_week:
                    calendar = 2;
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    findDiastolicBP(userRecordId,calendar,0);
                    findSystolicBP(userRecordId,calendar,0);
                    tv_pressure_time.setText(TimerUtils.getWeekDate(weekChangeCount));

                    break;
                case R.id.rb_pressure_month:
                    calendar = 3;
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    findDiastolicBP(userRecordId,calendar,0);
                    findSystolicBP(userRecordId,calendar,0);
                    tv_pressure_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending fetches and uploads that were tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        // The stream is closed only if this screen opened it and no type-2 close callback has
        // reset HeatRateType yet.
        if (HeatRateType == 1) {
            mDevicePerformer.closeHealthyRealTimeData(2);
        }
        // Pairs with addPerformerListener in initData so the performer keeps no callback into this
        // destroyed activity.
        mDevicePerformer.removePerformerListener(mPerformerListener);
    }
}
