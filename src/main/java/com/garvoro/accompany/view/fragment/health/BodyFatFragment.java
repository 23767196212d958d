/*
 * Shows visfat readings as a line chart, one week or one month at a time, using data fetched from
 * a health-report endpoint. layoutInit sends the first request, wires the week/month radio group
 * and draws the chart from the still-empty list. The arrow clicks move a period offset back or
 * forward, and every change calls findHealthReport. Each call stamps a sequence number, and its
 * success callback refills or clears heartRateList before calling setChart. setChart sets up both
 * axes from that list and then plots it through setData. The offset counters, calendar and
 * heartRateList are shared by the click handlers, the network callback and the chart code.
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

/**
 * 内脏脂肪
 */

public class BodyFatFragment extends AbstractFragment {



    public static final String TAG = "VisfatFragment";
    @BindView(R.id.chart_visfat)
    LineChart chart_visfat;
    @BindView(R.id.iv_visfat_left)
    ImageView iv_visfat_left;
    @BindView(R.id.iv_visfat_right)
    ImageView iv_visfat_right;
    @BindView(R.id.tv_visfat_time)
    TextView tv_visfat_time;

    /**
     * Mode switch: the code only ever assigns 2 (week ranges) or 3 (month ranges), and every
     * branch below tests these two values.
     */
    private int calendar = 2; //默认以周形式显示
    int dayChangeCount = 0;
    /**
     * Offsets count periods from the current one: 0 is the current week or month and -1 the one
     * before. The right arrow clamps them at 0, so they never become positive.
     */
    int weekChangeCount = 0;
    /**
     * Month offset, kept like weekChangeCount. Both are reset to 0 whenever the radio selection
     * changes.
     */
    int monthChangeCount = 0;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;
    @BindView(R.id.rg_select_time_visfat)
    RadioGroup rg_select_time_visfat;//周、月选择
    @BindView(R.id.rb_visfat_week)
    RadioButton rb_visfat_week;
    @BindView(R.id.rb_visfat_month)
    RadioButton rb_visfat_month;

    /**
     * heartRateList holds the readings currently charted. setData reads this field directly rather
     * than its argument, so the callback clears and refills this same list in place.
     */
    private List<HealthWristBean.DataBean> heartRateList;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_bodyfat;
    }

    @Override
    protected void initData() {
        super.initData();
        // layoutInit hands this list to setChart, which calls size() on it when setting the label
        // count, so it has to exist before layoutInit runs.
        heartRateList = new ArrayList<>();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        //请求网络设置数据
        findHealthReport(userRecordId, calendar, 0);
        // Each check change restarts the chosen mode at offset 0 through myCheckChangeListener.
        rg_select_time_visfat.setOnCheckedChangeListener(new myCheckChangeListener());
        // Offset 0 labels the current week, which matches the passCount of 0 in the request just
        // sent.
        String week = TimerUtils.getTargetWeekDay(0);
        tv_visfat_time.setText(week);
        // While the list is empty this draws the placeholder: one point at y -1, one blank label
        // and a 0–100 axis.
        setChart(chart_visfat, heartRateList, calendar);
    }
    /**
     * Switching modes sets calendar, requests offset 0 of the new mode, resets every counter and
     * relabels the period text. The request passes 0 directly, so sending it before the counters
     * reset gives the same range.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_visfat_week:
                    calendar = 2;

                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_visfat_time.setText(TimerUtils.getTargetWeekDay(weekChangeCount));
                    break;
                case R.id.rb_visfat_month:
                    calendar = 3;
                    findHealthReport(userRecordId, calendar, 0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_visfat_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    break;
            }
        }
    }

    /**
     * Both arrow images land here through the binding class, and the view id picks the branch.
     * Each step updates the offset first, so the label and the request always use the same new
     * value.
     */
    @Override
    @OnClick({R.id.iv_visfat_left, R.id.iv_visfat_right})
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()) {
            case R.id.iv_visfat_left:
                //改变日期
                if (calendar == 2) {

                    // Example: starting from the current week (0), two left clicks give -2, and
                    // both the label and the request use -2. There is no lower limit.
                    weekChangeCount--;
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_visfat_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);
                } else {

                    // Any calendar value other than 2 steps the month offset.
                    monthChangeCount--;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_visfat_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }

                break;
            case R.id.iv_visfat_right:
                //加载下一页数据
                if (calendar == 2) {
                    weekChangeCount++;
                    // Clamp: at offset 0 a right click computes 1, which is reset to 0, so the
                    // current week is simply requested again.
                    if (weekChangeCount > 0) {
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_visfat_time.setText(week);
                    findHealthReport(userRecordId, calendar, weekChangeCount);

                } else {
                    monthChangeCount++;
                    // Same clamp for months: the right arrow never moves past the current month.
                    if (monthChangeCount > 0) {
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_visfat_time.setText(month);
                    findHealthReport(userRecordId, calendar, monthChangeCount);
                }
                break;
        }
    }

    //当前时间之前 past 天的时间
    public static String getPastDate(int past) {
        // Moves day-of-year back by past days and keeps the current time of day. Calendar is
        // lenient by default, so on January 1 a past of 1 rolls over to December 31 of the
        // previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }

    /**
     * Builds the POST parameters for one period and sends them. types picks the range source (2 =
     * week, 3 = month), and passCount is the offset handed to TimerUtils. Element 0 of the
     * returned pair is sent as startTime and element 1 as endTime, together with unit day, type
     * visfat and numPerType 7.
     */
    private void findHealthReport(String userRecordId, final int types, int passCount) {
        // Example: two quick arrow clicks send calls 4 and 5. If reply 4 arrives after call 5 was
        // sent, 4 != requestSeq (5), so reply 4 returns without touching the chart.
        final int seq = ++requestSeq;
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTimes = simpleDateFormat.format(date);
        String endTimes = getPastDate(1);
        Map<String, String> mMap = new HashMap<>();
        if (types == 2) {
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
        mMap.put("type", "visfat");
        mMap.put("numPerType", "7");
        // An empty userRecordId switches identification to the stored Mac value, sent as deviceId.
        // Only one of the two keys is ever put in the map.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        } else {
            mMap.put("deviceId", deviceId);
        }
        // REQUEST_FAILED_READ_CACHE goes to the network first and reads the cached reply if the
        // request fails. tag(this) groups the request under this fragment.
        OkGo.<String>post("https://api.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        LogUtils.e(TAG, "体重数据" + response.body());
                        reLogin(response.body(),getActivity());
                        // A body that fails to parse returns before the list is touched, so the
                        // chart keeps the previous period's points.
                        if (null == JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class)) {
                            return;
                        }
                        HealthWristBean healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                        // An empty data list clears heartRateList, so setChart shows the
                        // placeholder instead of the old period.
                        if (healthWristBean.getData().size() > 0) {
                            // When there is data, the chart is refreshed only for types 2 and 3,
                            // and both branches do identical work.
                            if (types == 2) {
                                heartRateList.clear();
                                heartRateList.addAll(healthWristBean.getData());
                                setChart(chart_visfat, heartRateList, types);
                            } else if (types == 3) {
                                heartRateList.clear();
                                heartRateList.addAll(healthWristBean.getData());
                                setChart(chart_visfat, heartRateList, types);
                            }
                        } else {
                            heartRateList.clear();
                            setChart(chart_visfat, heartRateList, types);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a toast is shown here: heartRateList and the chart keep their
                        // previous contents.
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sets up the chart for the given list and mode, then plots through setData. X labels come
     * from each reading's time via StringUtil.getWeekTime. Both Y axes run from 0 to the largest
     * visfat plus 10, or from 0 to 100 when the list is empty.
     */
    private void setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeanList, int types) {
        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        //enable pinch的手势监听,设置不可缩放
        mChart.setPinchZoom(false);

        //添加当前点对应的值
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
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
                    // Month mode formats its labels with the same getWeekTime call as week mode.
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }

                Log.e(TAG, values.length + "");
            }
        } else {
            // The one blank label pairs with the single placeholder entry that setData adds at x
            // 0.
            values = new String[]{""};
        }
        MyXFormatter formatter = new MyXFormatter(values);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置横轴数据不画格子线
        xAxis.setDrawGridLines(false);
        // The forced label count equals the number of readings, so each point at x 0..n-1 gets one
        // label. For example, 7 readings give 7 labels.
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
                // visfat arrives as a string, and Float.valueOf throws NumberFormatException on a
                // non-numeric value.
                floats.add(Float.valueOf(dataBeanList.get(i).getVisfat()));
            }
            float max = Collections.max(floats);
            // Adds 10 of headroom above the highest reading. For example, readings 8, 12 and 9
            // give an axis top of 22.
            leftAxis.setAxisMaximum(max + 10);

        } else {
            leftAxis.setAxisMaximum(100f);
        }
        leftAxis.setAxisMinimum(0f);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true); // draw a zero line
        leftAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{100, 200}, 0));
        leftAxis.enableGridDashedLine(3f, 10f, 0f);

        YAxis rightAxis = mChart.getAxisRight();
        //设置Y轴左边右边都画虚线
        rightAxis.enableAxisLineDashedLine(10f, 5f, 0f);
        //不画右侧Y轴文字
        rightAxis.setDrawLabels(false);
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                floats.add(Float.valueOf(dataBeanList.get(i).getVisfat()));
            }
            float max = Collections.max(floats);
            // The right axis gets the same range, computed the same way, with its labels hidden.
            rightAxis.setAxisMaximum(max + 10);
        } else {
            rightAxis.setAxisMaximum(100f);
        }
        rightAxis.setAxisMinimum(0f);
        rightAxis.setYOffset(0f);
        //设置数据
        setData(heartRateList, mChart);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * Turns the list into entries with x = index and y = visfat. An empty list becomes a single
     * entry at (0, -1), below the axis minimum of 0. The first call creates and styles the data
     * set; later calls reuse data set 0 and only swap its values, so the styling runs once per
     * chart.
     */
    private void setData(List<HealthWristBean.DataBean> BeansList, LineChart mChart) {

        ArrayList<Entry> values = new ArrayList<Entry>();
        if (BeansList.size() > 0) {
            for (int i = 0; i < BeansList.size(); i++) {
                HealthWristBean.DataBean dataBean = BeansList.get(i);
                // Every entry carries an icon drawable, which is drawn because setDrawIcons(true)
                // is set on the data set.
                values.add(new Entry(i, Float.parseFloat(dataBean.getVisfat()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
            }
        } else {
            values.add(new Entry(0f, -1f, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }
        LineDataSet set1;

        // Reuse path: after the first plot the chart already holds a LineData with one set.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            // Both notify calls are needed: the LineData recomputes its value bounds and the chart
            // recomputes its axes before invalidate redraws.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "心率");

            set1.setColor(getResources().getColor(R.color.colorGreen));
            set1.setDrawCircles(false);
            //是否画图片
            set1.setDrawIcons(true);
            set1.setMode(LineDataSet.Mode.LINEAR);
            //是否需要顶部显示数值
            set1.setDrawValues(false);
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);
            //设置显示区域颜色
            set1.setDrawFilled(true);
            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            // Fill drawables need API 18 or higher; older devices get a solid black fill instead.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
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
}
