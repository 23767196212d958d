/*
 * Shows basal metabolic rate readings for one user or device as a line chart, one week or one
 * month at a time. Picking week or month in the radio group, or pressing the left or right arrow,
 * changes the period offset and calls findHealthReport, which posts that range to the health
 * report service. A reply that is still current replaces heartRateList, and setChart redraws from
 * that list through setData. Together, calendar, weekChangeCount and monthChangeCount pick the
 * period shown, and requestSeq lets only the newest reply change the list.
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
import com.github.mikephil.charting.components.Description;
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

public class BmrFragment extends AbstractFragment {
    public static final String TAG = "BmrFragment";
    @BindView(R.id.chart_bmr)
    LineChart chart_bmr;
    @BindView(R.id.iv_bmr_left)
    ImageView iv_bmr_left;
    @BindView(R.id.iv_bmr_right)
    ImageView iv_bmr_right;

    @BindView(R.id.tv_bmr_time)
    TextView tv_bmr_time;
    @BindView(R.id.rg_select_time_bmr)
    RadioGroup rg_select_time_bmr;
    @BindView(R.id.rb_bmr_week)
    RadioButton rb_bmr_week;
    @BindView(R.id.rb_bmr_month)
    RadioButton rb_bmr_month;
    /**
     * Period mode: 2 means week and 3 means month. initListener treats any value other than 2 as
     * month, and findHealthReport adds no time range for other values.
     */
    private int calendar =2;
    /**
     * Holds the points of the period now shown. Each reply that passes the staleness check clears
     * and refills it, and setData always draws from it, so it must be non-null before layoutInit
     * draws the first chart.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    int dayChangeCount   = 0;
    /**
     * Offsets from the current week and month: 0 is the current period and -1 the one before. The
     * right arrow clamps them at 0, and the left arrow has no lower limit.
     */
    int weekChangeCount  = 0;
    int monthChangeCount = 0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_bmr;
    }

    @Override
    protected void initData() {
        super.initData();
        heartRateList = new ArrayList<>();
    }

    /**
     * Starts the request for the current week and, without waiting for it, draws the still-empty
     * list, so the chart shows a blank 0 to 100 range until the reply arrives.
     */
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        findHealthReport(userRecordId, calendar, 0);
        rg_select_time_bmr.setOnCheckedChangeListener(new myCheckChangeListener());
        String week = TimerUtils.getTargetWeekDay(0);
        tv_bmr_time.setText(week);
        setChart(chart_bmr, heartRateList, calendar);
    }

    /**
     * Both arrows share this handler through the binding. Only the counter of the active mode
     * moves, and the label is set before the request so that the text matches the period asked
     * for.
     */
    @Override
    @OnClick({R.id.iv_bmr_left, R.id.iv_bmr_right})
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()) {
            case R.id.iv_bmr_left://上一个 时间类型的左按钮，不一样
                if (calendar == 2) {
                    weekChangeCount--;
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_bmr_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                }  else {
                    monthChangeCount--;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_bmr_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
            case R.id.iv_bmr_right://下一个
                if (calendar == 2) {
                    weekChangeCount++;
                    // Example: at offset 0 a right press makes it 1, the clamp returns it to 0,
                    // and the current week is requested again.
                    if (weekChangeCount > 0) {
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_bmr_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {
                    monthChangeCount++;
                    if (monthChangeCount > 0) {
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_bmr_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Returns the local date and time past days before now, formatted as yyyy-MM-dd HH:mm:ss. The
     * lenient Calendar handles a day of year below 1: on 1 January with past 1 the day becomes 0,
     * which rolls to 31 December of the previous year.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }

    //查询基础代谢数据
    private void findHealthReport(String userRecordId, int types, int passCount) {
        // Each call takes a new sequence number before the request is sent. For example, if two
        // quick left presses make calls 4 and 5, only call 5's reply gets past the check in
        // onSuccess.
        final int seq = ++requestSeq;
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.format(date);
        getPastDate(1);
        Map<String, String> mMap = new HashMap<>();
        // Week and month each send a start and end time for the period passCount away from the
        // current one, and both use day as the unit.
        if (types==2){
            String startTime = TimerUtils.getTargetWeekDayTime(passCount).get(0);
            String endTime = TimerUtils.getTargetWeekDayTime(passCount).get(1);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            Log.e(TAG, "Week startTime"+startTime);
            Log.e(TAG, "Week endTime"+endTime);
            mMap.put("unit", "day");
        }  else if (types==3){
            String startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            String endTime = TimerUtils.getMonthDataTime(passCount).get(1);
            Log.e(TAG, "Month startTime"+startTime);
            Log.e(TAG, "Month endTime"+endTime);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            mMap.put("unit", "day");
        }
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");
        mMap.put("type", "bmr");
        mMap.put("numPerType", "7");
        // userRecordId must be non-null. An empty string switches the query from the user record
        // to the device id saved under the Mac key.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        } else {
            mMap.put("deviceId", deviceId);
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to a cached reply when the network
        // request fails. tag(this) groups the call under this fragment so it can be cancelled by
        // tag.
        OkGo.<String>post("https://api.health-app.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey).params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A newer call has started since this one, so this reply would show the
                        // wrong period.
                        if (seq != requestSeq) {
                            return;
                        }
                        LogUtils.e(TAG, "体重数据" + response.body());
                        reLogin(response.body(), getActivity());
                        // If parsing yields null, the list and chart are left as they were.
                        if (JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class) != null) {
                            HealthWristBean healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                            // A non-empty result replaces the list in week or month mode; any
                            // other mode leaves the list untouched.
                            if (healthWristBean.getData().size() > 0) {
                                if (types==2){
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_bmr, heartRateList, types);
                                } else if (types==3){
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_bmr, heartRateList, types);
                                }
                            }  else {
                                // An empty result still clears the list, so the previous period's
                                // points do not stay on screen.
                                heartRateList.clear();
                                setChart(chart_bmr, heartRateList, types);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The sequence check is not applied here, so a failed older request still
                        // shows the toast.
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sets the chart up as a fixed, non-draggable view with a tap marker. It then builds the x
     * labels and y ranges from dataBeanList and plots the points through setData.
     */
    private void setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeanList, int types) {
        mChart.setDrawGridBackground(false);
        Description description = mChart.getDescription();
        description.setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        // Each item gets one x label formatted from its time, in both modes; an empty list gets a
        // single blank label.
        String values[] = null;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            if (types== 2) {
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }
                Log.e(TAG, values.length + "");
            } else if (types== 3) {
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
        if (dataBeanList.size() > 0) {
            if (types== 2) {
                // With the count forced to the item count, each label falls on a point's index.
                xAxis.setLabelCount(dataBeanList.size(), true);
            } else if (types== 3) {
                xAxis.setLabelCount(dataBeanList.size(), true);
            }
        } else {
            xAxis.setLabelCount(0);
        }
        xAxis.setValueFormatter(formatter);
        YAxis leftAxis = mChart.getAxisLeft();
        // Each getBmr value must be a numeric string, or Float.valueOf throws
        // NumberFormatException. The axis top is 10 above the largest value: readings 1500 and
        // 1620 give a maximum of 1630.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                floats.add(Float.valueOf(dataBeanList.get(i).getBmr()));
            }
            float max = Collections.max(floats);
            leftAxis.setAxisMaximum(max + 10);
        } else {
            leftAxis.setAxisMaximum(100);
        }
        // The axis starts at 0 whatever the data, so heights are measured from zero and not from
        // the lowest reading.
        leftAxis.setAxisMinimum(0);
        leftAxis.setYOffset(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{100f, 200f}, 0));
        leftAxis.enableGridDashedLine(3f, 10f, 0f);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.enableAxisLineDashedLine(10, 5, 0);
        // The right axis hides its labels but repeats the left axis range, so both scales line up.
        rightAxis.setDrawLabels(false);
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                floats.add(Float.valueOf(dataBeanList.get(i).getBmr()));
            }
            float max = Collections.max(floats);
            rightAxis.setAxisMaximum(max + 10);
        } else {
            rightAxis.setAxisMaximum(100);
        }
        rightAxis.setAxisMinimum(0);
        rightAxis.setYOffset(0);
        // Plots heartRateList, which is the same list every caller passes as dataBeanList.
        setData(heartRateList, mChart);
        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setEnabled(false);

    }

    /**
     * Turns each item into an Entry at its list index, with the parsed bmr as y and an icon. It
     * then updates the chart's first data set in place if one exists, or builds a styled set if
     * not.
     */
    private void setData(List<HealthWristBean.DataBean> BeansList, LineChart mChart) {

        ArrayList<Entry> values = new ArrayList<>();
        if (BeansList.size() > 0) {
            for (int i = 0; i < BeansList.size(); i++) {
                HealthWristBean.DataBean dataBean = BeansList.get(i);
                values.add(new Entry(i, Float.parseFloat(dataBean.getBmr()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
            }
        } else {

            // With no data, a single placeholder point is added at y -1, below the axis minimum of
            // 0 set in setChart.
            values.add(new Entry(0, -1, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }
        // Reusing the first data set keeps its styling across periods: only the values are
        // swapped, then the chart recomputes and redraws.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "心率");
            set1.setColor(getResources().getColor(R.color.colorGreen));
            set1.setDrawCircles(false);
            set1.setDrawIcons(true);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawValues(false);
            set1.setLineWidth(1f);//线宽
            set1.setDrawCircleHole(false);
            // set the filled area
            set1.setDrawFilled(true);
            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                // Below API level 18, a solid black fill takes the place of the gradient drawable.
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a line data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            mChart.setData(data);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }
    /**
     * Switching between week and month resets all period offsets to 0, requests the current period
     * and shows its label, using the same TimerUtils helpers as the arrows.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_bmr_week:
                    // calendar is set before the request, so findHealthReport and later arrow
                    // presses use the new mode.
                    calendar = 2;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_bmr_time.setText(TimerUtils.getTargetWeekDay(weekChangeCount));
                    break;
                case R.id.rb_bmr_month:
                    calendar = 3;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_bmr_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    break;
                default:
                    break;
            }
        }
    }
}
