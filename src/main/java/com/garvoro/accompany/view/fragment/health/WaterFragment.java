/*
 * Shows a line chart of daily water values for one week or one month, fetched from a health report
 * endpoint and redrawn when the reply arrives. The radio group picks the span (calendar 2 for
 * week, 3 for month), and the arrow clicks shift an offset back from the current period. Both
 * paths update the period label and call findHealthReport. Each successful, current reply replaces
 * the shared heartRateList and passes it to setChart, which sizes the axes from the values and
 * hands the points to setData. A sequence counter keeps a slow reply for an earlier selection from
 * overwriting a newer one.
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

import foundation.activeandroid.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterFragment extends AbstractFragment {
    public static final String TAG = "WaterFragment";
    @BindView(R.id.chart_water)
    LineChart chart_water;
    @BindView(R.id.iv_water_left)
    ImageView iv_water_left;
    @BindView(R.id.iv_water_right)
    ImageView iv_water_right;
    @BindView(R.id.tv_water_time)
    TextView tv_water_time;
    @BindView(R.id.rg_select_time_water)
    RadioGroup rg_select_time_water;
    @BindView(R.id.rb_water_week)
    RadioButton rb_water_week;
    @BindView(R.id.rb_water_month)
    RadioButton rb_water_month;
    /**
     * Selected span, 2 for week and 3 for month, matching the types values that findHealthReport
     * and setChart test; it starts on week, which matches the label that layoutInit sets.
     */
    private int calendar = 2;
    /**
     * Points currently plotted, in the order the server sent them. Only a successful current reply
     * clears and refills it, so it keeps the previous period while a request is in flight.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    int dayChangeCount = 0;
    /**
     * Period offsets from the current week or month: 0 is the current one and -1 the one before.
     * They go down only through the left arrow, are clamped at 0 on the right, and are all reset
     * to 0 when the span changes.
     */
    int weekChangeCount = 0;
    int monthChangeCount = 0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_water;
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty list makes setChart draw its fallback axes with a maximum of 100.
        heartRateList = new ArrayList<>();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // This only sends the request; the chart is drawn just below with whatever heartRateList
        // holds, and the reply callback draws it again.
        findHealthReport(userRecordId, calendar, 0);
        rg_select_time_water.setOnCheckedChangeListener(new myCheckChangeListener());
        String week = TimerUtils.getTargetWeekDay(0);
        tv_water_time.setText(week);
        setChart(chart_water, heartRateList, calendar);
    }

    @Override
    @OnClick({R.id.iv_water_left, R.id.iv_water_right})
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()) {
            case R.id.iv_water_left:
                //左箭头
                if (calendar == 2) {
                    weekChangeCount--;
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_water_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {
                    monthChangeCount--;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_water_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
            case R.id.iv_water_right:
                //右箭头
                if (calendar == 2) {
                    weekChangeCount++;
                    // Clamp so the right arrow never moves past the current period: at offset 0 a
                    // click yields 1, which is reset to 0, and the current period is simply
                    // reloaded.
                    if (weekChangeCount > 0) {
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_water_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {
                    monthChangeCount++;
                    if (monthChangeCount > 0) {
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_water_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }

                break;

        }
    }

    /**
     * Returns the moment past days before now as yyyy-MM-dd HH:mm:ss. Calendar is lenient by
     * default, so going below day 1 rolls into the previous year; e.g. past 1 on January 1 gives
     * December 31 of the year before.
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
     * Builds the form parameters for one period and posts them. Types 2 asks for the week at
     * offset passCount and 3 for the month, both bucketed by day. The reply is applied only if no
     * later call has been made since, which requestSeq tracks.
     */
    private void findHealthReport(String userRecordId, int types, int passCount) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = dateFormat.format(date);
        String past1Day = getPastDate(1);
        Map<String, String> mMap = new HashMap<>();
        // Taken before the request so the callback can compare it with requestSeq; e.g. switching
        // from week to month issues 1 and then 2, and a late reply tagged 1 is discarded.
        final int seq = ++requestSeq;
        if (types == 2) {
            // Index 0 of the returned list is used as the range start and index 1 as its end.
            String startTime = TimerUtils.getTargetWeekDayTime(passCount).get(0);
            String endTime = TimerUtils.getTargetWeekDayTime(passCount).get(1);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            Log.e(TAG, "Week startTime" + startTime);
            Log.e(TAG, "Week endTime" + endTime);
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

        mMap.put("type", "water");
        mMap.put("numPerType", "7");
        // An empty userRecordId makes the request identify the user by the stored "Mac" value
        // instead, so exactly one of the two keys is sent.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        } else {
            mMap.put("deviceId", deviceId);
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to a cached response when the network
        // request fails; tag(this) files the call under this fragment.
        OkGo.<String> post("https://api.health.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体重数据" + response.body());
                        // reLogin sees every reply, stale ones included, because it runs before
                        // the sequence check.
                        reLogin(response.body(), getActivity());
                        if (seq != requestSeq) {
                            return;
                        }
                        // A body that does not parse leaves the chart and the list as they were;
                        // the body is parsed a second time below to get the bean.
                        if (JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class) != null) {
                            HealthWristBean healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                            // A non-empty reply replaces the list for a week or month span. An
                            // empty one clears the list, so setChart falls back to the placeholder
                            // axis and point.
                            if (healthWristBean.getData().size() > 0) {
                                if (types == 2) {
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_water, heartRateList, types);
                                } else if (types == 3) {
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_water, heartRateList, types);

                                }
                            } else {
                                heartRateList.clear();
                                setChart(chart_water, heartRateList, types);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Sets the chart up as a fixed, non-scrollable view and derives the axes from dataBeanList
     * before handing the points to setData. X labels come from each entry's time through
     * StringUtil.getWeekTime, one per point, and both Y axes run from 0 to the largest water value
     * plus 10.
     */
    private void setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeanList, int types) {
        mChart.setDrawGridBackground(false);
        // no description text
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        // disable dragging
        mChart.setDragEnabled(false);
        //是否可以缩放
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        // An empty list gets a single blank label rather than an empty array.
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
            values = new String[]{""};
        }
        MyXFormatter formatter = new MyXFormatter(values);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Forcing the count to the list size puts one label on each point; e.g. 7 daily values
        // give 7 labels.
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
                floats.add(Float.valueOf(dataBeanList.get(i).getWater()));
            }
            // Leaves 10 of headroom above the peak; e.g. values 120, 350 and 200 give a maximum of
            // 360, while no data gives 100. Each getWater value must parse as a number, or
            // Float.valueOf throws.
            float max = Collections.max(floats);
            leftAxis.setAxisMaximum(max + 10);
        } else {
            leftAxis.setAxisMaximum(100);
        }
        leftAxis.setAxisMinimum(0f);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{100, 200}, 0));
        leftAxis.enableGridDashedLine(3, 10, 0);
        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.enableAxisLineDashedLine(10, 5, 0);
        // The right axis shows no labels but gets the same range as the left, so both scales line
        // up.
        rightAxis.setDrawLabels(false);
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                floats.add(Float.valueOf(dataBeanList.get(i).getWater()));
            }
            float max = Collections.max(floats);
            rightAxis.setAxisMaximum(max + 10);
        } else {
            rightAxis.setAxisMaximum(100);
        }
        rightAxis.setAxisMinimum(0f);
        rightAxis.setYOffset(0f);
        // setData reads the field heartRateList, which every caller here also passes in as
        // dataBeanList.
        setData(heartRateList, mChart);
        mChart.getLegend().setEnabled(false);
    }
    /**
     * Turns each bean into an Entry whose x is its index and whose y is its water value, all with
     * the same icon. The first call creates and styles the data set; later calls reuse data set 0
     * and only replace its values, so the styling below applies only to a chart that has no data
     * yet.
     */
    private void setData(List<HealthWristBean.DataBean> BeansList, LineChart mChart) {
        ArrayList<Entry> values = new ArrayList<>();
        if (BeansList.size() > 0) {
            for (int i = 0; i < BeansList.size(); i++) {
                HealthWristBean.DataBean dataBean = BeansList.get(i);
                values.add(new Entry(i, Float.parseFloat(dataBean.getWater()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
            }
        } else {
            // An empty list still gets one point at x 0 and y -1, below the axis minimum of 0, so
            // the data set never holds zero entries.
            values.add(new Entry(0, -1f, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }
        LineDataSet set1;
        // In both branches, notifyDataChanged recomputes the data bounds and notifyDataSetChanged
        // recalculates the chart from them before invalidate redraws.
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
            set1.setDrawValues(false);
            set1.setLineWidth(1f);
            //撤销圆洞效果
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(true);

            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0f));
            set1.setFormSize(15.f);

            //如果SDK版本在18以上
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                //如果低于18，则设置为黑色填充
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            mChart.setData(data);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }

    }
    /**
     * Switching the span always restarts at the current period: the new type is requested with
     * offset 0, and every counter and the label are reset. The request goes out before the
     * counters are cleared, but it passes 0 directly, so the order does not change the result.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_water_week:
                    calendar = 2;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_water_time.setText(TimerUtils.getTargetWeekDay(weekChangeCount));
                    break;
                case R.id.rb_water_month:
                    calendar = 3;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_water_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    break;
            }
        }
    }
}
