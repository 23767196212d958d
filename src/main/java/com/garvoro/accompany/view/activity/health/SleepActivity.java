/*
 * Shows a user's sleep data as a day timeline or as weekly or monthly bar charts. The radio group
 * picks the mode and the arrow buttons step back or forward through dates. Each change calls
 * findHealthReport, which fetches deep and light sleep totals and redraws the bar chart for week
 * or month. In day mode it also calls findDaySleepTime, which fetches sleep-state samples that
 * getSleepTime turns into SleepView columns. Both requests keep their own sequence counter so that
 * an older reply cannot overwrite a newer one. App indexing runs between onStart and onStop.
 */
package com.garvoro.accompany.view.activity.health;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.model.bean.SleepBean;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.TimerUtils;
import com.garvoro.accompany.widgets.MyXFormatter;
import com.garvoro.accompany.widgets.SleepMarkerView;
import com.garvoro.accompany.widgets.SleepView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.activeandroid.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout comes from getContentView. Butterknife binds the annotated fields below to views in
 * that layout and sends clicks on both arrow images to initListener.
 */
public class SleepActivity extends TopBarBaseActivity {

    public static final String TAG = "SleepActivity";

    @BindView(R.id.rb_select_day)
    RadioButton rb_select_day;
    @BindView(R.id.rb_select_week)
    RadioButton rb_select_week;
    @BindView(R.id.rb_select_month)
    RadioButton rb_select_month;
    @BindView(R.id.sv_sleep)
    SleepView bv_sleep;
    @BindView(R.id.iv_sleep_left)
    ImageView iv_sleep_left;
    @BindView(R.id.tv_sleep_time)
    TextView tv_sleep_time;
    @BindView(R.id.iv_sleep_right)
    ImageView iv_sleep_right;
    @BindView(R.id.tv_sleep_times)
    TextView tv_sleep_times;
    @BindView(R.id.tv_deep_sleep)
    TextView tv_deep_sleep;

    @BindView(R.id.rg_sleep_time)
    RadioGroup rg_sleep_time;

    @BindView(R.id.chart_sleep_time)
    BarChart chart_sleep_time;

    @BindView(R.id.tv_qianshui)
    TextView tv_qianshui;
    @BindView(R.id.tv_shenshui)
    TextView tv_shenshui;

    private int calendar = 1;//当前被选中的日历 1 日历 2 周历 3 月历

    protected Typeface mTfLight;

    private GoogleApiClient client;

    /**
     * Holds the deep and light sleep entries from the latest findHealthReport reply, in reply
     * order. The chart selection listener reads it by bar x value, which works because setData
     * uses each entry's list position as its x value.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    //日 自定义睡眠
    private List<HealthWristBean.DataBean> sleepTimeList;

    /**
     * Offsets from the current day, week or month, one per mode: 0 is the current period and -1
     * the one before. The right arrow clamps them at 0, so they never become positive.
     */
    int dayChangeCount = 0;
    int weekChangeCount = 0;
    int monthChangeCount = 0;
    // Number of the latest findDaySleepTime call; replies to older calls are ignored.
    private int daySleepSeq = 0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;

    /**
     * Switching modes sets calendar, shows either the bar chart (week and month) or SleepView
     * (day), and requests the current period of the new mode.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_select_day:
                    calendar = 1;
                    chart_sleep_time.setVisibility(View.GONE);
                    bv_sleep.setVisibility(View.VISIBLE);
                    findHealthReport(userRecordId,calendar,0);
                    findDaySleepTime(userRecordId,calendar,dayChangeCount);

                    // All three offsets go back to 0 after the requests are sent, so the date
                    // label set next and any later arrow press start from the current period
                    // again.
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_sleep_time.setText(TimerUtils.currentDay());

                    // Day mode shows single-night totals. Week and month label the same two text
                    // views as averages.
                    tv_shenshui.setText("深睡时长");
                    tv_qianshui.setText("睡眠时长");
                    break;
                case R.id.rb_select_week:
                    calendar = 2;
                    chart_sleep_time.setVisibility(View.VISIBLE);
                    bv_sleep.setVisibility(View.GONE);
                    findHealthReport(userRecordId,calendar,0);

                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_sleep_time.setText(TimerUtils.getSleepCountDate(weekChangeCount));

                    tv_shenshui.setText("平均深睡时长");
                    tv_qianshui.setText("平均睡眠时长");
                    break;
                case R.id.rb_select_month:
                    calendar = 3;
                    chart_sleep_time.setVisibility(View.VISIBLE);
                    bv_sleep.setVisibility(View.GONE);
                    findHealthReport(userRecordId,calendar,0);

                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_sleep_time.setText(TimerUtils.getStepCountMonthData(monthChangeCount));

                    tv_shenshui.setText("平均深睡时长");
                    tv_qianshui.setText("平均睡眠时长");
                    break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sleep;
    }

    @Override
    protected void initData() {
        // Both lists are created once and then only cleared and refilled by the response
        // callbacks, so the listeners can hold on to them.
        heartRateList = new ArrayList<>();
        sleepTimeList = new ArrayList<>();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {

        setTitle("睡眠");
        tv_sleep_time.setText(TimerUtils.currentDay());

        // The first screen is day mode with offset 0, so both the totals request and the timeline
        // request are sent for today.
        findHealthReport(userRecordId,calendar,0);
        findDaySleepTime(userRecordId,calendar,0);
        rg_sleep_time.setOnCheckedChangeListener(new myCheckChangeListener());
        // With full-bar highlighting off, a tap selects one stack of a bar. The listener below
        // still reads the whole BarEntry.
        chart_sleep_time.setHighlightFullBarEnabled(false);
        chart_sleep_time.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // For a stacked BarEntry, getY is the sum of its stack values, so sleeptime is
                // deep plus light for that bar. Example: stacks {90, 150} give 240.
                float sleeptime = e.getY();
                int index = (int) e.getX();
                int deeptime = 0;
                // The deep value is taken again from heartRateList at the bar's index, because the
                // entry's y only holds the sum.
                if (heartRateList.size() > 0) {
                   deeptime = (int) Float.parseFloat(heartRateList.get(index).getDeepSleep());
                }
                tv_sleep_times.setText(StringUtil.getHourMis((int) sleeptime));
                tv_deep_sleep.setText(StringUtil.getHourMis(deeptime));

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.iv_sleep_left,R.id.iv_sleep_right})
    protected void initListener(View view) {
        // Only day mode asks for a new timeline, because SleepView is hidden in week and month
        // modes. Each press updates the date label before the request that matches it is sent.
        switch (view.getId()){
            case R.id.iv_sleep_left:
                if (calendar == 1){//日历
                    dayChangeCount --;
                    String day = TimerUtils.getDayDate(dayChangeCount);
                    tv_sleep_time.setText(day);
                    findHealthReport(userRecordId,calendar,dayChangeCount);
                    findDaySleepTime(userRecordId,calendar,dayChangeCount);
                }else if (calendar == 2){//周历
                    weekChangeCount --;
                    String week = TimerUtils.getSleepCountDate(weekChangeCount);
                    tv_sleep_time.setText(week);
                    findHealthReport(userRecordId,calendar,weekChangeCount);

                }else{//月历
                    monthChangeCount --;
                    String month = TimerUtils.getStepCountMonthData(monthChangeCount);
                    tv_sleep_time.setText(month);
                    findHealthReport(userRecordId,calendar,monthChangeCount);
                }
                break;
            case R.id.iv_sleep_right:
                if (calendar == 1){//日历
                    dayChangeCount ++;
                    // Stops at the current period. Example: at offset 0 a right press makes 1,
                    // which is reset to 0, so the same period is requested again.
                    if (dayChangeCount > 0){
                        dayChangeCount = 0;
                    }
                    String day = TimerUtils.getDayDate(dayChangeCount);
                    tv_sleep_time.setText(day);
                    findHealthReport(userRecordId,calendar,dayChangeCount);
                    findDaySleepTime(userRecordId,calendar,dayChangeCount);
                }else if (calendar == 2){//周历
                    weekChangeCount ++;
                    if (weekChangeCount > 0){
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getSleepCountDate(weekChangeCount);
                    tv_sleep_time.setText(week);
                    findHealthReport(userRecordId,calendar,weekChangeCount);

                }else{//月历
                    monthChangeCount ++;
                    if (monthChangeCount > 0){
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getStepCountMonthData(monthChangeCount);
                    tv_sleep_time.setText(month);
                    findHealthReport(userRecordId,calendar,monthChangeCount);
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built here and used in onStart and onStop, so it exists before either of
        // them runs.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a completed VIEW action that describes this page for app indexing. onStart and onStop
     * each build a new one.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Sleep Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before indexing starts. In onStop, indexing ends before the
        // client disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Returns the local date and time `past` days before now. A lenient Calendar rolls a
     * day-of-year below 1 back into the previous year. Example: past = 3 on January 2 gives
     * December 30 of the year before, at the current time of day.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }

    /**
     * 天数 1日　2周　3月
     */
    private void findHealthReport(String userRecordId, final int types, final int passCount) {
        // Each call takes the next number. The reply callback compares it with requestSeq and
        // drops itself if a newer call has been made since.
        final int seq = ++requestSeq;
        final String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        String type = null;
        if (types == 1){//当天
            // Day mode sends a single window from TimerUtils.getNeedSleepTime: element 0 is the
            // start and element 1 the end.
            String startTime = TimerUtils.getNeedSleepTime(passCount).get(0);
            Log.e(TAG,"睡眠开始时间" + startTime);
            String endTime = TimerUtils.getNeedSleepTime(passCount).get(1);
            Log.e(TAG,"睡眠结束时间" + endTime);
            type = "deepSleep,lightSleep";
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            mMap.put("type", type);

        }else if (types == 2){//周历
            // For weeks the list order is reversed: element 1 is sent as startTime and element 0
            // as endTime.
            String startTime = TimerUtils.getSleepWeekDateTime(passCount).get(1);
            String endTime = TimerUtils.getSleepWeekDateTime(passCount).get(0);
            type = "deepSleep,lightSleep";
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            Log.e(TAG,"Week startTime" + startTime);
            Log.e(TAG,"Week endTime" + endTime);
            // Week and month requests also send a unit and numPerType of 7. Day requests send
            // neither.
            mMap.put("unit","week");
            mMap.put("type", type);
            mMap.put("numPerType","7");
        }else if (types == 3){//月
            String startTime = TimerUtils.getStepMonthDataTime(passCount).get(0);
            String endTime = TimerUtils.getStepMonthDataTime(passCount).get(1);
            Log.e(TAG,"Month startTime" + startTime);
            Log.e(TAG,"Month endTime" + endTime);
            type = "deepSleep,lightSleep";
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            mMap.put("unit","month");
            mMap.put("type", type);
            mMap.put("numPerType","7");
        }
        // An empty userRecordId is left out of the parameters, so no userRecordId parameter is
        // sent at all.
        if (!userRecordId.equals("")){
            mMap.put("userRecordId", userRecordId);
        }

        // REQUEST_FAILED_READ_CACHE goes to the network first and falls back to OkGo's cached
        // reply only if the request fails.
        OkGo.<String>post("https://api.healthreport.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply to a superseded call returns here before it touches any list or
                        // view, so a slow earlier period cannot overwrite the period now shown.
                        if (seq != requestSeq) {
                            return;
                        }

                        LogUtils.e(TAG, "手环数据" + response.body());
                        // The raw body is passed to reLogin before parsing. The code continues to
                        // parse it whatever reLogin does.
                        reLogin(response.body(), SleepActivity.this);

                        HealthWristBean weekBean = null;
                        // The body is parsed once to test for null and again to keep the result.
                        // An unparsable body leaves the lists and views as they were.
                        if (JSONUtils.parseJSON(SleepActivity.this, response.body(), HealthWristBean.class) != null) {
                            weekBean = JSONUtils.parseJSON(SleepActivity.this, response.body(), HealthWristBean.class);

                            if (weekBean.getData().size() > 0){//有数据
                                // In every mode the list is replaced with the new data. Only week
                                // and month then redraw the bar chart, because day mode shows
                                // SleepView instead.
                                if (types == 1) {//日历
                                    heartRateList.clear();
                                    heartRateList.addAll(weekBean.getData());
                                } else if (types == 2) {//周历
                                    heartRateList.clear();
                                    heartRateList.addAll(weekBean.getData());
                                    setChart(chart_sleep_time,heartRateList,types);
                                } else if (types == 3) {//月历
                                    heartRateList.clear();
                                    heartRateList.addAll(weekBean.getData());
                                    setChart(chart_sleep_time,heartRateList,types);
                                }

                                //总睡眠时长
                                if (types == 1){
                                    List<Float> floats = new ArrayList<>();
                                    for (int i = 0; i < heartRateList.size(); i++) {
                                        floats.add(Float.valueOf(heartRateList.get(i).getDeepSleep()));
                                    }
                                    // Both branches show the deep and light values of the last
                                    // entry in the list. Example: a last entry with deepSleep "90"
                                    // and lightSleep "150" shows getHourMis(90) as deep sleep and
                                    // getHourMis(240) as total sleep.
                                    float step = floats.get(floats.size() - 1);
                                    tv_deep_sleep.setText(StringUtil.getHourMis((int) step));

                                    List<Float> floats1 = new ArrayList<>();
                                    for (int i = 0; i < heartRateList.size(); i++) {
                                        floats1.add(Float.valueOf(heartRateList.get(i).getLightSleep()));
                                    }
                                    float lightSleep = floats1.get(floats1.size() - 1);
                                    float sleep = step + lightSleep;
                                    tv_sleep_times.setText(StringUtil.getHourMis((int) sleep));
                                }else {
                                    List<Float> floats = new ArrayList<>();
                                    for (int i = 0; i < heartRateList.size(); i++) {
                                        floats.add(Float.valueOf(heartRateList.get(i).getDeepSleep()));
                                    }
                                    float step = floats.get(floats.size() - 1);
                                    tv_deep_sleep.setText(StringUtil.getHourMis((int) step));

                                    List<Float> floats1 = new ArrayList<>();
                                    for (int i = 0; i < heartRateList.size(); i++) {
                                        floats1.add(Float.valueOf(heartRateList.get(i).getLightSleep()));
                                    }
                                    float lightSleep = floats1.get(floats1.size() - 1);
                                    float sleep = step + lightSleep;
                                    tv_sleep_times.setText(StringUtil.getHourMis((int) sleep));
                                }
                            }else{//无数据
                                // With no data the totals are blanked. Week and month also redraw
                                // the chart from the now-empty list, which setData turns into one
                                // zero bar.
                                if (types == 1){
                                    heartRateList.clear();
                                    tv_deep_sleep.setText("");
                                    tv_sleep_times.setText("");
                                }else{
                                    heartRateList.clear();
                                    setChart(chart_sleep_time,heartRateList,types);
                                    tv_deep_sleep.setText("");
                                    tv_sleep_times.setText("");
                                }
                            }
                        }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Runs even for superseded calls, because only onSuccess checks the
                        // sequence number.
                        Toast.makeText(SleepActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //手环时间区间函数
    private void findDaySleepTime(String userRecordId,final int types,final int passCount) {
        // Counted apart from requestSeq, so a totals request does not make a timeline reply look
        // stale, and the other way round.
        final int seq = ++daySleepSeq;
        final String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        String type = null;
        // Time window and type "sleep" are added only for day mode. Every caller in this class
        // passes 1 here.
        if (types == 1){//当天
            String startTime = TimerUtils.getNeedSleepTime(passCount).get(0);
            Log.e(TAG,"睡眠开始时间" + startTime);
            String endTime = TimerUtils.getNeedSleepTime(passCount).get(1);
            Log.e(TAG,"睡眠结束时间" + endTime);
            type = "sleep";
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            mMap.put("type", type);
        }
        if (!userRecordId.equals("")){
            mMap.put("userRecordId", userRecordId);
        }
        // The parameter map is printed as JSON to standard output before the request is sent.
        String json = JSONObject.toJSONString(mMap);
        System.out.println(json);
        mMap.toString();
        OkGo.<String>post("https://api.healthreport.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stale replies are dropped in the same way as in findHealthReport, but
                        // against daySleepSeq.
                        if (seq != daySleepSeq) {
                            return;
                        }
                        LogUtils.e(TAG, "日睡眠数据" + response.body());
                        reLogin(response.body(), SleepActivity.this);
                        HealthWristBean weekBean = null;
                        if (JSONUtils.parseJSON(SleepActivity.this, response.body(), HealthWristBean.class) != null) {
                            weekBean = JSONUtils.parseJSON(SleepActivity.this, response.body(), HealthWristBean.class);
                            // A non-empty reply replaces sleepTimeList. An empty one clears it.
                            // Both cases redraw SleepView through getSleepTime.
                            if (weekBean.getData().size() > 0){//有数据
                                if (types == 1) {//日历
                                    sleepTimeList.clear();
                                    sleepTimeList.addAll(weekBean.getData());
                                    getSleepTime(sleepTimeList);
                                }
                            }else{//无数据
                                sleepTimeList.clear();
                                getSleepTime(sleepTimeList);
                            }
                        }

                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(SleepActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Turns time-ordered sleep-state samples into SleepView columns. It first removes trailing and
     * leading state-3 samples, then keeps only the samples where the state changes, and finally
     * measures the time between those changes. An empty or null list draws a blank graph with
     * default time labels.
     */
    private void getSleepTime(List<HealthWristBean.DataBean> sleepList) {

        if (sleepList != null && sleepList.size() > 0) {

            // Each row is {duration, sleep type}. Row 0 is never written in the data path and
            // stays {0, 0}. Rows past the last change also stay zero.
            int[][] columnInfo = new int[100000][2];
            List<SleepBean> sleepMap1 = new ArrayList<>();
            List<SleepBean> sleepMap = new ArrayList<>();

            int count = 0 ;
            boolean firstSleep3 = false;
            // Only states "1", "2" and "3" are kept, and any other value is skipped. count tracks
            // the length of the current run of 3s, and firstSleep3 is true only if the last kept
            // sample is a 3.
            for (int i = 0; i < sleepList.size(); i++) {
                if (sleepList.get(i).getSleep().equals("3")){
                    HealthWristBean.DataBean dataBean = sleepList.get(i);
                    sleepMap1.add(new SleepBean(3,dataBean.getTime()));
                    firstSleep3 = true;
                    count ++;
                }
                if (sleepList.get(i).getSleep().equals("2")){
                    HealthWristBean.DataBean dataBean = sleepList.get(i);
                    sleepMap1.add(new SleepBean(2,dataBean.getTime()));
                    firstSleep3 = false;
                    count = 0 ;
                }
                if (sleepList.get(i).getSleep().equals("1")){
                    HealthWristBean.DataBean dataBean = sleepList.get(i);
                    sleepMap1.add(new SleepBean(1,dataBean.getTime()));
                    firstSleep3 = false;
                    count = 0 ;
                }
            }
            // A trailing run of 3s is cut down to its first sample. Example: types [3,1,2,3,3,3]
            // give count 3, so 6 - (3 - 1) = 4 samples are kept: [3,1,2,3].
            if (firstSleep3){
                for (int i = 0; i < sleepMap1.size() - (count  - 1); i++) {
                    sleepMap.add(sleepMap1.get(i));
                }
            }else{
                for (int i = 0; i < sleepMap1.size(); i++) {
                    sleepMap.add(sleepMap1.get(i));
                }
            }

            // Collects the leading run of type-3 samples and takes them out, so the timeline
            // starts at the first state 1 or 2. Example: [3,1,2,3] becomes [1,2,3].
            List<SleepBean> saveList = new ArrayList<>();
            for(SleepBean bean:sleepMap){
                if (bean.type == 3){
                    saveList.add(bean);
                }else{
                   break;
                }
            }
            sleepMap.removeAll(saveList);

            // Keeps the first sample plus each sample whose type differs from the one before it.
            // Example: [1,1,2,2,3] becomes [1,2,3], which leaves the moments where the state
            // changes.
            if (sleepMap.size() > 0){
                List<SleepBean> sleepList3 = new ArrayList<>();
                sleepList3.addAll(sleepMap);
                sleepMap.clear();
                sleepMap.add(sleepList3.get(0));
                for (int i = 0; i < sleepList3.size(); i++) {
                    if (i != sleepList3.size() - 1){
                        SleepBean sleepban = sleepList3.get(i);
                        SleepBean sleepbean2 = sleepList3.get(i + 1);
                        if (sleepban.type != sleepbean2.type){
                            sleepMap.add(sleepbean2);
                        }
                    }
                }
            }

            if (sleepMap.size() > 0) {
                long deepSleep = 0;
                long sleep = 0;
                // Column i covers the span from change i-1 to change i. current is the difference
                // of the two values TimerUtils.timeStrToSecond returns.
                for (int i = 1; i < sleepMap.size(); i++) {
                    long currentS = TimerUtils.timeStrToSecond(sleepMap.get(i).time);
                    long beforS = TimerUtils.timeStrToSecond(sleepMap.get(i - 1).time);
                    long current = currentS - beforS;
                    LogUtils.e("HealthAdapter", "睡眠时间current" + current);
                    //求深睡时间
                    if (sleepMap.get(i).type == 1) {
                        // Deep sleep adds spans that end in state 1. Total sleep adds spans that
                        // end in state 1 or 2. Each span is integer-divided by 6000, so a
                        // difference of 7200 adds 1.
                        deepSleep = deepSleep + current/6000;
                    }
                    //求总睡眠时间
                    if (sleepMap.get(i).type == 1 || sleepMap.get(i).type ==2 ) {
                        sleep = sleep + current/6000;
                    }

                    // The cast applies to current before the division, so the division is integer
                    // division. Example: 7200 gives 1 and 5999 gives 0.
                    columnInfo[i][0] = (int) current/(60 * 100);//睡眠时间
                    // The type stored is the state at the start of the span, which is the earlier
                    // sample, not the state the span ends in.
                    columnInfo[i][1] = sleepMap.get(i - 1).type;//睡眠类型
                    Log.e(TAG, "sleep Type" + sleepMap.get(i-1).type);

                }

                // Default axis labels, replaced by labels that TimerUtils.sleepTime builds from
                // the first and last change times.
                String[] currentTime = {"21:30", "00:30", "03:30", "06:30", "09:30", "12:00"};
                if (sleepMap.size() > 0) {
                    String startTime = sleepMap.get(0).time;
                    String endTime = sleepMap.get(sleepMap.size() -1).time;
                    currentTime = TimerUtils.sleepTime(startTime,endTime);
                }

                // All three branches use the same axis settings, so the scale does not depend on
                // the data. Only the columns and labels change.
                bv_sleep.setAxisX(900, 5);
                bv_sleep.setAxisY(1000, 7);
                bv_sleep.setColumnInfo(columnInfo, currentTime);
                bv_sleep.invalidate();
            } else {
                // Reached when every sample was trimmed away. Each row is set to duration 0 with
                // type 1, and the default labels are used.
                for (int i = 0; i < columnInfo.length; i++) {
                    columnInfo[i][0] = 0;
                    columnInfo[i][1] = 1;
                }
                String[] currentTime = {"21:30", "00:30", "03:30", "06:30", "09:30", "12:00"};
                bv_sleep.setAxisX(900, 5);
                bv_sleep.setAxisY(1000, 7);
                bv_sleep.setColumnInfo(columnInfo, currentTime);
                bv_sleep.invalidate();
            }
        } else {
            int[][] columnInfo = new int[100000][2];
            for (int i = 0; i < columnInfo.length; i++) {
                columnInfo[i][0] = 0;
                columnInfo[i][1] = 1;
            }

            String[] currentTime = {"21:30", "00:30", "03:30", "06:30", "09:30", "12:00"};

            bv_sleep.setAxisX(900, 5);
            bv_sleep.setAxisY(1000, 7);
            bv_sleep.setColumnInfo(columnInfo, currentTime);
            bv_sleep.invalidate();
        }
    }

    /**
     * Applies the fixed look of the week and month bar chart: no zoom, no right axis, hidden left
     * axis and legend, and a marker view on selection. It then builds one x label per entry and
     * passes the entries to setData.
     */
    private void setChart(BarChart barChart,List<HealthWristBean.DataBean> dataBeanList,int types) {

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);

        SleepMarkerView mv = new SleepMarkerView(this, R.layout.custom_sleep_marker);
        // Set the marker to the chart
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        barChart.setScaleEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);


        // Set ALl false pinch zoom on chart  是否能够同时缩放XY轴  ture能 false不能
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        barChart.getAxisRight().setEnabled(false);
        String[] times = null;
        // Week labels come from TimerUtils.getStepWeekDate and month labels from
        // StringUtil.getMonthTime, one per entry and in list order, so label j matches bar x = j.
        if (dataBeanList != null && dataBeanList.size() > 0) {

            for (int i = 0; i < 1; i++) {
                if (types == 2 && i == 0) {
                    times = new String[dataBeanList.size()];
                    for (int j = 0; j < dataBeanList.size(); j++) {
                        String step = TimerUtils.getStepWeekDate(dataBeanList.get(j).getTime());
                        times[j] = step;
                    }
                } else if (types == 3 && i == 0) {
                    times = new String[dataBeanList.size()];
                    for (int j = 0; j < dataBeanList.size(); j++) {
                        String step = StringUtil.getMonthTime(dataBeanList.get(j).getTime());
                        times[j] = step;
                    }

                }
            }
        } else {
            // An empty list gets a single blank label to match the single zero bar that setData
            // adds.
            times = new String[]{""};
        }

        //设置X轴为对应的天数
        MyXFormatter formatter = new MyXFormatter(times);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setValueFormatter(formatter);
        // vertical grid lines
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, the same positions as the bars, so the
        // formatter is asked only for real list indices.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        //Y轴网格线是否显示
        leftAxis.setDrawGridLines(false);
        // The left axis starts at zero so that stacks are measured from the base, even though the
        // axis itself is not drawn.
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);

        setData(dataBeanList, barChart, types);
    }

    /**
     * Builds one stacked bar per entry: the lower stack is deepSleep and the upper one lightSleep.
     * Example: deepSleep "90" and lightSleep "150" become a bar at x = i with stacks {90, 150} and
     * height 240.
     */
    private void setData(List<HealthWristBean.DataBean> dataBeen, BarChart mChart, int types) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        if (dataBeen.size() > 0) {
            for (int i = 0; i < dataBeen.size(); i++) {
                HealthWristBean.DataBean dataBean = dataBeen.get(i);
                float val1 = Float.parseFloat(dataBean.getDeepSleep());
                float val2 = Float.parseFloat(dataBean.getLightSleep());
                yVals1.add(new BarEntry(i, new float[]{val1,val2}, getResources().getDrawable(R.drawable.star)));
            }
        } else {
            // An empty list still gets a single zero bar at x 0 and never an empty data set, so
            // the reuse branch below always finds a first data set to refill.
            yVals1.add(new BarEntry(0f, 0f, getResources().getDrawable(R.drawable.star)));
        }




        // After the first draw, the existing data set is refilled and the chart is notified. The
        // colours, stack labels and bar width set in the else branch are kept from that first
        // draw.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "睡眠时间");


            set1.setStackLabels(new String[]{
                    "深睡", "浅睡",
            });

            set1.setDrawIcons(false);

            set1.setDrawValues(false);
            int color = getResources().getColor(R.color.color_lsleep);
            int color2 = getResources().getColor(R.color.color_dsleep);
            // Colours go to stacks in order, so the deep-sleep colour paints the lower stack and
            // the light-sleep colour the upper one.
            set1.setColors(color2,color);


            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(mTfLight);
            data.setBarWidth(0.4f);
            mChart.setData(data);
        }

        // Fitting the bars adds half a bar width of space at each end, so the first and last bars
        // are not cut off at the edges.
        mChart.setFitBars(true);
        mChart.invalidate();
    }

}
