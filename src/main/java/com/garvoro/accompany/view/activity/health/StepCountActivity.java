/*
 * Shows a wristband's step count, distance and calories as a bar chart for one day, week or month,
 * lets the user page back through earlier periods, and shows the figures of a tapped bar. The mode
 * field calendar (1 day, 2 week, 3 month) and the three offset counters decide which period
 * findHealthReport asks the server for. The radio group sets the mode and zeroes all offsets, and
 * the arrow buttons move the offset of the current mode. Each successful, current reply replaces
 * the shared heartRateList, redraws the chart through setChart and setData, and fills the three
 * text views from the list's last entry. The chart's selection listener reads heartRateList by bar
 * index, so the list and the chart's entries must stay in the same order.
 */
package com.garvoro.accompany.view.activity.health;

import android.graphics.Typeface;
import android.os.Bundle;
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
import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.TimerUtils;
import com.garvoro.accompany.widgets.MyMarkerView;
import com.garvoro.accompany.widgets.MyXFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.activeandroid.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepCountActivity extends TopBarBaseActivity {
    public static final String TAG = "StepCountActivity";
    @BindView(R.id.iv_step_left)
    ImageView iv_step_left;
    @BindView(R.id.tv_step_time)
    TextView tv_step_time;
    @BindView(R.id.iv_step_right)
    ImageView iv_step_right;
    @BindView(R.id.chart_step_count)
    BarChart chart_step_count;
    @BindView(R.id.tv_step_count)
    TextView tv_step_count;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_calorie)
    TextView tv_calorie;
    @BindView(R.id.rg_step_count)
    RadioGroup rg_step_count;
    @BindView(R.id.rb_step_day)
    RadioButton rb_step_day;
    @BindView(R.id.rb_step_week)
    RadioButton rb_step_week;
    @BindView(R.id.rb_step_month)
    RadioButton rb_step_month;

    /**
     * Entries of the last accepted reply, in server order; bar i of the chart and index i here are
     * the same record. It is emptied when a reply has no data.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    protected Typeface mTfLight;
    /**
     * Current view mode: 1 day, 2 week, 3 month. It starts at 1, so the first load is the day
     * view.
     */
    private int calendar=1;
    @Override
    protected int getContentView() {
        return R.layout.activity_step_count;

    }

    @Override
    protected void initData() {
        heartRateList=new ArrayList<>();
    }

    /**
     * initLayout hands heartRateList straight to setChart, so it depends on initData having
     * created the list first.
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("计步");

        // Draws the chart before any data arrives: with the list still empty, setChart shows one
        // blank label and setData one zero bar, and this call creates the chart data set that
        // later redraws reuse.
        setChart(chart_step_count,heartRateList,calendar);
        tv_step_time.setText(TimerUtils.currentDay());
        rg_step_count.setOnCheckedChangeListener(new myCheckChangeListener());
        // Loads the current day, offset 0.
        findHealthReport(userRecordId,calendar,0);
        chart_step_count.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entry y is the bar's step count; x is the bar index because setData places entry
                // i at x = i.
                int count = (int) e.getY();
                tv_step_count.setText(count+"");

                int count2 = (int) e.getX();
                Log.e(TAG,count2+"");

                // Skipped when the list is empty, when the only bar is the zero placeholder;
                // mileage and calorie then keep their previous text.
                if (heartRateList.size()>0){

                    // 里程
                    double distance = Float.parseFloat(heartRateList.get(count2).getDistance()) / 1000;
                    // Distance is divided by 1000 and shown with two decimals, e.g. a distance of
                    // "2340" becomes 2.34.
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    String str = myformat.format(distance);

                    tv_mileage.setText(str);

                    // 卡路里
                    double calorie = Float.parseFloat(heartRateList.get(count2).getCalorie()) / 1000;
                    // Calorie is scaled the same way but shown with one decimal, e.g. "12340"
                    // gives 12.3.
                    DecimalFormat myformat2 = new DecimalFormat("0.0");
                    String cal = myformat2.format(calorie);

                    tv_calorie.setText(cal+"");

                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart_step_count.setHighlightFullBarEnabled(false);

    }

    /**
     * Bound to both arrow images; each tap moves the offset of the current mode by one period,
     * updates the period text and reloads.
     */
    @OnClick({R.id.iv_step_left, R.id.iv_step_right})
    @Override
    protected void initListener(View view) {

        switch (view.getId()){
            case R.id.iv_step_left://点击上一天。上一周。。。

                //当日
                if (calendar==1){
                    // Offsets count periods back from the current one: 0 is now, -1 the one
                    // before. Going back has no lower bound.
                    dayChangeCount = dayChangeCount - 1;

                    String day = TimerUtils.getDayDate(dayChangeCount);
                    tv_step_time.setText(day);
                    findHealthReport(userRecordId,calendar,dayChangeCount);

                }else if(calendar==2){
                    weekChangeCount = weekChangeCount - 1;

                    String week = TimerUtils.getStepCountDate(weekChangeCount);
                    tv_step_time.setText(week);
                    findHealthReport(userRecordId, calendar,weekChangeCount);

                }else{
                    monthChangeCount = monthChangeCount - 1;

                    String month = TimerUtils.getStepCountMonthData(monthChangeCount);
                    tv_step_time.setText(month);
                    findHealthReport(userRecordId, calendar,monthChangeCount);
                }

                break;
            case R.id.iv_step_right://点击下一天

                if (calendar==1){
                    dayChangeCount = dayChangeCount + 1;
                    // Clamp so the view cannot pass the current period: at offset 0 a tap makes 1,
                    // which is reset to 0, and the same period is fetched again.
                    if (dayChangeCount > 0) {
                        dayChangeCount = 0;
                    }

                    String day = TimerUtils.getDayDate(dayChangeCount);
                    tv_step_time.setText(day);
                    findHealthReport(userRecordId,calendar,dayChangeCount);
                }else if(calendar==2){
                    weekChangeCount = weekChangeCount + 1;
                    if (weekChangeCount > 0) {
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getStepCountDate(weekChangeCount);
                    tv_step_time.setText(week);
                    findHealthReport(userRecordId, calendar,weekChangeCount);
                }else{
                    monthChangeCount = monthChangeCount + 1;

                    // Same clamp as for day and week, keeping the month offset at or below 0.
                    if (monthChangeCount > 0) {
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getStepCountMonthData(monthChangeCount);
                    tv_step_time.setText(month);
                    findHealthReport(userRecordId, calendar,monthChangeCount);

                }
                break;
        }
    }


    /**
     * Switching tabs sets the mode, loads offset 0 for it and zeroes every offset, so any mode
     * reopens at the current period.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_step_day:
                    calendar=1;
                    // Passes 0 directly, so the request does not depend on the counters being
                    // reset below it.
                    findHealthReport(userRecordId,calendar,0);

                    dayChangeCount =0;
                    weekChangeCount =0;
                    monthChangeCount =0;
                    tv_step_time.setText(TimerUtils.currentDay());

                    break;
                case R.id.rb_step_week:
                    calendar=2;
                    findHealthReport(userRecordId, calendar,0);

                    dayChangeCount =0;
                    weekChangeCount =0;
                    monthChangeCount =0;

                    tv_step_time.setText(TimerUtils.getStepCountDate(weekChangeCount));


                    break;
                case R.id.rb_step_month:
                    calendar=3;
                    findHealthReport(userRecordId, calendar,0);


                    dayChangeCount =0;
                    weekChangeCount =0;
                    monthChangeCount =0;
                    tv_step_time.setText(TimerUtils.getStepCountMonthData(monthChangeCount));

                    break;
            }




        }
    }
    /**
     * Offsets in periods from now for each mode, kept at or below 0 by the right-arrow clamp; only
     * the counter of the current mode is read.
     */
    int dayChangeCount=0;
    int weekChangeCount=0;
    int monthChangeCount=0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;

    /**
     * Returns the date and time past days before now as yyyy-MM-dd HH:mm:ss. Calendar is lenient,
     * so a day of year below 1 rolls into the previous year, e.g. past = 1 on the first day of a
     * year gives the last day of the year before.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }
    //查询手环 计步数据
    private void findHealthReport(String userRecordId,final int types,int passCount) {
        // The number is taken before the request is sent and captured by the callback, which
        // compares it with requestSeq when the reply arrives.
        final int seq = ++requestSeq;
        //获取当前时间
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateNowStr = dateFormat.format(date);// 当前的时间
        String past = getPastDate(1);// 1天前的时间
        // All three series are asked for in one request.
        String type="stepCount,distance,calorie";
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();

        // day  week month
        if (types==1){
            // For day and week, index 1 of the TimerUtils list is sent as the start and index 0 as
            // the end; for month the indexes are the other way round.
            String startTime= TimerUtils.getStepDayDateTime(passCount).get(1);
            String endTime= TimerUtils.getStepDayDateTime(passCount).get(0);
            Log.e(TAG,"Day startTime"+startTime);
            Log.e(TAG,"Day endTime"+endTime);
            mMap.put("startTime",startTime);
            mMap.put("endTime",endTime);
            mMap.put("unit","day");
        }else if (types==2){
            String startTime=TimerUtils.getStepWeekDateTime(passCount).get(1);
            String endTime=TimerUtils.getStepWeekDateTime(passCount).get(0);
            mMap.put("startTime",startTime);
            mMap.put("endTime",endTime);
            Log.e(TAG,"Week startTime"+startTime);
            Log.e(TAG,"Week endTime"+endTime);
            mMap.put("unit","week");
            // Week and month ask the server to sum values per unit; the day request sends no
            // aggregation.
            mMap.put("aggregation", "sum");
        }else if(types==3){
            String startTime=TimerUtils.getStepMonthDataTime(passCount).get(0);
            String endTime=TimerUtils.getStepMonthDataTime(passCount).get(1);
            Log.e(TAG,"Month startTime"+startTime);
            Log.e(TAG,"Month endTime"+endTime);
            mMap.put("startTime",startTime);
            mMap.put("endTime",endTime);
            mMap.put("unit","month");
            mMap.put("aggregation","sum");
        }

        mMap.put("type", type);
        // numPerType is sent as "7" in every mode.
        mMap.put("numPerType", "7");//查询次数

        // userRecordId must be non-null, because equals is called on it; an empty id leaves the
        // parameter out.
        if (!userRecordId.equals("")) {//不为空
            mMap.put("userRecordId", userRecordId);
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to a cached reply when the network
        // request fails; the request is tagged with this activity.
        OkGo.<String>post("https://api.example/system/control/findHealthReport").headers("externalLoginKey", externalLoginKey)
                .params(mMap).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG,"手环数据"+response.body());
                        // reLogin sees every reply, stale ones too, since it runs before the
                        // sequence check.
                        reLogin(response.body(),StepCountActivity.this);
                        if (seq != requestSeq) {
                            return;
                        }
                        // A reply that does not parse leaves the list, chart and text views as
                        // they were.
                        if (JSONUtils.parseJSON(StepCountActivity.this,response.body(), HealthWristBean.class) == null) {

                        } else {
                            // The body is parsed a second time to get the bean used below.
                            HealthWristBean healthWristBean= JSONUtils.parseJSON(StepCountActivity.this,response.body(), HealthWristBean.class);

                            // types is the range captured when the request was made. A late
                            // response for another tab or period was already dropped above.
                            if ( healthWristBean.getData().size()>0){

                                // Each mode does the same: replace the shared list with the
                                // reply's entries, then redraw with setChart for that mode.
                                if(types==1){//日
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_step_count,heartRateList,types);
                                }else if(types==2){
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_step_count,heartRateList,types);
                                }else if(types==3){
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_step_count,heartRateList,types);
                                }

                                // The text views show the last entry of the list, not a total; the
                                // list is non-empty here, so size() - 1 is a valid index. Each
                                // stepCount, distance and calorie string must parse as a float, or
                                // parseFloat throws.
                                List<Float> floats=new ArrayList<>();
                                for (int i = 0; i < heartRateList.size(); i++) {
                                    floats.add(Float.parseFloat(
                                            heartRateList.get(i).getStepCount()));
                                }
                                //步数
                                float v1 = floats.get(floats.size()-1);
                                // The step count is truncated to an int, e.g. 1234.7 shows as
                                // 1234.
                                int step = (int) v1;
                                tv_step_count.setText(step+"");

                                // 里程数
                                List<Float> floats2=new ArrayList<>();
                                for (int i = 0; i < heartRateList.size(); i++) {
                                    floats2.add(Float.parseFloat(
                                            heartRateList.get(i).getDistance()));
                                }
                                // Same scaling as the tap handler: divided by 1000, two decimals.
                                double distance = floats2.get(floats2.size() - 1)/1000;
                                DecimalFormat myformat = new DecimalFormat("0.00");
                                String str = myformat.format(distance);

                                tv_mileage.setText(str);

                                // 卡路里
                                List<Float> floats3=new ArrayList<>();
                                for (int i = 0; i < heartRateList.size(); i++) {
                                    floats3.add(Float.parseFloat(
                                            heartRateList.get(i).getCalorie()));
                                }
                                // Calorie is divided by 1000 and shown with one decimal, as in the
                                // tap handler.
                                float calorie = floats3.get(floats3.size() - 1) / 1000;
                                DecimalFormat myformat2 = new DecimalFormat("0.0");
                                String cal = myformat2.format(calorie);
                                tv_calorie.setText(cal);

                            }else{
                                // An empty data list clears the list and text views and redraws,
                                // which gives the single zero bar and a blank label.
                                heartRateList.clear();
                                setChart(chart_step_count,heartRateList,types);
                                tv_step_count.setText("");

                                tv_mileage.setText("");

                                tv_calorie.setText("");


                            }

                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A failure shows only the toast, for the current request or a stale one;
                        // the list, chart and text views keep their content.
                        super.onError(response);
                        Toast.makeText(StepCountActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    //计步图表
    private void setChart(BarChart barChart ,List<HealthWristBean.DataBean> dataBeanList,int types) {

        // Every call re-applies the whole chart style, then builds the x labels from dataBeanList
        // and hands the data to setData.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.getDescription().setEnabled(false);

        // A new marker view is created and attached on each call, replacing the previous one.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        barChart.setScaleEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);

        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        barChart.getAxisRight().setEnabled(false);


        // One x label per entry, in list order, so label i sits under bar i. Day labels come from
        // StringUtil.getWeekTime, week labels from TimerUtils.getStepWeekDate and month labels
        // from StringUtil.getMonthTime, each applied to the entry's time.
        String[] time = null;
        //判断集合里有没有数据，没有则使用空标签
        if (dataBeanList!=null&&dataBeanList.size()>0){
            boolean ischange=false;

            if (types==1){//天

                if (!ischange){//没有变换

                    time=new String[dataBeanList.size()];

                    for (int i = 0; i < dataBeanList.size(); i++) {

                        String time1 = dataBeanList.get(i).getTime();

                        String weekTime = StringUtil.getWeekTime(time1);

                        time[i]=weekTime;
                    }

                }

            }else if(types==2){//周
                if (!ischange){

                    time=new String[dataBeanList.size()];

                    for (int i = 0; i < dataBeanList.size(); i++) {

                        String time1 = dataBeanList.get(i).getTime();

                        String weekTime = TimerUtils.getStepWeekDate(time1);

                        time[i]=weekTime;
                    }

                }
            }else if(types==3){//月

                if (!ischange){

                    time=new String[dataBeanList.size()];

                    for (int i = 0; i < dataBeanList.size(); i++) {

                        String time1 = dataBeanList.get(i).getTime();

                        String weekTime = StringUtil.getMonthTime(time1);

                        time[i]=weekTime;
                    }
                }
            }

        }else{

            // One blank label to match the single zero bar that setData draws for an empty list.
            time= new String[]{""};

        }


        MyXFormatter formatter = new MyXFormatter(time);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawGridLines(false);//取消X轴绘制网格

        xAxis.setGranularity(1f); // only intervals of 1
        xAxis.setLabelCount(7);

        //目标达标值  //限制线上限
        LimitLine yLimitLine = new LimitLine(10000, "");
        // The limit line at 10000 steps is dashed: 10 px dash, 10 px gap, phase 4.
        yLimitLine.enableDashedLine(10f,10f,4f);//构造一个虚线效果。
        yLimitLine.setLineColor(getResources().getColor(R.color.color3));//限制线的颜色
        yLimitLine.setLineWidth(1f);//限制线的宽度


        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setLabelCount(8, false);
        leftAxis.setDrawLabels(false);//取消Y轴显示文字
        leftAxis.setAxisLineColor(getResources().getColor(R.color.color_refresh));//Y轴线的颜色
        // Only the day view gets the 10000 line; other modes strip all limit lines from the axis,
        // and the axis keeps its lines between calls.
        if (types==1){
            //只有当日数据才有目标达标值
            leftAxis.addLimitLine(yLimitLine);
        }else{
            leftAxis.removeAllLimitLines();
        }
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);//与上端的距离
        leftAxis.setDrawGridLines(false);//取消Y轴绘制网格
        // Bars start at zero, so their heights compare step counts directly.
        leftAxis.setAxisMinimum(0f);

        barChart.getLegend().setEnabled(false);

        setData(dataBeanList,barChart);
    }

    /**
     * Turns each entry's stepCount into a bar at x = i; an empty list gets one zero bar at x = 0,
     * so the chart always has an entry.
     */
    private void setData(List<HealthWristBean.DataBean> dataBeen, BarChart mChart) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        if (dataBeen.size()>0){
            for (int i = 0; i < dataBeen.size(); i++) {

                HealthWristBean.DataBean dataBean = dataBeen.get(i);

                yVals1.add(new BarEntry(
                        i,
                        Float.parseFloat(dataBean.getStepCount()),
                        getResources().getDrawable(R.drawable.star)));

            }
        }else{
            yVals1.add(new BarEntry(
                    0,
                    0,
                    getResources().getDrawable(R.drawable.star)));
        }



        BarDataSet set1;

        // Once the chart has data, its first data set is reused: its values are swapped and the
        // chart is told to recompute and redraw. The else branch runs when the chart has no data
        // yet, on the first call from initLayout, and the colour, width and value settings made
        // there carry over to later updates.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();//刷新

        } else {
            set1 = new BarDataSet(yVals1, "体重");
            set1.setDrawIcons(false);
            //是否在图上值
            set1.setDrawValues(false);

            //设置柱状图的颜色
            set1.setColors(new int[]{getResources().getColor( R.color.colorGreen)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(mTfLight);
            // Bar width is 0.4 of the x step of 1 between bars.
            data.setBarWidth(0.4f);
            mChart.setData(data);
        }


    }

}
