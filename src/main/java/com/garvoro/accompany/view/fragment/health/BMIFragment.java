/*
 * Plots a user's BMI readings as a line chart for one week or one month, with arrows stepping
 * through earlier periods. Two radio buttons set calendar to 2 (week) or 3 (month) and reset all
 * offsets. The arrows move weekChangeCount or monthChangeCount, update the period label and call
 * findHealthReport. findHealthReport posts the time range and filters, drops replies overtaken by
 * a newer request, and replaces heartRateList with the accepted data. setChart then rebuilds axes
 * and labels from that list and hands off to setData to load or update the single data set.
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

import foundation.activeandroid.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMIFragment extends AbstractFragment {

    @BindView(R.id.chart_bmi)
    LineChart chart_bmi;
    @BindView(R.id.rb_bmi_week)
    RadioButton rb_bmi_week;
    @BindView(R.id.rb_bmi_month)
    RadioButton rb_bmi_month;
    @BindView(R.id.rg_select_time_bmi)
    RadioGroup rg_select_time_bmi;
    @BindView(R.id.iv_bmi_left)
    ImageView iv_bmi_left;
    @BindView(R.id.iv_bmi_right)
    ImageView iv_bmi_right;
    @BindView(R.id.tv_bmi_time)
    TextView tv_bmi_time;
    //2表示按周查询，3表示按月查询
    private int calendar = 2;

    /**
     * Offsets from the current period, counted in weeks or months. 0 is the current period and
     * negative values go back in time. The right arrow never lets them exceed 0. dayChangeCount is
     * only ever reset, never read.
     */
    int dayChangeCount = 0;
    int weekChangeCount = 0;
    int monthChangeCount = 0;
    /**
     * Holds the BMI points currently plotted. Each accepted reply replaces its contents wholesale
     * rather than appending.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;
    public static final String TAG = "BMIFragment";

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_bmi;
    }

    @Override
    public void initData() {
        super.initData();
        heartRateList = new ArrayList<>();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        //获取近一周数据
        findHealthReport(userRecordId, calendar, 0);
        //RadioGroup的点击事件监听
        rg_select_time_bmi.setOnCheckedChangeListener(new myCheckChangeListener());
        //获取当前时间
        String week = TimerUtils.getTargetWeekDay(0);
        tv_bmi_time.setText(week);
        // Draws whatever heartRateList holds right away. The reply to the request above redraws
        // the chart when it arrives.
        setChart(chart_bmi, heartRateList, calendar);
    }


    @Override
    @OnClick({R.id.iv_bmi_left, R.id.iv_bmi_right})
    protected void initListener(View view) {
        super.initListener(view);
        // Each arrow acts on the week offset when calendar is 2 and on the month offset otherwise.
        // It updates the label and requests data for that period.
        switch (view.getId()) {
            //时间变更（左）
            case R.id.iv_bmi_left:
                if (calendar == 2) {
                    weekChangeCount--;
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_bmi_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {
                    monthChangeCount--;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_bmi_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
            //时间变更（右）
            case R.id.iv_bmi_right:
                if (calendar == 2) {
                    weekChangeCount++;
                    // Clamping keeps the view from moving into future periods. For example, -1
                    // becomes 0 on one tap. At 0 a tap gives 1, which is clamped back to 0, and
                    // the current week is simply requested again.
                    if (weekChangeCount > 0) {
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_bmi_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {
                    monthChangeCount++;
                    if (monthChangeCount > 0) {
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_bmi_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
        }
    }

    /**
     * Moves the current time back by past days by setting DAY_OF_YEAR. A lenient Calendar
     * normalises values that run out of range. For example, past 1 on the first day of a year
     * yields the last day of the previous year. The result keeps the current time of day.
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
     * 请求hrp数据
     *
     * @param userRecordId
     * @param types
     * @param passCount
     */
    private void findHealthReport(String userRecordId, final int types, int passCount) {
        // Every call takes a new sequence number. The reply callback compares it with requestSeq,
        // so only the newest request may update the chart.
        final int seq = ++requestSeq;
        //获取当前时间
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String defStartTime = dateFormat.format(date);

        String defEndTime = getPastDate(1);
        Map<String, String> mMap = new HashMap<>();
        // Week (2) and month (3) each fetch their start and end from TimerUtils, calling it twice,
        // once per bound. Both ask for daily points. Any other types value adds no time range.
        if (types == 2) {
            //一星期
            String startTime = TimerUtils.getTargetWeekDayTime(passCount).get(0);
            String endTime = TimerUtils.getTargetWeekDayTime(passCount).get(1);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            Log.e(TAG, "Week startTime" + startTime);
            Log.e(TAG, "Week endTime" + endTime);
            mMap.put("unit", "day");
        } else if (types == 3) {
            //一月
            String startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            String endTime = TimerUtils.getMonthDataTime(passCount).get(1);
            Log.e(TAG, "Month startTime" + startTime);
            Log.e(TAG, "Month endTime" + endTime);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            //一月周期
            mMap.put("unit", "day");

        }
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");
        // type and numPerType are sent for both periods, plus either the user record id or the
        // device id.
        mMap.put("type", "bmi");
        mMap.put("numPerType", "7");
        // An empty userRecordId makes the query fall back to the stored "Mac" value as deviceId.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        } else {
            mMap.put("deviceId", deviceId);
        }
        /**
         * 获取BMI数据
         */
        OkGo.<String>post("https://api.healthapp.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Example: two quick left taps issue requests 1 and 2. If reply 1 arrives
                        // after reply 2, seq is 1 while requestSeq is 2, so it is dropped and
                        // cannot overwrite the newer period.
                        if (seq != requestSeq) {
                            return;
                        }
                        LogUtils.e(TAG, "体重数据" + response.body());
                        // reLogin sees every accepted body before it is parsed.
                        reLogin(response.body(), getActivity());
                        if (JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class) != null) {
                            HealthWristBean healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                            // Non-empty data replaces the list in both period branches. Empty data
                            // clears the list, so the chart shows the no-data placeholder rather
                            // than the previous period.
                            if (healthWristBean.getData().size() > 0) {
                                if (types == 2) {//一周
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_bmi, heartRateList, types);
                                } else if (types == 3) {//一月
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_bmi, heartRateList, types);
                                }
                            } else {
                                heartRateList.clear();
                                setChart(chart_bmi, heartRateList, types);
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request leaves the chart showing the previous data and only
                        // shows a short network-error toast.
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * @param mChart
     * @param dataBeans
     * @param types     3表示按月查询，2表示按周查询
     */
    private void setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeans, int types) {
        // Touch stays on so the marker view can show a tapped point. Dragging, scaling and pinch
        // zoom are off, so the chart always shows the whole period.
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);//关闭描述
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        //关闭XY轴上的双击缩放
        mChart.setPinchZoom(false);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv);

        String[] mWeeks = null;

        if (dataBeans != null && dataBeans.size() > 0) {

            // Both periods build one label per point from its time via StringUtil.getWeekTime, so
            // label i belongs to entry i in setData.
            if (types == 2) {
                mWeeks = new String[dataBeans.size()];
                for (int i = 0; i < dataBeans.size(); i++) {
                    mWeeks[i] = StringUtil.getWeekTime(dataBeans.get(i).getTime());

                }
                Log.e(TAG, mWeeks.length + "");

            } else if (types == 3) {

                mWeeks = new String[dataBeans.size()];
                for (int i = 0; i < dataBeans.size(); i++) {
                    mWeeks[i] = StringUtil.getWeekTime(dataBeans.get(i).getTime());

                }
                Log.e(TAG, mWeeks.length + "");
            }

        } else {
            // One blank label matches the single placeholder entry that setData adds at x 0 when
            // there is no data.
            mWeeks = new String[]{""};
        }

        MyXFormatter myXFormatter = new MyXFormatter(mWeeks);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // setLabelCount with force true draws exactly size labels, evenly spaced, for up to 25
        // points. With entries at x 0..n-1, each label lands on its point; above 25, labels step
        // by whole indexes instead.
        if (dataBeans.size() > 0) {
            if (types == 2) {
                xAxis.setLabelCount(dataBeans.size(), true);
            } else if (types == 3) {
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(dataBeans.size(), dataBeans.size() <= 25);
            }
        } else {
            // No data means no x-axis labels are requested.
            xAxis.setLabelCount(0);
        }

        xAxis.setValueFormatter(myXFormatter);

        YAxis leftAxis = mChart.getAxisLeft();


        if (dataBeans != null && dataBeans.size() > 0) {

            List<Float> strings = new ArrayList<>();
            for (int i = 0; i < dataBeans.size(); i++) {
                strings.add(Float.valueOf(dataBeans.get(i).getBmi()));
            }
            // The axis top is the largest BMI plus 10. For example, readings 21.4 and 23.5 give a
            // maximum of 33.5, and 100 is used when there is no data.
            float max = Collections.max(strings);
            // axis range
            leftAxis.setAxisMaximum(max + 10);
        } else {
            leftAxis.setAxisMaximum(100);
        }
        // The axis minimum is fixed at 0 whatever the readings are.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setYOffset(0f);
        //网格线设置
        leftAxis.setDrawGridLines(true);
        //y轴绘制基线参考线
        leftAxis.setDrawZeroLine(true);
        //设置虚线
        leftAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{100, 200}, 0));
        leftAxis.enableGridDashedLine(3f, 10f, 0f);
        // The right axis repeats the left axis range without labels so both sides scale alike.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.enableAxisLineDashedLine(10f, 5f, 0f);
        rightAxis.setDrawLabels(false);
        if (dataBeans != null && dataBeans.size() > 0) {
            List<Float> strings = new ArrayList<>();
            for (int i = 0; i < dataBeans.size(); i++) {
                strings.add(Float.valueOf(dataBeans.get(i).getBmi()));
            }
            float max = Collections.max(strings);
            rightAxis.setAxisMaximum(max + 10);
        } else {
            rightAxis.setAxisMaximum(100);
        }
        rightAxis.setAxisMinimum(0f);
        rightAxis.setYOffset(0f);
        // setData reads heartRateList directly. Every call to setChart here passes that same list
        // as dataBeans, so labels and points come from one list.
        setData(heartRateList, mChart);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * 设置图表具体数据
     *
     * @param beansList
     * @param mChart
     */
    private void setData(List<HealthWristBean.DataBean> beansList, LineChart mChart) {
        // Entry x values are the indexes 0..n-1, matching the label positions set in setChart.
        ArrayList<Entry> values = new ArrayList<>();

        if (beansList.size() > 0) {
            for (int i = 0; i < beansList.size(); i++) {
                HealthWristBean.DataBean dataBean = beansList.get(i);
                // getBmi is parsed as a float. A value that is not numeric makes parseFloat throw
                // a NumberFormatException.
                float val = Float.parseFloat(dataBean.getBmi());
                values.add(new Entry(i, val, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
            }
        } else {
            //如果当前日期无数据
            float val = -1;
            // With no data a single point at y -1 is added, below the axis minimum of 0 set in
            // setChart.
            values.add(new Entry(0, val, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }
        LineDataSet set1;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // After the first draw the chart already holds one data set. Only its values are
            // swapped, so the styling below is applied once.
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "BMI");
            // Circles, value text and circle holes are off. Each point's icon is drawn instead,
            // and the area under the line is filled.
            set1.setColor(getResources().getColor(R.color.colorGreen));
            set1.setDrawCircles(false);
            set1.setDrawIcons(true);
            //上升曲线和下降曲线的模式设置
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawValues(false);
            //折线的宽度
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            // Fill drawables need API level 18. Older devices get a plain black fill.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            mChart.setData(data);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

    /**
     * Selecting a period switches calendar, requests the current period with offset 0 and resets
     * every offset counter. The label then shows the current week or month.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            switch (checkId) {
                //选择一周
                case R.id.rb_bmi_week:
                    // Switching the period resets every offset to the current period.
                    calendar = 2;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_bmi_time.setText(TimerUtils.getTargetWeekDay(weekChangeCount));
                    break;
                //选择一月
                case R.id.rb_bmi_month:
                    calendar = 3;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_bmi_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    break;
            }
        }

    }

}
