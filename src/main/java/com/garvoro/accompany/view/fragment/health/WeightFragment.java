/*
 * Shows a user's weight history as a line chart that pages through weeks or months. Tapping an
 * arrow or switching the week/month radio buttons changes an offset counter, where 0 is the
 * current period and negative values are earlier ones. The handler then writes the period label
 * and calls findHealthReport, which posts the period's start and end times with either
 * userRecordId or the stored device id. When a reply belongs to the newest request, its entries
 * replace heartRateList, and setChart redraws the axes and hands the points to setData. The
 * calendar field (2 for week, 3 for month) is the shared mode that the click handler, the query
 * and the chart code all branch on.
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

public class WeightFragment extends AbstractFragment {
    public static final String TAG = "WeightFragment";
    @BindView(R.id.chart_weight)
    LineChart chart_weight;
    @BindView(R.id.iv_weight_left)
    ImageView iv_weight_left;
    @BindView(R.id.iv_weight_right)
    ImageView iv_weight_right;
    @BindView(R.id.tv_weight_time)
    TextView tv_weight_time;

    @BindView(R.id.rg_select_time_weight)
    RadioGroup rg_select_time_weight;
    @BindView(R.id.rb_weight_week)
    RadioButton rb_weight_week;
    @BindView(R.id.rb_weight_month)
    RadioButton rb_weight_month;

    /**
     * Holds the entries currently drawn; each accepted reply clears and refills it, and it is the
     * list every setChart call ends up plotting through setData.
     */
    private List<HealthWristBean.DataBean> heartRateList;
    //周 月
    private int calendar = 2;
    // Number of the latest findHealthReport call; replies to older calls are ignored.
    private int requestSeq = 0;


    /**
     * Offsets are counted from the current period, so -1 is last week or last month; the
     * right-arrow clamp keeps them at 0 or below, so no future period is queried. dayChangeCount
     * is only ever reset and is not used for paging.
     */
    int dayChangeCount = 0;
    int weekChangeCount = 0;
    int monthChangeCount = 0;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_weight;
    }

    @Override
    protected void initData() {
        super.initData();
        // layoutInit calls setChart with this list and setChart reads its size, so the list must
        // exist before then.
        heartRateList = new ArrayList<HealthWristBean.DataBean>();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The request runs asynchronously, so the empty chart drawn further down shows until the
        // reply for the current week (mode 2, offset 0) arrives.
        findHealthReport(userRecordId,calendar,0);
        rg_select_time_weight.setOnCheckedChangeListener(new myCheckChangeListener());

        String week = TimerUtils.getTargetWeekDay(0);
        tv_weight_time.setText(week);
        // With the list still empty, setChart draws the placeholder state: one blank label, both y
        // axes from 0 to 100 and a single point at y = -1.
        setChart(chart_weight,heartRateList,calendar);
    }

    @Override
    @OnClick({R.id.iv_weight_left,R.id.iv_weight_right})
    protected void initListener(View v) {
        super.initListener(v);
        // Each arrow moves only the active mode's counter by one, relabels and refetches; the
        // other mode's counter keeps its value until the mode changes.
        switch (v.getId()) {
            case R.id.iv_weight_left:
                //点击左箭头 减日期
                if (calendar == 2){
                    weekChangeCount--;
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_weight_time.setText(week);
                    findHealthReport(userRecordId,calendar,weekChangeCount);
                } else {
                    monthChangeCount--;
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_weight_time.setText(month);
                    findHealthReport(userRecordId,calendar,monthChangeCount);
                }
                break;
            case R.id.iv_weight_right:
                //点击右箭头 点加日期
                if (calendar == 2){
                    weekChangeCount++;
                    // Clamp at the current week: pressing right at offset 0 goes to 1 and back to
                    // 0, so the label and query are simply repeated for the current week.
                    if (weekChangeCount > 0){
                        weekChangeCount = 0;
                    }
                    String week = TimerUtils.getTargetWeekDay(weekChangeCount);
                    tv_weight_time.setText(week);
                    findHealthReport(userRecordId,calendar,weekChangeCount);
                } else {
                    monthChangeCount++;
                    // Same clamp for months: the newest month that can be shown is the current
                    // one.
                    if (monthChangeCount > 0){
                        monthChangeCount = 0;
                    }
                    String month = TimerUtils.getMonthData(monthChangeCount);
                    tv_weight_time.setText(month);
                    findHealthReport(userRecordId,calendar,monthChangeCount);
                }
                break;
        }
    }

    /**
     * Switching mode resets all offsets to 0 and fetches the current week or month. The fetch is
     * sent before the counters are reset, but it is given 0 directly, so this order does not
     * change the query.
     */
    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkid) {
            switch (checkid) {
                case R.id.rb_weight_week:
                    calendar = 2;
                    findHealthReport(userRecordId,calendar,0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_weight_time.setText(TimerUtils.getTargetWeekDay(weekChangeCount));

                    break;
                case R.id.rb_weight_month:
                    calendar = 3;
                    findHealthReport(userRecordId,calendar,0);
                    dayChangeCount = 0;
                    weekChangeCount = 0;
                    monthChangeCount = 0;
                    tv_weight_time.setText(TimerUtils.getMonthData(monthChangeCount));
                    break;
            }
        }
    }

    /**
     * 返回多少天前的日期
     *
     * @param past 传0为当天日期 传1则为之前第一天日期
     * @return 格式化后的日期
     */
    public static String getPastDate(int past) {
        // Subtracting from DAY_OF_YEAR relies on the lenient Calendar to roll over year bounds:
        // past = 1 on 1 January gives 31 December of the year before, keeping the current time of
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        return result;
    }

    //查询健康报告
    private void findHealthReport(String userRecordId, int types, int passCount) {
        // The defaults of now and one day earlier are overwritten in both branches. For any other
        // types value they are never added to mMap, so no time range is sent.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = dateFormat.format(date);
        String startTime = getPastDate(1);
        Map<String, String> mMap = new HashMap<String, String>();
        //types=2：周 3：月
        if (types == 2) {
            // The helper's list is read as start at index 0 and end at index 1; it is called once
            // for each bound with the same offset.
            startTime = TimerUtils.getTargetWeekDayTime(passCount).get(0);
            endTime = TimerUtils.getTargetWeekDayTime(passCount).get(1);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            Log.e(TAG, "Week startTime" + startTime);
            Log.e(TAG, "Week endTime" + endTime);
            // Both modes request day-sized buckets; only the date range differs.
            mMap.put("unit", "day");
        } else if (types == 3) {
            startTime = TimerUtils.getMonthDataTime(passCount).get(0);
            endTime = TimerUtils.getMonthDataTime(passCount).get(1);
            Log.e(TAG, "Month startTime" + startTime);
            Log.e(TAG, "Month endTime" + endTime);
            mMap.put("startTime", startTime);
            mMap.put("endTime", endTime);
            mMap.put("unit", "day");
        }
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");
        mMap.put("type", "weight");
        mMap.put("numPerType", "7");
        // userRecordId must not be null, or this equals call throws. An empty id switches the
        // query to the device path, sending the value saved under "Mac" instead.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        } else {
            mMap.put("deviceId", deviceId);
        }
        // Each call increments requestSeq and captures the new value, so only the most recent
        // request can update the chart. For example, two quick left taps send seq 5 and then 6; if
        // 5's reply arrives after 6's, it is dropped, so the chart matches the label.
        final int seq = ++requestSeq;
        // With this cache mode the network is tried first, and a stored earlier response for the
        // same request is used only when that fails.
        OkGo.<String>post("https://api.health-app.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)             //缓存的使用，根据不同的CacheMode来使用
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体重数据" + response.body());
                        // The body is logged before this check, so replies from superseded
                        // requests still appear in the log.
                        if (seq != requestSeq) {
                            return;
                        }
                        reLogin(response.body(), getActivity());
                        HealthWristBean healthWristBean;
                        // The body is parsed twice, once to test for null and once to keep the
                        // result. A null parse leaves the list and chart unchanged, and getData()
                        // must be non-null for the size check below.
                        if (JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class) != null) {
                            healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                            // An empty data list returns the chart to its placeholder instead of
                            // leaving the previous period's points on screen.
                            if (healthWristBean.getData().size() > 0) {
                                // Both modes refill the list in the same way; a types value other
                                // than 2 or 3 leaves the list and chart untouched.
                                if (types == 2) {
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_weight, heartRateList, types);
                                } else if (types == 3) {
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    setChart(chart_weight, heartRateList, types);
                                }
                            } else {
                                heartRateList.clear();
                                setChart(chart_weight, heartRateList, types);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // This handler does not check requestSeq, so the failure of an older
                        // request still shows the toast.
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reconfigures the whole chart on each call, leaving touch on so tapping shows the marker
     * while drag, scale and pinch zoom stay off. It builds one x label per entry and sets both y
     * axes to run from 0 to the highest weight plus 10, or 0 to 100 when there is no data. It then
     * passes heartRateList to setData.
     */
    private void setChart(final LineChart mChart, List<HealthWristBean.DataBean> dataBeanList, int types) {
        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        // A new marker view is built and attached on every call, replacing the one set before.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        String[] values = null;
        // Labels follow list order, so label i belongs to the point at x = i that setData creates.
        // Both modes format the time with getWeekTime. A null or empty list gets a single blank
        // label so the formatter still receives an array.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            if (types == 2) {
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }
                Log.e(TAG, "" + values.length);
            } else if (types == 3) {
                values = new String[dataBeanList.size()];
                for (int i = 0; i < dataBeanList.size(); i++) {
                    values[i] = StringUtil.getWeekTime(dataBeanList.get(i).getTime());
                }
                Log.e(TAG, "" + values.length);
            }
        } else {
            values = new String[]{""};
        }


        MyXFormatter formatter = new MyXFormatter(values);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Forcing the count to the list size gives one evenly spaced label per point, for example
        // 7 labels for 7 daily entries.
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
            List<Float> floats = new ArrayList<Float>();
            for (int m = 0; m < dataBeanList.size(); m++) {
                // Weights arrive as strings and are parsed here; a non-numeric weight throws
                // NumberFormatException and stops the redraw partway through.
                floats.add(Float.valueOf(dataBeanList.get(m).getWeight()));
            }
            float maxValue = Collections.max(floats);
            // Leaves 10 units of headroom above the heaviest entry; weights of 62.5 and 70 give a
            // left axis of 0 to 80.
            leftAxis.setAxisMaximum(maxValue + 10);
        } else {
            leftAxis.setAxisMaximum(100f);
        }
        leftAxis.setAxisMinimum(0f);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{100f, 200f}, 0));
        leftAxis.enableGridDashedLine(3f, 10f, 0f);


        // The right axis repeats the left axis's range with its labels hidden, so both scales line
        // up against the same points.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.enableAxisLineDashedLine(10f, 5f, 0f);
        rightAxis.setDrawLabels(false);
        if (dataBeanList != null && dataBeanList.size() > 0) {
            List<Float> floats = new ArrayList<Float>();
            for (int m = 0; m < dataBeanList.size(); m++) {
                floats.add(Float.valueOf(dataBeanList.get(m).getWeight()));
            }
            float maxValue = Collections.max(floats);
            rightAxis.setAxisMaximum(maxValue + 10);

        } else {
            rightAxis.setAxisMaximum(100f);
        }
        rightAxis.setAxisMinimum(0f);
        rightAxis.setYOffset(0f);
        // setData is given heartRateList rather than dataBeanList; every caller passes
        // heartRateList as dataBeanList, so the labels and points come from the same entries.
        setData(heartRateList, mChart);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds one Entry per item with x = index and y = the parsed weight, each carrying the same
     * icon, which is drawn at the point. An empty list gives a single point at y = -1, below the 0
     * axis minimum, so nothing visible is plotted. After the first call, dataset 0 is reused with
     * only its values swapped, so the styling below is applied once per chart.
     */
    private void setData(List<HealthWristBean.DataBean> BeansList, LineChart mChart) {
        ArrayList<Entry> values = new ArrayList<>();
        if (BeansList.size() > 0) {
            for (int i = 0; i < BeansList.size(); i++) {
                HealthWristBean.DataBean dataBean = BeansList.get(i);
                values.add(new Entry(i, Float.parseFloat(dataBean.getWeight()), getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
            }
        } else {
            values.add(new Entry(0, -1, getResources().getDrawable(R.drawable.cantent_icon_xueya_shuzhangya)));
        }

        LineDataSet set1;
        // On reuse, notifying the data and then the chart makes MPAndroidChart recompute its
        // min/max and axes before invalidate redraws.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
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
            set1.setDrawValues(false);//不显示数值
            set1.setLineWidth(1f);
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(3f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            LineData data = new LineData(dataSets);
            // set data
            mChart.setData(data);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

}
