/*
 * Shows muscle readings for a week or a month as a line chart and lets the user step back through
 * earlier periods. The radio group picks the period type, kept in calendar (2 for week, 3 for
 * month), and the arrow buttons move an offset that is 0 for the current period and negative for
 * earlier ones. Each change relabels tv_muscle_time and calls findHealthReport, which posts the
 * period's start and end times and, on success, refills heartRateList and redraws through setChart
 * and setData.
 */
package com.garvoro.accompany.view.fragment.health;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.AbstractFragment;
import com.garvoro.accompany.model.bean.HealthWristBean;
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
import com.github.mikephil.charting.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import foundation.activeandroid.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 肌肉
 */

public class MuscleFragment extends AbstractFragment {
    public static final String TAG = "MuscleFragment";
    @BindView(R.id.chart_muscle)
    LineChart chart_muscle;
    @BindView(R.id.iv_muscle_left)
    ImageView iv_muscle_left;
    @BindView(R.id.iv_muscle_right)
    ImageView iv_muscle_right;
    @BindView(R.id.tv_muscle_time)
    TextView tv_muscle_time;
    @BindView(R.id.rg_select_time_muscle)
    RadioGroup rg_select_time_muscle;
    @BindView(R.id.rb_muscle_week)
    RadioButton rb_muscle_week;
    @BindView(R.id.rb_muscle_month)
    RadioButton rb_musclet_month;
    /**
     * Holds the readings currently plotted; findHealthReport clears and refills it in place, and
     * setData reads this field directly.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    /**
     * Period type: 2 means week and 3 means month; initListener treats any value other than 2 as
     * month.
     */
    private int calendar = 2;
    int dayChangeCount = 0;
    /**
     * Offsets from the current week and month: 0 is the current one, -1 the one before. They never
     * go above 0, because the right arrow clamps them there.
     */
    int weekChangeCount = 0;
    int monthChangeCount = 0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_muscle;
    }


    @Override
    protected void initData() {
        super.initData();
        heartRateList = new ArrayList<>();

    }


    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The request goes out before the chart is drawn; the empty chart from setChart below
        // stays until the reply arrives and redraws it.
        findHealthReport(userRecordId, calendar, 0);


        rg_select_time_muscle.setOnCheckedChangeListener(new myCheckChangeListener());
        String week = TimerUtils.getTargetWeekDay(0);
        tv_muscle_time.setText(week);
        setChart(chart_muscle, heartRateList, calendar);
    }

    @Override
    @OnClick({R.id.iv_muscle_left, R.id.iv_muscle_right})
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()) {
            case R.id.iv_muscle_left:
                // Example: from the current week (offset 0) a left tap makes the offset -1, so the
                // label and the request both move to the previous week.
                if (calendar == 2) {
                    weekChangeCount--;
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_muscle_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {
                    monthChangeCount--;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_muscle_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }


                break;
            case R.id.iv_muscle_right:
                if (calendar == 2) {
                    weekChangeCount++;
                    // Right taps from -1 reach 0; one more tap gives 1, which is reset to 0, so
                    // the current period is requested again rather than a future one.
                    if (weekChangeCount > 0) {
                        //不能超过当前周
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_muscle_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {
                    monthChangeCount++;
                    if (monthChangeCount > 0) {
                        //不能超过当前月
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_muscle_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
        }
    }


    //设置RadioButton监听
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Switching type restarts at the current period: the request is sent with offset 0 and
            // then every counter is reset to 0 to match.
            switch (checkedId) {
                case R.id.rb_muscle_week:
                    calendar = 2;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_muscle_time.setText(TimerUtils.getTargetWeekDay(weekChangeCount));
                    break;
                case R.id.rb_muscle_month:
                    calendar = 3;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_muscle_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    break;
            }
        }
    }


    /**
     * Relies on Calendar's lenient default, so a day of year below 1 rolls back into the previous
     * year; for example past = 1 on a year's first day gives the last day of the year before. The
     * time of day stays that of now.
     */
    public static String getPastDate(int past) {
        //获得当前日期
        Calendar calendar = Calendar.getInstance();
        //设置当前时间在这一年中的天数减去需要显示的几天前
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //格式化日期
        String result = dfs.format(today);
        return result;
    }

    /**
     * types selects week (2) or month (3); any other value sends no startTime, endTime or unit.
     * passCount is the period offset, 0 for the current one. userRecordId must not be null, since
     * equals is called on it. The method returns once the request is queued; results arrive in the
     * callback.
     */
    private void findHealthReport(String userRecordId, final int types, int passCount) {

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        //当前天
        String temps = simpleDateFormat.format(date);
        //当前天的前一天
        String t3 = getPastDate(1);



        Map<String, String> mMap = new HashMap<>();
        //如果是以周为单位
        if (types == 2) {
            // The helper's list is used as a pair: index 0 is the start time and index 1 the end
            // time.
            String startTime = TimerUtils.getTargetWeekDayTime(passCount).get(0);
            String endTime = TimerUtils.getTargetWeekDayTime(passCount).get(1);


            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            Log.e(TAG, "Week startTime" + startTime);
            Log.e(TAG, "Week endTime" + endTime);

            // Both period types ask the server for one value per day.
            mMap.put("unit", "day");
        } else if (types == 3) {
            String startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            String endTime = TimerUtils.getMonthDataTime(passCount).get(1);
            Log.e(TAG, "Month startTime" + startTime);
            Log.e(TAG, "Month endTime" + endTime);

            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);

            mMap.put("unit", "day");
        }
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");
        mMap.put("type", "muscle");
        mMap.put("numPerType", "7");
        // An empty userRecordId switches the query to the device id stored under "Mac" in
        // ShareMgr; only one of the two keys is ever sent.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        } else {
            mMap.put("deviceId", deviceId);
        }


        PostRequest<String> stringPostRequest = OkGo.<String>post("https://api.healthapp.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this);
        // The counter is raised before execute so this callback captures its own number; any later
        // call raises requestSeq again and makes this reply stale.
        final int seq = ++requestSeq;
        stringPostRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Stale replies are dropped before reLogin or parsing, so a slow answer for an
                // older period cannot overwrite the newer chart.
                if (seq != requestSeq) {
                    return;
                }
                LogUtils.e(TAG, "体重数据" + response.body());
                reLogin(response.body(), getActivity());
                // If parsing yields null, the list and chart are left as they were.
                if (JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class) != null) {
                    HealthWristBean healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                    // 不为空 即返回了数据
                    if (healthWristBean.getData().size() > 0) {
                        //赋值
                        if (types == 2) {
                            //取出7天的集合 按天为单位
                            heartRateList.clear();
                            // The list is cleared and refilled rather than replaced, because
                            // setData plots this same field.
                            heartRateList.addAll(healthWristBean.getData());
                            setChart(chart_muscle, heartRateList, types);
                        } else if (types == 3) {
                            //取出31天的集合 按天为单位
                            heartRateList.clear();
                            heartRateList.addAll(healthWristBean.getData());
                            setChart(chart_muscle, heartRateList, types);
                        }
                    } else {
                        //未返回数据
                        heartRateList.clear();

                        // An empty data array clears the list, so setChart draws the placeholder
                        // point instead of the previous period's readings.
                        setChart(chart_muscle, heartRateList, types);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike onSuccess, this path does not check requestSeq, so a failure of an older
                // request still shows the toast.
                super.onError(response);
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Rebuilds the marker, axes and labels on every call, then hands the points to setData. X
     * labels come from StringUtil.getWeekTime for each reading's time in both week and month mode;
     * both y axes run from 0 to the highest reading plus 10.
     */
    private void setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeanList, int types) {

        mChart.setDrawGridBackground(false);
        // no description text
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        // 是否设置x Y 轴同时缩放
        mChart.setPinchZoom(false);
        // 设置左三角的弹框
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        // A new marker view is created and attached on each redraw.
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        String[] values = null;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            if (types == 2) {
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }

                Log.e(TAG, values.length + "");
            } else if (types == 3) {
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }

                Log.e(TAG, values.length + "");
            }
        } else {
            // With no data a single empty label is supplied, so the formatter still has an entry
            // for index 0.
            values = new String[]{""};
        }

        MyXFormatter formatter = new MyXFormatter(values);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // The label count equals the number of readings and is forced, so 7 readings give exactly
        // 7 labels, one under each point.
        if (dataBeanList.size() > 0) {
            if (types == 2) {
                xAxis.setLabelCount(dataBeanList.size(), true);
            } else if (types == 3) {
                xAxis.setLabelCount(dataBeanList.size(), true);
            }

        } else {
            xAxis.setLabelCount(0);
        }
        xAxis.setValueFormatter(formatter);


        YAxis leftAxis = mChart.getAxisLeft();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                floats.add(Float.valueOf(dataBeanList.get(i).getMuscle()));
            }
            // Float.valueOf throws NumberFormatException if a muscle value is not a number.
            // Example: readings 30.5, 42 and 38 give a maximum of 42 and an axis top of 52.
            float max = Collections.max(floats);
            leftAxis.setAxisMaximum(max + 10);
        } else {
            // With no readings the axis spans 0 to 100.
            leftAxis.setAxisMaximum(100);
        }

        leftAxis.setAxisMinimum(0);
        leftAxis.setYOffset(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{100, 200}, 0));
        leftAxis.enableGridDashedLine(3f, 10f, 0f);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.enableAxisLineDashedLine(10, 5, 0);
        rightAxis.setDrawLabels(false);
        // The right axis gets the same range as the left so the two scales line up; its labels are
        // hidden.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                floats.add(Float.valueOf(dataBeanList.get(i).getMuscle()));
            }
            float max = Collections.max(floats);
            rightAxis.setAxisMaximum(max + 10);
        } else {
            rightAxis.setAxisMaximum(100);
        }
        rightAxis.setAxisMinimum(0);
        rightAxis.setYOffset(0);
        // Plots heartRateList rather than dataBeanList; every caller of setChart passes
        // heartRateList, so both name the same list.
        setData(heartRateList, mChart);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Each point's x value is its index in the list, matching the label indexes handed to
     * MyXFormatter in setChart.
     */
    private void setData(List<HealthWristBean.DataBean> BeansList, LineChart mChart) {
        ArrayList<Entry> values = new ArrayList<>();
        if (BeansList.size() > 0) {
            for (int i = 0; i < BeansList.size(); i++) {
                HealthWristBean.DataBean dataBean = BeansList.get(i);
                values.add(new Entry(i, Float.parseFloat(dataBean.getMuscle()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
            }
        } else {

            // Empty input still gets one entry; this placeholder at y = -1 sits below the axis
            // minimum of 0 that setChart sets.
            values.add(new Entry(0, -1, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }

        LineDataSet set1;

        // After the first draw the existing data set is reused and only its values are replaced,
        // so the styling below is applied once per chart.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "心率");

            set1.setColor(getResources().getColor(R.color.colorGreen));
            set1.setDrawCircles(false);

            set1.setDrawIcons(true);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawValues(false);//是否显示数值
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // Fill drawables need API level 18 or later; older devices get a plain black fill.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
            // Both notify calls make the chart recompute its ranges from the new data before
            // invalidate redraws it.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

}
