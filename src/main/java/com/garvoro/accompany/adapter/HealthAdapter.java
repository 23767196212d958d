/*
 * Drives the health dashboard list: one RecyclerView adapter that shows a metrics grid, a sleep
 * bar chart, body-composition figures and one or more line charts for blood oxygen or breathing
 * rate. Callers push fresh data through the upData and Update methods. These either store it in
 * this adapter's lists or forward it to the shared grid adapter, then request a rebind.
 * onBindViewHolder picks each row's content by holder class and position. Every tappable row first
 * checks the stored login key, then the stored device or record identifiers, and opens a detail
 * screen, the device fragment or the login screen.
 */
package com.garvoro.accompany.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.HealthBodyBean;
import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.model.bean.SleepBean;
import com.garvoro.accompany.model.eventbus.HealthStepCount;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.SleepUtils;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.TimerUtils;
import com.garvoro.accompany.view.activity.health.BodyReportActivity;
import com.garvoro.accompany.view.activity.health.BreatheOxygenActivity;
import com.garvoro.accompany.view.activity.health.HeartRateActivity;
import com.garvoro.accompany.view.activity.health.PressureActivity;
import com.garvoro.accompany.view.activity.health.SleepActivity;
import com.garvoro.accompany.view.activity.health.StepCountActivity;
import com.garvoro.accompany.view.activity.login.LoginActivity;
import com.garvoro.accompany.view.fragment.health.MyDeviceFragment;
import com.garvoro.accompany.widgets.SleepView;
import com.garvoro.accompany.widgets.MyGridView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Row layout is fixed by position: row 0 is the grid, row 1 sleep, row 2 body data, and every row
 * from 3 on is a line-chart card. Only the size of mDatas matters here, because it sets how many
 * rows exist.
 */
public class HealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * methods must agree on these values.
     */
    public static final int ONE_ITEM = 0;
    public static final int TWO_ITEM = 1;
    public static final int THREE_ITEM = 2;
    public static final int FORE_ITEM = 3;

    /**
     * One grid adapter is created in the constructor and attached to the grid row on every bind,
     * so the grid's data lives there and not in this class.
     */
    private HealthGridViewAdapter mAdapter;
    private LayoutInflater mInflater;
    private Context context;
    private List<String> mDatas;
    /**
     * Backing lists are final-in-practice and refilled in place with clear/addAll, so the
     * references read during binding never change.
     */
    private List<HealthBodyBean.DataBean> bodyList = new ArrayList<>();
    private List<HealthWristBean.DataBean> bloodOxygenList = new ArrayList<>();
    private List<HealthWristBean.DataBean> breathingRateList = new ArrayList<>();
    private List<HealthWristBean.DataBean> sleepList = new ArrayList<>();
    /**
     * Records the last wrist update type of 4, 5 or 6; types 1 to 3 leave it unchanged.
     */
    int type;
    /**
     * Sleep column table rebuilt on each sleep bind; row j holds one bar, and the size caps how
     * many bars can be stored.
     */
    int[][] columnInfo = new int[1000][2]; //第一列是高度第二列是颜色

    /**
     * Context is used for inflation, resources and starting activities; some click paths cast it
     * to Activity or FragmentActivity, so it must be a FragmentActivity for those paths to work.
     */
    public HealthAdapter(Context ctx, List<String> datas) {
        this.context = ctx;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mAdapter = new HealthGridViewAdapter(context);

    }

    //更新手环数据
    public void upDataWrist(List<HealthWristBean.DataBean> wristBeanList,int type) {
        // Types 1 to 3 belong to the grid, so the list goes straight to the grid adapter.
        // notifyDataSetChanged only schedules a rebind on a later layout pass, so calling it
        // before the grid update still shows new data.
        if (type == 1) {
            this.notifyDataSetChanged();
            mAdapter.upDataWrist(wristBeanList,type);
        } else if (type == 2) {
            this.notifyDataSetChanged();
            mAdapter.upDataWrist(wristBeanList,type);
        } else if (type == 3) {
            this.notifyDataSetChanged();
            mAdapter.upDataWrist(wristBeanList,type);
        } else if (type == 4) {
            // Types 4, 5 and 6 are kept here because the blood-oxygen chart, breathing-rate chart
            // and sleep chart are drawn by this adapter. Any other type value is ignored.
            bloodOxygenList.clear();
            bloodOxygenList.addAll(wristBeanList);
            notifyDataSetChanged();
            this.type = type;
        } else if (type == 5) {
            breathingRateList.clear();
            breathingRateList.addAll(wristBeanList);
            notifyDataSetChanged();
            this.type = type;
        } else if (type == 6) {
            sleepList.clear();
            sleepList.addAll(wristBeanList);
            notifyDataSetChanged();
            this.type = type;
        }
    }

    //更新步数和运动时间距离
    public void upDataStep(HealthStepCount healthStepCount) {
        // Step and exercise figures appear only inside the grid, so they are handed to the grid
        // adapter.
        this.notifyDataSetChanged();
        mAdapter.upDataStepCount(healthStepCount);

    }

    /**
     * The list is copied into bodyList, so later changes to the caller's list do not reach the
     * view. The grid receives the same copy for its weight cell.
     */
    public void UpdateHealthBody(List<HealthBodyBean.DataBean> mBodyList) {
        bodyList.clear();
        bodyList.addAll(mBodyList);
        notifyDataSetChanged();
        mAdapter.upDataWeight(bodyList);
    }


    @Override
    public int getItemViewType(int position) {
        //position=0的时候显示第一个布局
        int type = TWO_ITEM;
        // Position 0 maps to the grid, 1 to sleep and 2 to body data. Every later position falls
        // to FORE_ITEM, which lets any number of chart rows share one layout; the TWO_ITEM
        // starting value is always overwritten.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the four codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        View v;
        if (viewType == ONE_ITEM) {
            v = mInflater.inflate(R.layout.item_health_grid_view, parent, false);
            holder = new OneViewHolder(v);
        } else if (TWO_ITEM == viewType) {
            v = mInflater.inflate(R.layout.item_health_5, parent, false);
            holder = new TwoViewHolder(v);
        } else if (THREE_ITEM == viewType) {
            v = mInflater.inflate(R.layout.item_health_6, parent, false);
            holder = new ThreeViewHolder(v);
        } else if (FORE_ITEM == viewType) {
            v = mInflater.inflate(R.layout.item_health_7, parent, false);
            holder = new ForeViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branches on the holder's class rather than the position. For chart rows the position is
        // still checked below to pick blood oxygen or breathing rate.
        if (holder instanceof OneViewHolder) {
            ((OneViewHolder) holder).gridView.setAdapter(mAdapter);

        } else if (holder instanceof TwoViewHolder) {
            //显示睡眠数据
            if (sleepList != null && sleepList.size() > 0) {
                // The raw wrist entries are turned into ordered sleep points by SleepUtils. Each
                // point carries a time string and a stage type.
                List<SleepBean> sleepMap = new ArrayList<>();
                sleepMap.addAll(SleepUtils.getSleepBeanList(sleepList));
                if (sleepMap.size() > 0) {
                    // A fresh table is allocated so that bars from an earlier, longer night do not
                    // linger at higher indices.
                    columnInfo = new int[1000][2];
                    // Starts at 1 because each bar spans two neighbouring points. Row 0 stays
                    // zero. Bar j takes its height from the gap between points j-1 and j, and its
                    // colour from the type of point j-1, the stage that lasted until point j.
                    for (int j = 1; j < sleepMap.size(); j++) {
                        long current = TimerUtils.timeStrToSecond((sleepMap.get(j).time)) - TimerUtils.timeStrToSecond((sleepMap.get(j - 1).time));//时间差的基数
                        // The cast applies before the division, so the gap is truncated to int and
                        // then divided by 6000. For example, a gap of 18000 gives a height of 3,
                        // and a gap under 6000 gives 0.
                        columnInfo[j][0] = (int) current / 6000;
                        columnInfo[j][1] = sleepMap.get(j-1).type;
                    }
                    //根据Map中的start和endtime给x轴赋值
                    String[] currentTime = {"21:30", "00:30", "03:30", "06:30", "09:30", "12:00",}; //横坐标对应显示的内容
                    if(sleepMap.size()>0)
                    {
                        // The first and last points' times bound the night, and
                        // TimerUtils.sleepTime turns them into the x-axis labels, replacing the
                        // fixed default labels.
                        String startTime = sleepMap.get(0).time;
                        String endTime = sleepMap.get(sleepMap.size()-1).time;
                        currentTime = TimerUtils.sleepTime(startTime, endTime); //x坐标对应的时间
                    }

                    ((TwoViewHolder) holder).mBarGraphView.setAxisX(900, 5);
                    ((TwoViewHolder) holder).mBarGraphView.setAxisY(700, 7);
                    ((TwoViewHolder) holder).mBarGraphView.setColumnInfo(columnInfo, currentTime);
                    ((TwoViewHolder) holder).mBarGraphView.invalidate();
                } else {
                    // Fallback when the conversion yields no points: ten flat bars of type 1 with
                    // the fixed labels. The chart is still drawn with the same axes instead of
                    // being left as it was.
                    int[][] columnInfo = new int[10][2]; //第一列是高度第二列是颜色

                    for (int i = 0; i < columnInfo.length; i++) {
                        columnInfo[i][0] = 0;
                        columnInfo[i][1] = 1;
                    }
                    String[] currentTime = {"21:30", "00:30", "03:30", "06:30", "09:30", "12:00"}; //横坐标对应显示的内容
                    ((TwoViewHolder) holder).mBarGraphView.setAxisX(900, 5);
                    ((TwoViewHolder) holder).mBarGraphView.setAxisY(700, 7);
                    ((TwoViewHolder) holder).mBarGraphView.setColumnInfo(columnInfo, currentTime);
                    ((TwoViewHolder) holder).mBarGraphView.invalidate();
                }
            } else {
                // The same flat ten-bar placeholder is used when no sleep data has been pushed at
                // all.
                int[][] columnInfo = new int[10][2]; //第一列是高度第二列是颜色

                for (int i = 0; i < columnInfo.length; i++) {
                    columnInfo[i][0] = 0;
                    columnInfo[i][1] = 1;
                }
                String[] currentTime = {"21:30", "00:30", "03:30", "06:30", "09:30", "12:00"}; //横坐标对应显示的内容
                ((TwoViewHolder) holder).mBarGraphView.setAxisX(900, 5);
                ((TwoViewHolder) holder).mBarGraphView.setAxisY(700, 7);
                ((TwoViewHolder) holder).mBarGraphView.setColumnInfo(columnInfo, currentTime);
                ((TwoViewHolder) holder).mBarGraphView.invalidate();
            }


        } else if (holder instanceof ThreeViewHolder) {
            // Each entry is visited in order and overwrites the text it has a value for, so the
            // last non-empty BMI, body fat and water values win. For example, BMI "21" then "22"
            // shows "22". The two percentage fields get a "%" suffix.
            if (bodyList.size() > 0) {
                for (int i = 0; i < bodyList.size(); i++) {
                    HealthBodyBean.DataBean dataBean = bodyList.get(i);
                    if (dataBean.getBmi() != null && !dataBean.getBmi().equals("")) {
                        //显示BMI 数据
                        ((ThreeViewHolder) holder).tv_health_bim.setText(dataBean.getBmi());
                    }
                    if (dataBean.getBodyfat() != null && !dataBean.getBodyfat().equals("")) {
                        //显示体脂
                        ((ThreeViewHolder) holder).tv_health_bodyfat.setText(dataBean.getBodyfat() + "%");
                    }
                    if (dataBean.getWater() != null && !dataBean.getWater().equals("")) {
                        //显示水分
                        ((ThreeViewHolder) holder).tv_health_water.setText(dataBean.getWater() + "%");
                    }

                }
            } else {
                ((ThreeViewHolder) holder).tv_health_bim.setText("0");
                ((ThreeViewHolder) holder).tv_health_bodyfat.setText("0");
                ((ThreeViewHolder) holder).tv_health_water.setText("0");
            }


        } else if (holder instanceof ForeViewHolder) {
            // Only position 3 is the blood-oxygen card; every other chart position shows breathing
            // rate. Both open the same screen, with extra 0 or 1 telling it which metric to show.
            if (position == 3) {
                ((ForeViewHolder) holder).icon.setImageResource(R.drawable.cantent_icon_xueyang_default);
                ((ForeViewHolder) holder).type.setText("血氧");
                LineChart mChart = ((ForeViewHolder) holder).chart;
                setChart(mChart, 4);
                ((ForeViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login gate: an empty external login key sends the user to LoginActivity
                        // instead of the detail screen.
                        if (!ShareMgr.getExternalLoginKey().equals("")) {

                            // A stored DeviceId or, failing that, a userRecordId is enough to open
                            // the detail screen. With neither, the device fragment is launched so
                            // one can be set up.
                            if (!ShareMgr.getMessage("DeviceId").equals("")) {
                                Intent intent = new Intent((Activity) context, BreatheOxygenActivity.class);
                                intent.putExtra("BreatheOxygen", 0);
                                context.startActivity(intent);

                            } else if (!ShareMgr.getMessage("userRecordId").equals("")) {
                                Intent intent = new Intent((Activity) context, BreatheOxygenActivity.class);
                                intent.putExtra("BreatheOxygen", 0);
                                context.startActivity(intent);
                            } else {
                                MyDeviceFragment.lunch((FragmentActivity) context);
                            }


                        } else {
                            startLogin();
                        }

                    }
                });
            } else {
                // setChart runs before the icon and label are set. Only the chart depends on the
                // type argument; the texts are fixed per branch.
                LineChart mChart = ((ForeViewHolder) holder).chart;
                setChart(mChart, 5);
                ((ForeViewHolder) holder).icon.setImageResource(R.drawable.cantent_icon_huxilv_default);
                ((ForeViewHolder) holder).type.setText("呼吸率");
                ((ForeViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (!ShareMgr.getExternalLoginKey().equals("")) {
                            if (!ShareMgr.getMessage("DeviceId").equals("")) {
                                Intent intent = new Intent((Activity) context, BreatheOxygenActivity.class);
                                intent.putExtra("BreatheOxygen", 1);
                                context.startActivity(intent);
                            } else if (!ShareMgr.getMessage("userRecordId").equals("")) {
                                Intent intent = new Intent((Activity) context, BreatheOxygenActivity.class);
                                intent.putExtra("BreatheOxygen", 1);
                                context.startActivity(intent);
                            } else {
                                MyDeviceFragment.lunch((FragmentActivity) context);
                            }
                        } else {
                            startLogin();
                        }


                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * @param mChart
     * @param type   4是血氧的折线图  5是呼吸率的折线图
     */
    private void setChart(LineChart mChart, int type) {
        // Builds one x-axis label per stored entry from its time. Type 4 reads the blood-oxygen
        // list and type 5 the breathing-rate list; any other type leaves values null.
        String[] values = null;
        if (type == 4) {
            if (bloodOxygenList != null && bloodOxygenList.size() > 0) {
                values = new String[bloodOxygenList.size()];
                for (int i = 0; i < bloodOxygenList.size(); i++) {
                    values[i] = StringUtil.getHealthTime(bloodOxygenList.get(i).getTime());
                }
            } else {
                // A single empty label keeps the formatter supplied with an array when there is no
                // data.
                values = new String[]{""};
            }

        } else if (type == 5) {
            if (breathingRateList != null && breathingRateList.size() > 0) {
                values = new String[breathingRateList.size()];
                for (int i = 0; i < breathingRateList.size(); i++) {
                    values[i] = StringUtil.getHealthTime(breathingRateList.get(i).getTime());
                }
            } else {
                values = new String[]{""};

            }

        }


        // Chart styling is reapplied on every bind. A recycled chart view therefore gets the same
        // setup whatever it showed before.
        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // disable touch gestures
        mChart.setTouchEnabled(false);

        // enable scaling, disable dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        // The formatter maps x positions to these labels. Entry x values in setData are list
        // indices, so label i sits under entry i.
        MyXFormatter formatter = new MyXFormatter(values);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // Label count follows the list size, and the y ceiling is 100 for blood oxygen and 30 for
        // breathing rate. With the floor at 0, the visible range is 0–100 or 0–30.
        if (type == 4) {
            xAxis.setLabelCount(bloodOxygenList.size());
            leftAxis.setAxisMaximum(100f);
        } else if (type == 5) {
            xAxis.setLabelCount(breathingRateList.size());
            leftAxis.setAxisMaximum(30f);
        }
        leftAxis.setAxisMinimum(0);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(true);

        // limit lines are drawn on top of data
        leftAxis.setDrawLimitLinesBehindData(false);


        // Only the left axis carries values; the right one is hidden.
        mChart.getAxisRight().setEnabled(false);

        // add data
        if (type == 4) {
            // Data is attached after axis setup, and the legend is read only after that, as the
            // library comment below requires.
            setData(bloodOxygenList, mChart, type);

        } else if (type == 5) {
            setData(breathingRateList, mChart, type);

        }

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        // A single unnamed dataset makes a legend pointless, so it is turned off.
        l.setEnabled(false);
    }


    /**
     * 血氧传type为4 ，呼吸率传type 5
     *
     * @param BeansList
     * @param mChart
     * @param type
     */
    private void setData(List<HealthWristBean.DataBean> BeansList, LineChart mChart, int type) {

        // Entry x is the list index even when entries are skipped, so a missing reading leaves a
        // gap in x rather than shifting later points left.
        ArrayList<Entry> values = new ArrayList<>();
        if (type == 4) {
            if (BeansList != null && BeansList.size() > 0) {
                for (int i = 0; i < BeansList.size(); i++) {
                    HealthWristBean.DataBean dataBean = BeansList.get(i);
                    // An empty or missing blood-oxygen value is skipped. Float.parseFloat throws
                    // NumberFormatException for a non-numeric string, which aborts the bind.
                    if (dataBean.getBloodOxygen() == null || dataBean.getBloodOxygen().equals("")) {
                        continue;
                    }
                    values.add(new Entry(i, Float.parseFloat(dataBean.getBloodOxygen()), context.getResources().getDrawable(R.drawable.star)));

                }
            } else {
                // With no readings, one entry at (0, -1) is added. It sits below the axis minimum
                // of 0, so the chart still has data but no visible point.
                values.add(new Entry(0, -1, context.getResources().getDrawable(R.drawable.star)));
            }

        } else if (type == 5) {
            if (BeansList != null && BeansList.size() > 0) {
                for (int i = 0; i < BeansList.size(); i++) {
                    HealthWristBean.DataBean dataBean = BeansList.get(i);
                    // Breathing rate follows the same rule: empty or null values are skipped, and
                    // the rest are parsed as floats.
                    if (dataBean.getBreathingRate() == null || dataBean.getBreathingRate().equals("")) {
                        continue;
                    }
                    values.add(new Entry(i, Float.parseFloat(dataBean.getBreathingRate()), context.getResources().getDrawable(R.drawable.star)));

                }
            } else {
                values.add(new Entry(0, -1, context.getResources().getDrawable(R.drawable.star)));
            }
        }

        LineDataSet set1;
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // If the chart already holds a dataset, as with a recycled view, its values are
            // replaced and both data and chart are told to refresh. The styling in the else branch
            // is then not reapplied.
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");


            set1.setColor(context.getResources().getColor(R.color.color_health_read));
            set1.setDrawIcons(false);

            // A newly created LineDataSet starts in linear mode, so this toggle gives the fresh
            // set cubic Bezier smoothing.
            set1.setMode(set1.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                    ? LineDataSet.Mode.LINEAR
                    : LineDataSet.Mode.CUBIC_BEZIER);

            set1.setDrawValues(false);
            set1.setLineWidth(1f);
            set1.setDrawCircles(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // Gradient fill needs API 18 or higher; older devices get a plain black fill instead.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }


            // The chart takes a list of datasets; here it holds exactly one.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
        }
    }


    /**
     * Holder for row 0. Its click listener is set once at creation and maps grid cells 0 to 3 to
     * their detail screens.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {

        MyGridView gridView;

        public OneViewHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gv_health);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cell 0 opens HeartRateActivity, 1 StepCountActivity, 2 BodyReportActivity
                    // and 3 PressureActivity. Other positions do nothing.
                    switch (position) {
                        case 0 :
                            //心跳
                            if (!ShareMgr.getExternalLoginKey().equals("")) {
                                if(!ShareMgr.getMessage("DeviceId").equals("")){
                                    Intent intent = new Intent(context, HeartRateActivity.class);
                                    context.startActivity(intent);
                                }else if(!ShareMgr.getMessage("userRecordId").equals("")){
                                    Intent intent = new Intent(context, HeartRateActivity.class);
                                    context.startActivity(intent);
                                }else {
                                    MyDeviceFragment.lunch((FragmentActivity) context);
                                }


                            } else {
                                startLogin();
                            }
                            break;
                        case 1:
                            if (!ShareMgr.getExternalLoginKey().equals("")) {
                                if(!ShareMgr.getMessage("DeviceId").equals("")){
                                    //步数
                                    Intent intent = new Intent(context, StepCountActivity.class);
                                    context.startActivity(intent);

                                }else if(!ShareMgr.getMessage("userRecordId").equals("")){
                                    Intent intent = new Intent(context, StepCountActivity.class);
                                    context.startActivity(intent);
                                }else {
                                    MyDeviceFragment.lunch((FragmentActivity) context);
                                }

                            } else {
                                startLogin();
                            }
                            break;
                        case 2:
                            if (!ShareMgr.getExternalLoginKey().equals("")) {
                                // The body report uses a different rule from the other cells. With
                                // a stored Mac it opens directly. Without one it needs a
                                // userRecordId, or else the device fragment is launched. DeviceId
                                // is not consulted.
                                if(ShareMgr.getMessage("Mac").equals("")){
                                    if(!ShareMgr.getMessage("userRecordId").equals("")){
                                        Intent intent2 = new Intent(context, BodyReportActivity.class);
                                        context.startActivity(intent2);
                                    }else {
                                        MyDeviceFragment.lunch((FragmentActivity) context);
                                    }

                                }else {
                                    //体测报告
                                    Intent intent2 = new Intent(context, BodyReportActivity.class);
                                    context.startActivity(intent2);
                                }

                            } else {
                                startLogin();
                            }

                            break;
                        case 3:
                            if (!ShareMgr.getExternalLoginKey().equals("")) {
                                if(!ShareMgr.getMessage("DeviceId").equals("")){
                                    //血压
                                    Intent intent = new Intent(context, PressureActivity.class);
                                    context.startActivity(intent);
                                }else if(!ShareMgr.getMessage("userRecordId").equals("")){

                                    Intent intent = new Intent(context, PressureActivity.class);
                                    context.startActivity(intent);
                                }else {
                                    MyDeviceFragment.lunch((FragmentActivity) context);
                                }

                            } else {
                                startLogin();
                            }
                            break;

                    }
                }
            });

        }
    }

    /**
     * Holder for the sleep row. The whole ll_sleep area opens SleepActivity under the same login
     * and device checks as the other rows.
     */
    class TwoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_sleep;
        SleepView mBarGraphView;

        public TwoViewHolder(View itemView) {
            super(itemView);
            ll_sleep = itemView.findViewById(R.id.ll_sleep);
            mBarGraphView = itemView.findViewById(R.id.bv_sleep);
            ll_sleep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ShareMgr.getExternalLoginKey().equals("")) {

                        if(!ShareMgr.getMessage("DeviceId").equals("")){
                            //睡眠
                            Intent intent = new Intent((Activity) context, SleepActivity.class);
                            context.startActivity(intent);
                        }else if(!ShareMgr.getMessage("userRecordId").equals("")){
                            //睡眠
                            Intent intent = new Intent((Activity) context, SleepActivity.class);
                            context.startActivity(intent);
                        }else {
                            MyDeviceFragment.lunch((FragmentActivity) context);
                        }


                    } else {
                        startLogin();
                    }


                }
            });

        }
    }

    /**
     * Holder for the body-data row. The click goes on the whole item view and follows the
     * Mac-based rule used by grid cell 2.
     */
    class ThreeViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_health_bim;
        private TextView tv_health_bodyfat;
        private TextView tv_health_water;

        public ThreeViewHolder(View itemView) {

            super(itemView);
            tv_health_bim = itemView.findViewById(R.id.tv_health_bim);
            tv_health_bodyfat = itemView.findViewById(R.id.tv_health_bodyfat);
            tv_health_water = itemView.findViewById(R.id.tv_health_water);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ShareMgr.getExternalLoginKey().equals("")) {

                        // An empty Mac falls back to userRecordId; a non-empty Mac opens the
                        // report without further checks.
                        if(ShareMgr.getMessage("Mac").equals("")){
                            if(!ShareMgr.getMessage("userRecordId").equals("")){
                                Intent intent2 = new Intent(context, BodyReportActivity.class);
                                context.startActivity(intent2);
                            }else {
                                MyDeviceFragment.lunch((FragmentActivity) context);
                            }

                        }else {
                            //体测报告
                            Intent intent2 = new Intent(context, BodyReportActivity.class);
                            context.startActivity(intent2);
                        }

                    } else {
                        startLogin();
                    }
                }
            });

        }
    }

    /**
     * Holder for chart rows. The icon, label, chart content and click listener are all set during
     * binding, because one layout serves both metrics.
     */
    class ForeViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView type;
        LineChart chart;
        RelativeLayout linearLayout;

        public ForeViewHolder(View itemView) {
            super(itemView);

            //初始化
            icon = itemView.findViewById(R.id.iv_oxygen_icon);
            type = itemView.findViewById(R.id.tv_oxygen_type);
            chart = itemView.findViewById(R.id.lc_health_7);
            linearLayout = itemView.findViewById(R.id.ll_oxygen);


        }
    }

    /**
     * Used by every row's click path when the external login key is empty.
     */
    private void startLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Despite its name, this returns Date.getTime(), which is milliseconds since the epoch. The
     * input must match "yyyy-MM-dd HH:mm:ss".
     */
    public static Long timeStrToSecond(String time) {

        // The -1 default is returned whenever parsing fails, including for null or badly formatted
        // input, because the exception is caught and only printed.
        Long timestamp = -1l;
        try {
            // A new formatter is built on every call, so no formatter state is shared between
            // callers.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timestamp = df.parse(time).getTime();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return timestamp;
    }


}
