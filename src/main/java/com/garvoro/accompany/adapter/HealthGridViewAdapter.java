/*
 * Feeds a four-cell health grid: position 0 shows a heart-rate line chart with its slowest and
 * fastest readings, 1 a step ring with distance and calorie text, 2 the latest weight, and 3 a
 * two-line blood-pressure chart with averages. The upData methods replace the cached lists or the
 * step object, and getView reads those fields later, so new data only appears once the caller
 * triggers a rebind. For the two chart cells, getView calls setLineChart, which styles the axes
 * and then calls setData to build or refill the chart's data sets from the same fields.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.HealthBodyBean;
import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.model.eventbus.HealthStepCount;
import com.garvoro.accompany.widgets.MyCustomerView;
import com.garvoro.accompany.widgets.RunningView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HealthGridViewAdapter extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType; they must stay within 0..3 because
     * getViewTypeCount reports four types and the framework uses these ids to pick recycled views.
     */
    public final static int ONE_ITEM = 0;
    public final static int TWO_ITEM = 1;
    public final static int THREE_ITEM = 2;
    public final static int FORE_ITEM = 3;

    private LayoutInflater inflater;
    /**
     * Filled with four placeholder entries in the constructor; only its size matters, fixing the
     * grid at four cells, and getItem returns one of these strings.
     */
    private List<String> mDate = new ArrayList<>();
    /**
     * Weight records from upDataWeight; the weight cell shows the last one that parses.
     */
    private List<HealthBodyBean.DataBean> dataBeen = new ArrayList<>();
    private List<HealthWristBean.DataBean> wristBeanList = new ArrayList<>();
    /**
     * The diastolic list and the systolic list on the next line feed both the blood-pressure
     * averages in getView and the two chart lines in setData.
     */
    private List<HealthWristBean.DataBean> diastolicBPList = new ArrayList<>();
    private List<HealthWristBean.DataBean> systolicBPList = new ArrayList<>();
    /**
     * Starts at all zeros so the step cell can render before upDataStepCount is ever called.
     */
    private HealthStepCount healthStepCount = new HealthStepCount(0, 0, 0);

    private Context context;

    /**
     * Seeds mDate with four items so getCount is four, and fetches the inflater used for every
     * cell layout.
     */
    public HealthGridViewAdapter(Context context) {
        mDate.add("1");
        mDate.add("1");
        mDate.add("1");
        mDate.add("1");
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
    * @param list 数据集合
    * @param type 1为心率 2为收缩压 3为舒张压
    * */
    public void upDataWrist(List<HealthWristBean.DataBean> list, int type) {
        // Each list is cleared and then refilled, so a call replaces the previous readings rather
        // than appending; a type other than 1, 2 or 3 changes nothing. No redraw is requested
        // here, so the caller must call notifyDataSetChanged afterwards.
        if (type == 1) {
            wristBeanList.clear();
            wristBeanList.addAll(list);
        } else if (type == 2) {
            systolicBPList.clear();
            systolicBPList.addAll(list);
        } else if (type == 3) {
            diastolicBPList.clear();
            diastolicBPList.addAll(list);
        }
    }

    /**
     * Replaces the weight records with the given list's contents; like the other update methods it
     * does not notify the grid.
     */
    public void upDataWeight(List<HealthBodyBean.DataBean> dataBeen) {
        this.dataBeen.clear();
        this.dataBeen.addAll(dataBeen);
    }

    /**
     * Keeps the passed object itself rather than a copy, so changes the caller makes to it later
     * show on the next bind.
     */
    public void upDataStepCount(HealthStepCount dataBeen) {
        this.healthStepCount = dataBeen;
    }


    @Override
    public int getCount() {
        // Returns four, because mDate is filled in the constructor and is never reassigned in this
        // class.
        return mDate == null ? 0 : mDate.size();
    }

    @Override
    public Object getItem(int i) {
        return mDate.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to their own type, and any later position falls to FORE_ITEM;
        // the initial value 1 is always overwritten.
        int type = 1;
        if (position == 0) {
            type = ONE_ITEM;
        } else if (position == 1) {
            type = TWO_ITEM;
        } else if (position == 2) {
            type = THREE_ITEM;
        } else {
            type = FORE_ITEM;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 4;//position从0-3
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this position's type gets set; the others stay null, so
        // each branch below must read only its own holder.
        OneViewHolder oneviewHolder = null;
        TwoViewHolder twoViewHolder = null;
        ThreeViewHolder threeViewHolder = null;
        ForeViewHolder foreViewHolder = null;
        int type = getItemViewType(position);
        // A new view is inflated and its children are looked up once, with the holder stored as
        // the tag. Because the framework passes back only a recycled view of the same type, the
        // tag cast in the else branch gets the matching holder class.
        if (convertView == null) {
            switch (type) {
                case ONE_ITEM:
                    convertView = inflater.inflate(R.layout.item_health_1, parent, false);
                    oneviewHolder = new OneViewHolder();
                    oneviewHolder.lineChart = (LineChart) convertView.findViewById(R.id.lc_health_1);
                    oneviewHolder.tv_fastest = (TextView) convertView.findViewById(R.id.tv_fastest);
                    oneviewHolder.tv_slowest = (TextView) convertView.findViewById(R.id.tv_slowest);
                    convertView.setTag(oneviewHolder);
                    break;
                case TWO_ITEM:
                    convertView = inflater.inflate(R.layout.item_health_2, parent, false);
                    twoViewHolder = new TwoViewHolder();
                    twoViewHolder.runningView = (RunningView) convertView.findViewById(R.id.rv_my_run);
                    twoViewHolder.state = (TextView) convertView.findViewById(R.id.tv_step_state);
                    // In the step layout, distance and calorie reuse the ids tv_fastest and
                    // tv_slowest.
                    twoViewHolder.distance = (TextView) convertView.findViewById(R.id.tv_fastest);
                    twoViewHolder.calorie = (TextView) convertView.findViewById(R.id.tv_slowest);
                    convertView.setTag(twoViewHolder);
                    break;
                case THREE_ITEM:
                    convertView = inflater.inflate(R.layout.item_health_3, parent, false);
                    threeViewHolder = new ThreeViewHolder();
                    threeViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_health_weight);
                    threeViewHolder.myCustomerView = (MyCustomerView) convertView.findViewById(R.id.customer_view);
                    convertView.setTag(threeViewHolder);
                    break;
                case FORE_ITEM:
                    convertView = inflater.inflate(R.layout.item_health_4, parent, false);
                    foreViewHolder = new ForeViewHolder();
                    foreViewHolder.lineChart = (LineChart) convertView.findViewById(R.id.lc_health_4);
                    foreViewHolder.tv_shousuo = (TextView) convertView.findViewById(R.id.tv_shousuoya);
                    foreViewHolder.tv_shuzhang = (TextView) convertView.findViewById(R.id.tv_shuzhangya);
                    convertView.setTag(foreViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case ONE_ITEM:
                    oneviewHolder = (OneViewHolder) convertView.getTag();
                    break;
                case TWO_ITEM:
                    twoViewHolder = (TwoViewHolder) convertView.getTag();
                    break;
                case THREE_ITEM:
                    threeViewHolder = (ThreeViewHolder) convertView.getTag();
                    break;
                case FORE_ITEM:
                    foreViewHolder = (ForeViewHolder) convertView.getTag();
                    break;
            }
        }
        // Binding runs on every call, whether the view is new or recycled, so the charts are
        // rebuilt from the current fields each time.
        switch (type) {
            case ONE_ITEM:
                LineChart mChart = oneviewHolder.lineChart;
                // Axis setup and the heart-rate series are loaded before the min/max text is set.
                setLineChart(mChart, 1);
                if (wristBeanList.size() > 0) {
                    // Each heart rate must parse as a float, or the NumberFormatException escapes
                    // getView. Readings [72, 65, 90] give a minimum of 65 and a maximum of 90,
                    // shown truncated to ints. With an empty list, the two texts keep whatever the
                    // layout or recycled view already held.
                    float[] values = new float[wristBeanList.size()];
                    for (int i = 0; i < wristBeanList.size(); i++) {
                        values[i] = Float.parseFloat(wristBeanList.get(i).getHeartRate());
                    }
                    float max = values[0];
                    float min = values[0];
                    for (int i = 1; i < values.length; i++) {
                        if (max < values[i]) {
                            max = values[i];
                        }
                        if (min > values[i]) {
                            min = values[i];
                        }
                    }
                    oneviewHolder.tv_slowest.setText("最慢" + (int) min);
                    oneviewHolder.tv_fastest.setText("最快" + (int) max);
                }
                break;
            case TWO_ITEM:
                // Visibility is reset first because a recycled view may have been hidden. Below
                // 6000 steps the label is hidden. From 6000 through 10000 inclusive the first
                // message is shown, because that branch is tested first, and only counts above
                // 10000 reach the second message.
                twoViewHolder.state.setVisibility(View.VISIBLE);
                if (healthStepCount.stepCount < 6000) {
                    twoViewHolder.state.setVisibility(View.INVISIBLE);
                } else if (healthStepCount.stepCount >= 6000 && healthStepCount.stepCount <= 10000) {
                    twoViewHolder.state.setText("一般");
                } else if (healthStepCount.stepCount >= 10000) {
                    twoViewHolder.state.setText("很棒");
                }
                twoViewHolder.runningView.setCurrentCount(0, 10000, healthStepCount.stepCount);
                // Distance is divided as a float and calorie as an int, so a distance of 1500
                // shows 1.5 while a calorie value of 2500 shows 2, with the remainder dropped.
                float distance = healthStepCount.distance / 1000.0f;
                int calorie = healthStepCount.calorie / 1000;
                twoViewHolder.distance.setText("里程" + distance + "公里");
                twoViewHolder.calorie.setText("消耗" + calorie + "千卡");
                break;
            case THREE_ITEM:
                // Weight stays 0 when no record parses. Otherwise the loop keeps the last
                // non-empty record that parses: ["60", "", "x", "62.5"] gives 62.5, and ["60",
                // "x"] gives 60, because a parse failure is logged and skipped.
                float weight = 0.0f;
                if (dataBeen.size() > 0) {
                    for (int i = 0; i < dataBeen.size(); i++) {
                        if (dataBeen.get(i).getWeight() != null && !dataBeen.get(i).getWeight().equals("")) {
                            try {
                                weight = Float.parseFloat(dataBeen.get(i).getWeight());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    threeViewHolder.textView.setText(weight + "kg");
                    threeViewHolder.myCustomerView.setPercent(weight);
                } else {
                    // With no records, the text is a fixed zero string and the view is given 0.
                    threeViewHolder.textView.setText("0 kg");
                    threeViewHolder.myCustomerView.setPercent(weight);
                }
                break;
            case FORE_ITEM:
                LineChart mChart1 = foreViewHolder.lineChart;
                // setLineChart runs first; for blood pressure it also sets the Y maximum from the
                // systolic list.
                setLineChart(mChart1, 2);
                // The float sum is cast to int before the integer division. For example, 80.5 and
                // 79.9 sum to 160.4, which becomes 160 and divides by 2 to give 80. Any value that
                // fails to parse throws.
                if (diastolicBPList.size() > 0) {
                    float systolicBP = 0;
                    for (int i = 0; i < diastolicBPList.size(); i++) {
                        systolicBP += Float.parseFloat(diastolicBPList.get(i).getDiastolicBP());
                    }
                    int aBP = (int) systolicBP / diastolicBPList.size();
                    foreViewHolder.tv_shuzhang.setText("舒张压" + aBP);
                }
                // Systolic readings are averaged the same way; an empty list leaves the previous
                // text in place.
                if (systolicBPList.size() > 0) {
                    float systolicBP = 0;
                    for (int i = 0; i < systolicBPList.size(); i++) {
                        systolicBP += Float.parseFloat(systolicBPList.get(i).getSystolicBP());
                    }
                    int dBP = (int) systolicBP / systolicBPList.size();
                    foreViewHolder.tv_shousuo.setText("收缩压" + dBP);
                }
                break;
        }
        return convertView;
    }

    /*
    * @param type 1为心率 2为血压
    * */
    public void setLineChart(LineChart mChart, int type) {
        // Turns off touch and drag, hides the X axis and the right axis, and pins the left axis
        // minimum to 0. The left maximum is set only for blood pressure, so for heart rate the
        // chart computes it.
        mChart.setDrawGridBackground(false);//是否显示表格颜色
        mChart.getDescription().setEnabled(false);//下面lable  小标绘制文字设置
        mChart.setTouchEnabled(false);//触摸点击
        mChart.setDragEnabled(false);//拖动
        mChart.setScaleEnabled(true);//放大
        mChart.setPinchZoom(true);
        XAxis xAxis = mChart.getXAxis();//X轴默认显示在底部。可以使用setPosition(... position) 方法修改此
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置
        xAxis.setDrawGridLines(false);//是否绘制X轴网格线
        xAxis.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();

        if (type == 1) {
        } else if (type == 2) {
            // The Y maximum is the largest systolic reading, so [120, 135, 128] gives 135; with no
            // systolic readings it falls back to 100. Each value must parse as a float.
            if (systolicBPList.size() > 0) {
                List<Float> floats = new ArrayList<>();
                for (int i = 0; i < systolicBPList.size(); i++) {
                    floats.add(Float.valueOf(systolicBPList.get(i).getSystolicBP()));
                }
                float max = Collections.max(floats);
                leftAxis.setAxisMaximum(max);//Y轴最大值
            } else {
                leftAxis.setAxisMaximum(100f);//Y轴最大值
            }
        }
        leftAxis.setAxisMinimum(0f);//数据最小值
        leftAxis.setYOffset(0f);//Y方向偏移
        leftAxis.setTextSize(10f);//Y轴字体大小
        leftAxis.setTextColor(context.getResources().getColor(R.color.color_little_gray));
        leftAxis.setDrawGridLines(false);//Y轴网格线
        leftAxis.setDrawZeroLine(true);//最小Y坐标值数据所在那条线
        leftAxis.setDrawLimitLinesBehindData(false);//限制线是否绘制在数据后面

        YAxis rightAxis = mChart.getAxisRight();//获取右边的坐标
        rightAxis.setEnabled(false);
        // Data is loaded after the axis setup. Type 2 passes the systolic field, although
        // setData's blood-pressure branch reads both blood-pressure fields directly.
        if (type == 1) {
            setData(wristBeanList, mChart, type);
        } else if (type == 2) {
            setData(systolicBPList, mChart, 2);
        }
        Legend l = mChart.getLegend();//设置图例
        l.setFormSize(0f); // set the size of the legend forms/shapes
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setForm(Legend.LegendForm.LINE); // set what type of form/shape should be used
        l.setEnabled(false);
    }

    //类型1为心率 2为血压
    private void setData(List<HealthWristBean.DataBean> wristBeenList, LineChart mChart, int type) {
        if (type == 1) {
            HealthWristBean.DataBean dataBean;
            // Each entry's x is its list index, so readings are spaced evenly in list order; each
            // heart rate must parse as a float.
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < wristBeenList.size(); i++) {
                dataBean = wristBeenList.get(i);
                values.add(new Entry(i, Float.parseFloat(dataBean.getHeartRate()), context.getResources().getDrawable(R.drawable.star)));
            }
            LineDataSet set1;
            // If the chart already holds data, its first set is refilled and both the data and the
            // chart are notified so the new values are drawn. Otherwise a styled set is built once
            // and attached.
            if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(values, "心率");//DataSet 参数1：数据源1 参数2：图例名称
                set1.setColor(context.getResources().getColor(R.color.common_color));//线条颜色
                set1.setCircleColor(Color.WHITE);//坐标点小圆颜色
                set1.setDrawIcons(false);
                // Picks CUBIC_BEZIER unless the new set already reports that mode, in which case
                // it picks LINEAR.
                set1.setMode(set1.getMode() == LineDataSet.Mode.CUBIC_BEZIER ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);//设置每个坐标点 数据文字
                set1.setCircleRadius(2f);//坐标点小圆半径
                set1.setDrawCircleHole(false);//是否绘制小圆球圆点
                set1.setDrawFilled(true);//绘制曲线下方的颜色
                set1.setFormLineWidth(3f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);
                // On API 18 and above, the area under the line is filled with a drawable; older
                // versions get a flat black fill.
                if (Utils.getSDKInt() >= 18) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_blue);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(Color.BLACK);
                }
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);//LineDataSet实现接口ILineDataSet
                LineData data = new LineData(dataSets);
                mChart.setData(data);
            }
        } else if (type == 2) {
            // Reads systolicBPList and diastolicBPList directly, not the parameter. Both series
            // index their entries from 0, so readings line up by position.
            HealthWristBean.DataBean dataBean;
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < systolicBPList.size(); i++) {
                dataBean = systolicBPList.get(i);
                values.add(new Entry(i, Float.parseFloat(dataBean.getSystolicBP()), context.getResources().getDrawable(R.drawable.star)));
            }
            ArrayList<Entry> values2 = new ArrayList<>();
            if (diastolicBPList != null && diastolicBPList.size() > 0) {
                for (int i = 0; i < diastolicBPList.size(); i++) {
                    dataBean = diastolicBPList.get(i);
                    values2.add(new Entry(i, Float.parseFloat(dataBean.getDiastolicBP()), context.getResources().getDrawable(R.drawable.star)));
                }
            } else {
                // With no diastolic readings, the second series still gets one entry at (0, -1),
                // so the diastolic set always has at least one entry.
                values2.add(new Entry(0, -1, context.getResources().getDrawable(R.drawable.star)));
            }


            LineDataSet set1;
            // Reuse expects the existing data to hold two sets, which is true when it was built by
            // the branch below; both sets are refilled and the chart is notified.
            if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
                set1.setValues(values);
                set2.setValues(values2);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                // Both sets depend on the left axis, whose range setLineChart fixed; they differ
                // only in label, colour and fill drawable.
                set1 = new LineDataSet(values, "收缩压");//DataSet 参数1：数据源1 参数2：图例名称
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(context.getResources().getColor(R.color.color_SystolicBP));//线条颜色
                set1.setCircleColor(Color.WHITE);//坐标点小圆颜色
                set1.setDrawIcons(false);
                set1.setMode(set1.getMode() == LineDataSet.Mode.CUBIC_BEZIER ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);//设置每个坐标点 数据文字
                set1.setCircleRadius(2f);//坐标点小圆半径
                set1.setDrawCircleHole(false);//是否绘制小圆球圆点
                set1.setDrawFilled(true);//绘制曲线下方的颜色
                set1.setFormLineWidth(3f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);
                if (Utils.getSDKInt() >= 18) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_shousuo);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(Color.BLACK);
                }

                LineDataSet set2 = new LineDataSet(values2, "舒张压");//DataSet 参数1：数据源1 参数2：图例名称
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                set2.setColor(context.getResources().getColor(R.color.color_DiastolicBP));//线条颜色
                set2.setCircleColor(Color.WHITE);//坐标点小圆颜色
                set2.setDrawIcons(false);
                set2.setMode(set2.getMode() == LineDataSet.Mode.CUBIC_BEZIER ? LineDataSet.Mode.LINEAR : LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);//设置每个坐标点 数据文字
                set2.setCircleRadius(2f);//坐标点小圆半径
                set2.setDrawCircleHole(false);//是否绘制小圆球圆点
                set2.setDrawFilled(true);//绘制曲线下方的颜色
                set2.setFormLineWidth(3f);
                set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set2.setFormSize(15.f);
                if (Utils.getSDKInt() >= 18) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_orange);
                    set2.setFillDrawable(drawable);
                } else {
                    set2.setFillColor(Color.BLACK);
                }
                LineData data = new LineData(set1, set2);
                mChart.setData(data);
            }
        }
    }

    /**
     * Heart-rate cell views, found once at inflation and reused through the tag.
     */
    public static class OneViewHolder {
        LineChart lineChart;
        TextView tv_fastest;
        TextView tv_slowest;
    }

    /**
     * Step cell views: the status label, the ring, and the distance and calorie texts.
     */
    public static class TwoViewHolder {
        TextView state;
        RunningView runningView;
        TextView distance;
        TextView calorie;
    }

    /**
     * Weight cell views: the weight text and the custom view that receives the weight value.
     */
    public static class ThreeViewHolder {
        TextView textView;
        MyCustomerView myCustomerView;
    }

    /**
     * Blood-pressure cell views: the chart and the two average texts.
     */
    public static class ForeViewHolder {
        LineChart lineChart;
        TextView tv_shousuo;
        TextView tv_shuzhang;
    }
}
