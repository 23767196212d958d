/*
 * Shows a weight-scale screen: a horizontal strip of member avatars, the selected member's name,
 * target weight and difference from the measured weight, and a weight line chart covering about
 * half a year. onCreate reads the saved member id and the measured weight. initDatas then seeds
 * dataBeanList and iconList with the account owner at index 0 and starts requests that append
 * scale members and fill the chart. initView builds the chart and the adapter that those request
 * callbacks later refresh. Tapping an avatar moves the check mark, saves that member's id, reloads
 * the chart and posts two EventBus events. A CurrentWeight event sends a new weight to the server:
 * the owner's through updateUser and other members' through updateScaleMember, whose success
 * rebuilds the member list.
 */
package com.garvoro.accompany.view.activity.health;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.StaffInformationAdapter;
import com.garvoro.accompany.base.BaseRecyleAdapter;
import com.garvoro.accompany.model.bean.CurrentWeightBean;
import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.model.bean.ScaleBean;
import com.garvoro.accompany.model.bean.SfaffIconBean;
import com.garvoro.accompany.model.bean.UserInfoBean;
import com.garvoro.accompany.model.eventbus.CurrentAssessBean;
import com.garvoro.accompany.model.eventbus.CurrentWeight;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StatusBarUtil;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.TimerUtils;
import com.garvoro.accompany.view.fragment.health.AddStaffFragment;
import com.garvoro.accompany.widgets.StaffInfoMarkerView;
import com.garvoro.accompany.widgets.WeightTargetPopWindow;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every OkGo request is tagged with this activity so onDestroy can cancel them all. The activity
 * is registered on EventBus from onCreate until onDestroy.
 */
public class StaffInformationActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.rl_target_weight)
    RelativeLayout rl_target_weight;
    @BindView(R.id.rv_icon)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back_staff)
    ImageView iv_back;
    @BindView(R.id.chart)
    LineChart chart_weight;

    @BindView(R.id.tv_change_weight)
    TextView tv_change_weight;//最新改变值
    @BindView(R.id.tv_target_weight)
    TextView tv_target_weight;//目标体重

    @BindView(R.id.tv_time_staff)
    TextView tv_time_staff;//时间
    @BindView(R.id.tv_staff_name)
    TextView tv_staff_name;//成员名称
    @BindView(R.id.tv_weight_current)
    TextView tv_weight_current;//测量体重

    private String TAG = "StaffInformationActivity";

    /**
     * Read from the "currentWeight" intent extra, defaulting to 0 when the extra is absent. It is
     * always shown and compared at half its value: 131 shows as 65.5.
     */
    float myCurrentWeight = 0;//我测量过后的总体重
    /**
     * Feeds the dashed limit line in setChart. It is only reparsed from the owner's saved weight
     * in initDatas and from a tapped member's weight in onItemClick.
     */
    float targetWeight = 0;//目标体重
    float ChangeWeight = 0;//上次测量和本次测量的体重差
    /**
     * Index into both dataBeanList and iconList, which are kept parallel. Index 0 is always the
     * account owner, whose userRecordId is "".
     */
    int myPosition = 0;//本次选中的成员的下标

    /**
     * An empty value means the owner is selected. doEvent uses this to choose between updateUser
     * and updateScaleMember.
     */
    private String weight_UserRecordId = "";//当前成员的userRecordId

    List<SfaffIconBean> iconList;//头像资源
    StaffInformationAdapter scaleListAdapter;
    private List<HealthWristBean.DataBean> weightList;//体重折线图数据
    List<ScaleBean.DataBean> dataBeanList;//成员资料
    /**
     * Null until findScaleMember succeeds or an avatar is tapped. getArguments2 and getUserInfo
     * read it and must cope with that.
     */
    private ScaleBean.DataBean dataBean;//当前的成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, or the @BindView fields would have no
        // views to bind to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_information);
        StatusBarUtil.setStatusTransparency(this);
        // Registration comes before any request starts, so doEvent can already receive
        // CurrentWeight events while the member list is loading.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        weight_UserRecordId = ShareMgr.getMessage("weight_userRecordId");
        myCurrentWeight = intent.getFloatExtra("currentWeight", 0);

        // initDatas only starts requests. Their callbacks use scaleListAdapter and the chart,
        // which initView creates right after, so this order relies on the callbacks arriving after
        // onCreate returns.
        initDatas();
        initView();
        initListener();
    }

    private void initDatas() {
        // The two lists grow together: every entry added to dataBeanList gets a matching avatar in
        // iconList at the same index, and the adapter shows iconList.
        dataBeanList = new ArrayList<>();
        weightList = new ArrayList<>();
        iconList = new ArrayList<>();

        //添加头像的时候验证该头像是否有userRecordId
        if (ShareMgr.getMessage("weight_userRecordId").equals("")) {
            // With no saved member id the owner is the current selection, so the owner's profile
            // is refreshed and the owner's avatar starts checked.
            getUserInfo();
            dataBeanList.add(new ScaleBean.DataBean("", ShareMgr.getMessage("Avatar"), ShareMgr.getMessage("nickName"), ShareMgr.getMessage("weight"),
                    ShareMgr.getMessage("birthday"), ShareMgr.getMessage("sex"), true));
            iconList.add(new SfaffIconBean(ShareMgr.getMessage("Avatar"), true));//被选中的
            try {
                // A saved weight that is empty or not numeric throws here, and targetWeight falls
                // back to 0, which puts the limit line on the chart's zero baseline.
                targetWeight = Float.parseFloat(ShareMgr.getMessage("weight"));
            } catch (Exception e) {
                targetWeight = 0;
            }

        } else {
            // A member other than the owner was saved earlier, so the owner entry is added
            // unchecked. findScaleMember later locates the saved member by id.
            dataBeanList.add(new ScaleBean.DataBean("", ShareMgr.getMessage("Avatar"), ShareMgr.getMessage("nickName"), ShareMgr.getMessage("weight"),
                    ShareMgr.getMessage("birthday"), ShareMgr.getMessage("sex"), false));
            iconList.add(new SfaffIconBean(ShareMgr.getMessage("Avatar"), false));
        }
        findScaleMember();//获取体重秤的成员资料

        // Loads the chart for the saved member. An empty id loads the owner's data, because
        // findHealthReport then leaves userRecordId out of the request.
        if (!ShareMgr.getMessage("weight_userRecordId").equals("")) {
            String currentId = ShareMgr.getMessage("weight_userRecordId");
            findHealthReport(currentId);
        } else {
            findHealthReport("");//保存的userRecordId为空
        }
    }

    private void initView() {
        setChart(chart_weight, weightList);
        tv_time_staff.setText(TimerUtils.currentDayTime());//显示当前时间
        // Shows half the measured value: an extra of 130 is shown as "65.0".
        tv_weight_current.setText(myCurrentWeight / 2 + "");//显示当前体重

        //初始化adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal scrolling plus the LinearSnapHelper below makes the avatar strip settle with
        // one avatar snapped into place after a fling.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        scaleListAdapter = new StaffInformationAdapter(this, iconList, R.layout.item_touxiang);
        View view = LayoutInflater.from(this).inflate(R.layout.item_staff_foot, null);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // The footer view sits after the last avatar. Its click is handled separately in
        // initListener, so item positions only cover real avatars.
        scaleListAdapter.addFootView(view);
        recyclerView.setAdapter(scaleListAdapter);
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        rl_target_weight.setOnClickListener(this);

        scaleListAdapter.setFootViewClickListener(new BaseRecyleAdapter.OnFootViewClickListener() {
            @Override
            public void onFootViewClick(View view) {
                // Opens the add-member screen. The list here is not reloaded when it returns.
                AddStaffFragment.lunch(StaffInformationActivity.this);
            }
        });

        //点击列表切换用户
        scaleListAdapter.setOnItemClickListener(new BaseRecyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing every check first keeps at most one avatar checked;
                // notifyDataSetChanged then redraws them all.
                for (SfaffIconBean bean : iconList) {
                    bean.setChecked(false);
                }
                iconList.get(position).setChecked(true);
                scaleListAdapter.notifyDataSetChanged();

                dataBean = dataBeanList.get(position);
                // Remembering the position lets findScaleMember reselect the same index after
                // updateScaleMember rebuilds the list.
                myPosition = position;
                tv_staff_name.setText(dataBeanList.get(position).getNickname()); //点击头像获取昵称
                // A weight that fails to parse, such as "", leaves targetWeight at its previous
                // value, so the text below can show the last member's target.
                try {
                    targetWeight = Float.parseFloat(dataBeanList.get(position).getWeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_target_weight.setText(targetWeight + "");

                weight_UserRecordId = dataBean.getUserRecordId();
                // Persisting the id makes the next launch of this screen reopen on this member
                // through initDatas.
                ShareMgr.putMessage("weight_userRecordId", weight_UserRecordId);
                // Reloads the chart. Its redraw calls setChart, which rebuilds the limit line from
                // the targetWeight just set above.
                findHealthReport(dataBeanList.get(position).getUserRecordId());//获取体重曲线图数据
                EventBus.getDefault().post(new CurrentWeightBean(dataBean.getUserRecordId(), dataBean.getAvatar(),
                        dataBean.getNickname()));

                // The age passed along is derived from the member's birthday string by
                // StringUtil.getAge.
                EventBus.getDefault().post(new CurrentAssessBean(dataBean.getUserRecordId(), dataBean.getGender(), dataBean.getWeight(),
                        StringUtil.getAge(dataBean.getBirthday())));
            }
        });
    }

    /**
     * Fetches the members bound to the scale identified by its saved Bluetooth MAC address,
     * appends them after the owner, then shows the selected member's name, target and weight
     * difference.
     */
    private void findScaleMember() {
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");//智能秤蓝牙Mac地址
        LogUtils.e(TAG, deviceId);
        OkGo.<String>post("https://api.health.example/system/control/findScaleMember")
                .headers("externalLoginKey", externalLoginKey)
                .params("deviceId", deviceId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ScaleBean dataBeen = JSONUtils.parseJSON(StaffInformationActivity.this, response.body(), ScaleBean.class);
                        if (dataBeen != null) {
                            ScaleBean scaleBean = JSONUtils.parseJSON(StaffInformationActivity.this, response.body(), ScaleBean.class);
                            // Members are appended, not replaced, which is why updateScaleMember
                            // clears both lists back to the owner entry before calling this again.
                            if (scaleBean.getData().size() > 0) {
                                dataBeanList.addAll(scaleBean.getData());
                                for (int i = 0; i < scaleBean.getData().size(); i++) {
                                    ScaleBean.DataBean databean = scaleBean.getData().get(i);
                                    // New avatars start unchecked; onItemClick is what sets the
                                    // check mark.
                                    SfaffIconBean iconBean = new SfaffIconBean(databean.getAvatar(), false);
                                    iconList.add(iconBean);
                                }
                                scaleListAdapter.notifyDataSetChanged();

                                // On a fresh start with a saved member, the matching entry is
                                // searched from index 1 to skip the owner. If two entries share
                                // the id, the later one wins.
                                if (myPosition == 0 && !weight_UserRecordId.equals("")) {
                                    for (int i = 1; i < dataBeanList.size(); i++) {
                                        if (weight_UserRecordId.equals(dataBeanList.get(i).getUserRecordId())) {
                                            myPosition = i;
                                        }
                                    }
                                }

                                //添加自己头像的时候myPosition值为0，其他时候为点击对应的头像后的下标值
                                if (myPosition == 0) {
                                    // dataBeanList always holds the owner entry here, so this size
                                    // check passes whenever this line is reached.
                                    if (dataBeanList.size() > 0) {
                                        dataBean = dataBeanList.get(0);
                                        tv_staff_name.setText(dataBean.getNickname());
                                        tv_target_weight.setText(dataBean.getWeight());

                                        if (dataBean.getWeight() != null && !dataBean.getWeight().equals("")) {
                                            try {
                                                // Both values are truncated before the result is
                                                // shown. With myCurrentWeight 131 and weight "60.7":
                                                // 65.5 - 60 = 5.5, shown as "5". A non-numeric
                                                // weight is caught and leaves the old text in place.
                                                tv_change_weight.setText((int) (myCurrentWeight / 2 - (int) Float.parseFloat(dataBean.getWeight())) + "");//目标体重跟测量体重相差
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            tv_change_weight.setText("");//目标体重跟测量体重相差
                                        }
                                    }
                                } else {
                                    // Shows the member at the remembered index. Only the text
                                    // views change here; the check mark in iconList is not moved.
                                    dataBean = dataBeanList.get(myPosition);
                                    tv_staff_name.setText(dataBean.getNickname());
                                    tv_target_weight.setText(dataBean.getWeight());

                                    if (dataBean.getWeight() != null && !dataBean.getWeight().equals("")) {
                                        try {
                                            tv_change_weight.setText((int) (myCurrentWeight / 2 - (int) Float.parseFloat(dataBean.getWeight())) + "");//目标体重跟测量体重相差
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        tv_change_weight.setText("");//目标体重跟测量体重相差
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }

    /**
     * Returns the time exactly `past` days before now in "yyyy-MM-dd HH:mm:ss", keeping the
     * current time of day. A negative day-of-year rolls into the previous year because Calendar is
     * lenient by default: on day 10, subtracting 182 gives a date in the year before.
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
     * Requests up to 100 daily weight points from 182 days ago until now, for the given member or
     * for the owner when the id is empty, and redraws the chart with the result.
     */
    private void findHealthReport(String userRecordId) {//获取折线图内数据
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = format.format(date);

        int timerDay = 182;
        String startTime = getPastDate(timerDay);
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");

        Map<String, String> mMap = new HashMap<>();
        mMap.put("startTime", startTime);//开始时间
        mMap.put("endTime", endTime);//结束时间
        mMap.put("type", "weight");//数据类型
        // Sent as a string like the other form parameters; it caps how many points the server
        // returns for this type.
        mMap.put("numPerType", "100");
        mMap.put("unit", "day");//时间单位
        mMap.put("deviceId", deviceId);
        // The owner has no userRecordId, so for the owner the key is left out entirely rather than
        // sent empty.
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        }

        OkGo.<String>post("https://api.health.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体重数据" + response.body());
                        HealthWristBean dataBeen = JSONUtils.parseJSON(StaffInformationActivity.this, response.body(), HealthWristBean.class);
                        if (dataBeen != null) {
                            HealthWristBean healthWristBean = JSONUtils.parseJSON(StaffInformationActivity.this, response.body(), HealthWristBean.class);
                            // A response with data replaces the previous points; an empty list
                            // clears them. The chart is redrawn in both cases, so the old member's
                            // curve never stays on screen. If parsing returns null, the chart is
                            // left untouched.
                            if (healthWristBean.getData().size() > 0) {
                                weightList.clear();
                                weightList.addAll(healthWristBean.getData());
                                setChart(chart_weight, weightList);
                            } else {
                                weightList.clear();
                                setChart(chart_weight, weightList);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(StaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取修改请求体资料的请求体
     */
    private HttpHeaders getArguments2(float changeWeight) {//获取到当前测量体重
        HttpHeaders headers = new HttpHeaders();
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        headers.put("externalLoginKey", externalLoginKey);
        if (dataBean != null && !dataBean.getUserRecordId().equals("")) {
            headers.put("userRecordId", dataBean.getUserRecordId());//当前成员的userRecordId
        }
        if (changeWeight != 0) {
            headers.put("weight", changeWeight + "");//体重
        }
        return headers;
    }

    /**
     * 修改成员信息
     */
    private void updateScaleMember(HttpHeaders headers) {

        // The value "0" is sent as a form parameter named Content-Length, not as the HTTP header,
        // since it goes through params.
        String Content_Length="0";
        OkGo.<String>post("https://api.health.example/system/control/updateScaleMember")
                .headers(headers)
                .params("Content-Length",Content_Length)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("NOPicture", "Msg" + response.body());
                        String msg = null;

                        try {
                            msg = new JSONObject(response.body()).getString("msg");
                            if (msg.equals("0000")) {//修改成功
                                // On success the member list is reset to the owner entry alone and
                                // refetched, so the updated member's data comes from the server.
                                // myPosition is kept so the same index is reselected.
                                dataBeanList.clear();
                                iconList.clear();
                                dataBeanList.add(new ScaleBean.DataBean("", ShareMgr.getMessage("Avatar"), ShareMgr.getMessage("nickName"), ShareMgr.getMessage("weight"),
                                        ShareMgr.getMessage("birthday"), ShareMgr.getMessage("sex"), false));
                                iconList.add(new SfaffIconBean(ShareMgr.getMessage("Avatar"), false));
                                scaleListAdapter.notifyDataSetChanged();
                                findScaleMember();
                            } else {
                                String error_msg = ErrorType.ErryType(String.valueOf(msg));
                                Toast.makeText(StaffInformationActivity.this, error_msg, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no "msg" field lands here and shows a
                            // failure toast.
                            Toast.makeText(StaffInformationActivity.this, "修改用户信息失败", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(StaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 修改用户信息
     */
    private void updateUser(HttpHeaders headers) {
        String Content_Length="0";
        OkGo.<String>post("https://api.health.example/system/control/updateUser")
                .headers(headers)
                .cacheMode(CacheMode.NO_CACHE)
                .params("Content-Length",Content_Length)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("NOPicture", "Msg" + response.body());
                        String msg = null;
                        try {
                            msg = new JSONObject(response.body()).getString("msg");
                            if (msg.equals("0000")) {//修改成功
                                // getUserInfo rewrites the saved weight and the target text from
                                // the server's copy of the profile.
                                getUserInfo();
                            } else {
                                String error_msg = ErrorType.ErryType(String.valueOf(msg));
                                Toast.makeText(StaffInformationActivity.this, error_msg, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(StaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback touches views or
        // adapters after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        // The isRegistered check keeps unregister from being called on an activity that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /*popWindow*/
    //为弹出窗口popWindow实现监听类
    WeightTargetPopWindow popWindow;
    /**
     * Used by the target-weight popup. Only the confirm button reacts, and it simply dismisses the
     * popup.
     */
    private View.OnClickListener itemsOnClick_delete = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sure_weight:
                    popWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_staff:
                finish();
                break;
            case R.id.rl_target_weight:
                //修改体重目标
                if (popWindow == null) {
                    popWindow = new WeightTargetPopWindow(StaffInformationActivity.this, itemsOnClick_delete);
                }
                //显示窗口
                popWindow.showAtLocation(tv_staff_name, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            default:
                break;
        }
    }

    /***************************************************
     * 折线图
     ****************************************************/
    public LineChart setChart(LineChart mChart, List<HealthWristBean.DataBean> dataBeanList) {
        //基本设置
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");//没有数据时显示的文字
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(true);//是否可以拖拽
        // A new marker view is created on each call and replaces the previous one on the chart.
        StaffInfoMarkerView mv = new StaffInfoMarkerView(this, R.layout.staff_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        mChart.setScaleEnabled(false);//是否可以缩放
        mChart.setTouchEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setExtraLeftOffset(-15f);

        //x坐标轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(0f);
        xAxis.setEnabled(false);

        //y轴
        YAxis leftAxis = mChart.getAxisLeft();
        // The minimum of 0 keeps the -1 padding entries from getData below the visible range, so
        // only real weights show above the axis.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawLimitLinesBehindData(false);//limitline绘制在数据上方
        YAxis rightAxis = mChart.getAxisLeft();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(-1);
        rightAxis.setTextSize(12f);
        rightAxis.setXOffset(30f);
        rightAxis.setYOffset(-3f);
        rightAxis.setAxisMinimum(0);
        rightAxis.setDrawLabels(false);//设置是否绘制y轴上的刻度文本
        rightAxis.setAxisLineColor(getResources().getColor(R.color.color_refresh));

        // The label shows the raw float, so a target of 60 reads "目标:60.0公斤".
        LimitLine ll = new LimitLine(targetWeight, "目标:" + targetWeight + "公斤");
        ll.setLineWidth(1f);
        ll.setLineColor(Color.WHITE);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll.setTextColor(Color.WHITE);
        ll.enableDashedLine(10f, 10f, 0f);
        // Clearing first guarantees exactly one target line, even though setChart runs many times
        // on the same chart.
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.getAxisLeft().addLimitLine(ll);
        // At most 10 x positions are visible at once; with six padding points on each side, the
        // curve can be scrolled into and out of view.
        mChart.setVisibleXRangeMaximum(10);

        //添加监听
        mChart.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Log.e("aaa", event.getX() + "");
                // Returning false means this listener does not accept platform drag-and-drop
                // events; it only logs their x position.
                return false;
            }
        });

        mChart.invalidate();


        //开始绘制
        setChartData(mChart, getData(dataBeanList));
        return mChart;
    }


    /**************************************************
     * 体重数据 转换成entry 集合
     * **************************************************/
    private List<Entry> getData(List<HealthWristBean.DataBean> weightList) {
        List<Entry> values = new ArrayList<>();
        values.clear();
        //首尾各填充6个无效数值，慢慢滑动会感觉数据是ScrollView样式
        values.add(new Entry(0, -1));
        values.add(new Entry(1, -1));
        values.add(new Entry(2, -1));
        values.add(new Entry(3, -1));
        values.add(new Entry(4, -1));
        values.add(new Entry(5, -1));
        if (weightList.size() > 0) {
            for (int i = 6; i < weightList.size() + 6; i++) {
                HealthWristBean.DataBean dataBean = weightList.get(i - 6);
                // Float.parseFloat throws for a null or non-numeric weight, and the exception is
                // not caught here, so it propagates out of getData and setChart.
                values.add(new Entry(i, Float.parseFloat(dataBean.getWeight())));//前6个位置为填充值
            }
        }
        for (int i = weightList.size() + 6; i < weightList.size() + 12; i++) {
            values.add(new Entry(i, -1));
        }
        return values;
    }

    /***********************************************
     * 给折线图设置值
     * **********************************************/
    public void setChartData(LineChart chart, List<Entry> values) {
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            // A non-empty check; values from getData always pass it, so the old points are always
            // replaced.
            if (values.size() > 0) {
                set1.setValues(values);
            }
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "体重数据");//数据名

            set1.setDrawFilled(true);//设置包括的范围区域填充颜色

            set1.setColor(Color.parseColor("#FFFFFF"));//设置折线的颜色
            set1.setCircleColor(Color.WHITE);//设置圆点颜色
            set1.setFillColor(getResources().getColor(R.color.color_staff));//设置填充颜色
            // HORIZONTAL_BEZIER draws a smoothed curve through the points instead of straight
            // segments.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置样式为曲线
            set1.setDrawCircles(true);
            set1.setDrawValues(false);//不需要数值
            set1.setHighLightColor(getResources().getColor(R.color.color_refresh));
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
            chart.invalidate();//刷新
            chart.setVisibleXRangeMaximum(10);
            // Scrolling toward x 100 moves the view toward the newest points. With fewer points
            // the chart stops at its right edge.
            chart.moveViewToX(100);
        }
    }

    /**
     * 更新用户信息
     */
    private void getUserInfo() {//获取用户详情
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        OkGo.<String>post("https://api.health.example/system/control/getUserInfo")
                .headers("externalLoginKey", externalLoginKey)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "response" + response.body());
                        UserInfoBean resBean = JSONUtils.parseJSON(StaffInformationActivity.this, response.body(), UserInfoBean.class);
                        if (resBean != null) {
                            UserInfoBean userInfoBean = JSONUtils.parseJSON(StaffInformationActivity.this, response.body(), UserInfoBean.class);
                            if (userInfoBean.getData().size() > 0) {
                                UserInfoBean infoBean = JSONUtils.parseJSON(StaffInformationActivity.this, response.body(), UserInfoBean.class);
                                if (infoBean != null && infoBean.getData().size() > 0) {
                                    ShareMgr.putMessage("height", infoBean.getData().get(0).getHeight());
                                    ShareMgr.putMessage("weight", infoBean.getData().get(0).getWeight());
                                    ShareMgr.putMessage("sex", infoBean.getData().get(0).getGender());
                                    tv_target_weight.setText(infoBean.getData().get(0).getWeight() + "");
                                    try {
                                        // This compares the measured weight with dataBean, not
                                        // with the profile just received. If dataBean is still
                                        // null or its weight does not parse, the exception is
                                        // caught and "0" is shown.
                                        tv_change_weight.setText((int) (myCurrentWeight / 2 - (int) Float.parseFloat(dataBean.getWeight())) + "");//目标体重跟测量体重相差
                                    } catch (Exception e) {
                                        tv_change_weight.setText("0");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(StaffInformationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 收到测量体重事件时，修改体重(只修改体重时的方法)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(CurrentWeight refresh) {
        // A zero reading is ignored. getArguments2 would drop a zero weight anyway, leaving
        // nothing to update.
        if (refresh.currentWeight != 0) {
            HttpHeaders headers = getArguments2(refresh.currentWeight);
            // The branch depends on weight_UserRecordId, while the headers carry dataBean's id.
            // Both are set together in onItemClick, which keeps them in step after a tap.
            if (weight_UserRecordId.equals("")) {
                updateUser(headers);
            } else if (!weight_UserRecordId.equals("")) {
                updateScaleMember(headers);
                // Shows the new weight as the target right away, before the server replies.
                // updateUser has no such line; for the owner the text changes after getUserInfo
                // returns.
                tv_target_weight.setText(refresh.currentWeight + "");
            }
        }
    }


}
