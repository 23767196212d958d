/*
 * Drives the health home screen. On creation it reads the saved login key and the viewed person's
 * record id, requests profile, relation, body-composition and wristband reports from the server,
 * and feeds the results into a HealthAdapter-backed list. A one-shot AMap location fix sets the
 * district label and triggers a weather lookup. A wristband performer listener runs a measurement
 * chain: syncData opens a progress dialog, the end of the sync starts heart rate, and each
 * successful upload closes that stream and opens the next, in the order oxygen, respiratory rate,
 * blood pressure. EventBus events switch the viewed person, rename or create relations and push
 * step totals, and onDestroy releases what initData registered.
 */
package com.garvoro.accompany.view.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.HealthAdapter;
import com.garvoro.accompany.adapter.HealthMeasureAdapter;
import com.garvoro.accompany.base.AbstractFragment;
import com.garvoro.accompany.manager.WeatherManager;
import com.garvoro.accompany.model.bean.DataBeans;
import com.garvoro.accompany.model.bean.HealthBodyBean;
import com.garvoro.accompany.model.bean.HealthMeasureBean;
import com.garvoro.accompany.model.bean.HealthWristBean;
import com.garvoro.accompany.model.bean.RelationUserBean;
import com.garvoro.accompany.model.bean.UserInfoBean;
import com.garvoro.accompany.model.bean.WeatherInfo;
import com.garvoro.accompany.model.eventbus.ChangeName;
import com.garvoro.accompany.model.eventbus.CreateUserRelation;
import com.garvoro.accompany.model.eventbus.HealthStepCount;
import com.garvoro.accompany.model.eventbus.HeatReatRefresh;
import com.garvoro.accompany.model.eventbus.LoginMessage;
import com.garvoro.accompany.model.eventbus.RefreshMsg2;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.TimerUtils;
import com.garvoro.accompany.view.activity.MainActivity;
import com.garvoro.accompany.view.activity.login.LoginActivity;
import com.garvoro.accompany.view.fragment.health.MyDeviceFragment;
import com.garvoro.accompany.widgets.DividerItemDecoration;
import com.garvoro.accompany.widgets.HealthPopWindow;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sobot.chat.SobotApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class HealthFragment extends AbstractFragment implements AMapLocationListener {


    public static final String TAG = "HealthFragment";
    @BindView(R.id.iv_health_setting)
    ImageView iv_health_setting;
    @BindView(R.id.iv_friend)
    ImageView iv_friend;
    @BindView(R.id.tv_current_location)
    TextView tv_current_location;
    @BindView(R.id.iv_health_weather)
    ImageView iv_health_weather;
    @BindView(R.id.tv_out_temperature)
    TextView tv_out_temperature;
    @BindView(R.id.rv_my_health)
    RecyclerView recyclerView;
    @BindView(R.id.srl_health)
    SmartRefreshLayout srl_health;
    @BindView(R.id.tv_friend)
    TextView tv_friend;
    /**
     * Row list handed to HealthAdapter in initDatas; the adapter receives the real report data
     * later through its update methods.
     */
    private List<String> mDatas;
    private HealthAdapter healthAdapter;
    /**
     * Weather text of the first weather result; WeatherManager.currentWeather maps it to the icon
     * in iv_health_weather.
     */
    private String weather = "";

    /**
     * lv_health and tv_measure belong to the measurement dialog's layout and are assigned in
     * MyAdvertisementView.showDialog, so they stay null until a sync has opened the dialog.
     */
    private ListView lv_health;
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private String weather_key = "YOUR_WEATHER_API_KEY";
    /**
     * City, Province and District hold defaults until a location fix replaces them.
     * onLocationChanged overwrites City and Province with normalized names, and getOutWeather then
     * URL-encodes them in place before building the weather query.
     */
    private String City="上海";
    private String Province="上海";
    private  String District="宝山区";
    private String out_temperature = "";
    /**
     * Wristband performer obtained from WristbandApplication. mPerformerListener is added to it in
     * initData and removed in onDestroy, and every sync, open and close of real-time data in this
     * class goes through it.
     */
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();
    boolean isFisrt = true;
    /**
     * Progress HUD created in initData; dissMissHud hides it when a step-count request ends or a
     * report upload fails.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Set to 1 by a successful syncData and back to 0 when the sync ends, restarts or the dialog
     * is cancelled. The sync callbacks of mPerformerListener only touch the dialog while it is 1.
     */
    private int TypeHealth = 0;
    /**
     * Set to 1 by realHeatData while the real-time chain runs. The blood-pressure close or the
     * dialog's cancel button resets it to 0; open and close callbacks arriving at 0 change
     * nothing.
     */
    private int RealTime = 0;
    private TextView tv_measure;
    private HealthMeasureAdapter mAdapter;
    /**
     * Popup entries: the user first, then accepted relations. The findUserRelation callback
     * appends to this list, so every caller clears it before the request to avoid duplicate
     * entries.
     */
    private List<RelationUserBean.DataBean> relationData;
    private HealthPopWindow healthPopWindow;
    boolean myLogin;
    /**
     * Record id of the relation being viewed. Empty means the logged-in user's own data, and the
     * request methods then leave out the userRecordId parameter.
     */
    private String userRecordId;
    /**
     * Per-type caches of the last server response. Each is cleared and refilled before being
     * handed to healthAdapter, so the adapter always holds the latest result of that type.
     */
    private List<HealthBodyBean.DataBean> dataBeenList;
    private List<HealthWristBean.DataBean> heartRateList;
    private List<HealthWristBean.DataBean> bloodOxygenList;
    private List<HealthWristBean.DataBean> breathingRateList;
private List<HealthWristBean.DataBean> diastolicBPList;
private List<HealthWristBean.DataBean> systolicBPList;
    private List<HealthWristBean.DataBean> sleepList;
    private List<HealthWristBean.DataBean> stepList;
    /**
     * Latest step, distance and calorie totals shown by the adapter, set either from a sticky
     * HealthStepCount event or from a findStepCount response.
     */
    private HealthStepCount healthStepCount;
    /**
     * Measurement dialog created by syncData. The performer callbacks call into it and into its
     * adapter, so they depend on a sync having been started first.
     */
    private MyAdvertisementView myAdvertisementView;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_health;
    }

    /**
     * All lists, EventBus and location are set up before any request so the callbacks find their
     * targets. With a login key and a saved userRecordId it loads that relation's profile,
     * relations and every report. With an empty id it loads the user's own data, and wristband
     * reports only when a DeviceId is saved. Without a login key no request is made.
     */
    @Override
    public void initData() {
        super.initData();
        mSVProgressHUD = new SVProgressHUD(getActivity());
        userRecordId = ShareMgr.getMessage("userRecordId");
        relationData = new ArrayList<>();
        dataBeenList = new ArrayList<>();
        heartRateList = new ArrayList<>();
        bloodOxygenList = new ArrayList<>();
        breathingRateList = new ArrayList<>();
        diastolicBPList = new ArrayList<>();
        systolicBPList = new ArrayList<>();
        sleepList = new ArrayList<>();
        stepList = new ArrayList<>();
        initDatas();
        // The guard keeps a second registration from happening when initData runs again; EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLocation();
        // Added here and removed in onDestroy; it receives the sync and real-time callbacks that
        // drive the measurement dialog.
        mDevicePerformer.addPerformerListener(mPerformerListener);
        if (!ShareMgr.getExternalLoginKey().equals("")) {
            if (!ShareMgr.getMessage("userRecordId").isEmpty()) {
                String userRecordId = ShareMgr.getMessage("userRecordId");
                getUserInfo();
                // Cleared first because findUserRelation's callback appends to relationData.
                relationData.clear();
                findUserRelation();
                findLatestHealthReport(userRecordId);
                findHealthReport("heartRate", userRecordId);
                findHealthReport("systolicBP", userRecordId);
                findHealthReport("diastolicBP",userRecordId);
                findHealthReport("bloodOxygen", userRecordId);
                findHealthReport("breathingRate", userRecordId);
                findHealthReport("sleep",userRecordId);
                findStepCount(userRecordId);
            }else{
                getUserInfo();
                relationData.clear();
                findUserRelation();
                // An empty id selects the user's own body-composition data; wristband reports
                // follow only when a device is bound.
                findLatestHealthReport("");
                if(!ShareMgr.getMessage("DeviceId").equals("")){
                    findHealthReport("heartRate", "");
                    findHealthReport("systolicBP", "");
                    findHealthReport("diastolicBP","");
                    findHealthReport("bloodOxygen", "");
                    findHealthReport("breathingRate", "");
                    findHealthReport("sleep","");
                    findStepCount("");
                }

            }
        }
    }
    /**
     * Builds a five-entry list from the char codes 0 to 4 and hands it to a new HealthAdapter,
     * which layoutInit then attaches to the RecyclerView.
     */
    protected void initDatas() {
        mDatas = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            mDatas .add("" + (char) i);
        }
        healthAdapter = new HealthAdapter(getActivity(), mDatas);
    }
    /**
     * Runs after initData has built healthAdapter and relationData, because it attaches both. The
     * friend label shows the saved relation nickname or, when none is saved, the default text.
     */
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(healthAdapter);
        if (!ShareMgr.getMessage("RelationNickname").equals("")){
            tv_friend.setText(ShareMgr.getMessage("RelationNickname"));
        }else{
            tv_friend.setText("陪亲友");
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, R.drawable.divider_bg));
        // The popup receives relationData; findUserRelation later refreshes its content through
        // getData.
        healthPopWindow = new HealthPopWindow(getActivity(), relationData);
    }

    /**
     * ButterKnife routes clicks on the three bound views here. Each action needs a login key and
     * otherwise opens LoginActivity.
     */
    @OnClick({R.id.iv_friend, R.id.tv_friend, R.id.iv_health_setting})
    @Override
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()) {
            case R.id.iv_friend:
                if (!ShareMgr.getExternalLoginKey().equals("")) {
                    relationData.clear();
                    findUserRelation();
                    // The popup is shown at once while the relation request is still running; its
                    // callback updates the popup's data when the response arrives.
                    healthPopWindow.showPopupWindow(iv_friend);
                } else {
                    startLogin();
                }

                break;
            case R.id.tv_friend:
                if (!ShareMgr.getExternalLoginKey().equals("")) {
                    relationData.clear();
                    findUserRelation();
                    healthPopWindow.showPopupWindow(iv_friend);
                } else {
                    startLogin();
                }

                break;

            case R.id.iv_health_setting:
                if (!ShareMgr.getExternalLoginKey().equals("")) {
                    // Device settings need a login too; without one the same login screen opens.
                    MyDeviceFragment.lunch(getActivity());
                } else {
                    startLogin();
                }

                break;

        }
    }

    /**
     * Moves location results into the UI on the main thread: what 0 shows the locating text, what
     * 1 carries an AMapLocation, shows its district and stops the client.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tv_current_location.setText("定位中...");
                    break;
                case 1:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    getLocationData(loc);
                    // Stops the client after the first delivered fix; onResume starts it again.
                    mLocationClient.stopLocation();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Uses the district only when the fix has an address; otherwise the unknown-area text is
     * shown. A null fix leaves the label unchanged.
     */
    private void getLocationData(AMapLocation loc) {
        if (loc != null) {
            if (!TextUtils.isEmpty(loc.getAddress())) {
                District=loc.getDistrict();
                tv_current_location.setText(District);

            } else {
                tv_current_location.setText("未知区域");
            }
        }
    }


    /**
     * Configures a one-shot, battery-saving request with GPS first, cached results and address
     * lookup, starts it and shows the locating text. The result arrives in onLocationChanged
     * because this fragment is the listener.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Each resume re-requests the four real-time report types (not sleep or steps), restarts
     * location and reinstalls the pull-to-refresh listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!ShareMgr.getExternalLoginKey().equals("")) {
            if (!ShareMgr.getMessage("userRecordId").isEmpty()) {
                String userRecordId = ShareMgr.getMessage("userRecordId");
                findHealthReport("heartRate", userRecordId);
                findHealthReport("systolicBP", userRecordId);
                findHealthReport("diastolicBP", userRecordId);
                findHealthReport("bloodOxygen", userRecordId);
                findHealthReport("breathingRate", userRecordId);
            }else{
                if(!ShareMgr.getMessage("DeviceId").equals("")){
                    findHealthReport("heartRate", "");
                    findHealthReport("systolicBP", "");
                    findHealthReport("diastolicBP","");
                    findHealthReport("bloodOxygen", "");
                    findHealthReport("breathingRate", "");
                }

            }
        }
        // Restarts the one-shot fix that the handler or onStop stopped.
        mLocationClient.startLocation();
        // Pull to refresh only syncs the wristband when the user views their own data with a
        // device bound; every other path ends the refresh animation immediately.
        srl_health.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                Log.e("Refresh", "刷新");
                if(!ShareMgr.getExternalLoginKey().equals("")){
                    if(ShareMgr.getMessage("userRecordId").isEmpty()){
                        relationData.clear();
                        findUserRelation();
                        findLatestHealthReport("");
                        if(!ShareMgr.getMessage("DeviceId").equals("")){
                            syncData();
                            // The device sync reports through the performer listener rather than a
                            // callback here, so the animation is ended after a fixed 5 * 1000 =
                            // 5000 ms and the timer then cancels itself.
                            final Timer timer = new Timer();
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    srl_health.finishRefresh();
                                    timer.cancel();
                                }
                            };
                            timer.schedule(task, 5 * 1000);
                        }else{
                            srl_health.finishRefresh();
                        }

                    }else{
                        srl_health.finishRefresh();
                    }

                }else{
                    srl_health.finishRefresh();
                }

            }
        });
        // Only refresh is used; load-more is switched off.
        srl_health.setEnableLoadmore(false);
        // Unread chat count from SobotApi sets the badge of tab 3. The cast requires this fragment
        // to be hosted by MainActivity.
        int badgeCount = SobotApi.getUnreadMsg(getActivity());
        MainActivity mainActivity = (MainActivity) getActivity();
        if (badgeCount > 0) {
            mainActivity.updateMsgCount(3, badgeCount);
        } else {
            mainActivity.updateMsgCount(3, badgeCount);
        }
    }

    /**
     * Receives wristband callbacks. State changes here are gated by TypeHealth or RealTime, so
     * callbacks outside a user-started sync leave the dialog alone.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        @Override
        public void onSyncDataStart(int result) {
            LogUtils.e("HealthFragment", "开始同步数据" + result);
            // A non-zero start result during an active flow (TypeHealth 1) closes its dialog and
            // calls syncData again, which shows a new one.
            if (result != 0) {
                if (TypeHealth == 1) {
                    myAdvertisementView.dismiss();
                    TypeHealth = 0;
                    syncData();
                }
            }
        }

        @Override
        public void onSyncDataEnd(boolean success) {
            if (success) {
                if (TypeHealth == 1) {
                    mAdapter.removeItem(new HealthMeasureBean(R.drawable.tankuang_icon_jibu, "计步", 1), 0);
                    realHeatData();
                    TypeHealth = 0;
                }
            }else{
                if (TypeHealth == 1) {
                    mAdapter.removeItem(new HealthMeasureBean(R.drawable.tankuang_icon_jibu, "计步", 1), 0);
                    realHeatData();
                    TypeHealth = 0;
                }
            }

        }

        @Override
        public void onSyncDataTodayTotalData(TodayTotalData data) {
            Log.e("HealthFragment", "TodayTotalData:" + data.toString());
            List<DataBeans> mDataList = new ArrayList<DataBeans>();
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //格式化输出
            String endTime = dateFormat.format(date);
            LogUtils.e("HealthFragment", "步数" + data.getSteps() + "距离" + data.getDistance() + "卡路里" + data.getCalories() + "深睡" + data.getDeepSleep() + "浅睡" + data.getLightSleep() + "平均心率" + data.getHeartRate());
            DataBeans dataBeans = new DataBeans(endTime);
            dataBeans.setStepCount("" + data.getSteps());
            dataBeans.setDistance("" + data.getDistance());
            dataBeans.setCalorie("" + data.getCalories());
            dataBeans.setDeepSleep("" + data.getDeepSleep());
            dataBeans.setLightSleep("" + data.getLightSleep());
            mDataList.add(dataBeans);
            // Both the upload and the event need a login key and a bound device.
            if (!ShareMgr.getExternalLoginKey().equals("") && !ShareMgr.getMessage("DeviceId").equals("") && mDataList.size() > 0) {
                Gson gson = new Gson();
                String datas = gson.toJson(mDataList);
                Log.e("HealthFragment", "devs_json:" + data);
                submitHealthReport(datas, 6);
                EventBus.getDefault().postSticky(new HealthStepCount(data.getSteps(), data.getDistance(), data.getCalories()));

            }

        }

        @Override
        public void onOpenHealthyRealTimeData(int healthyType, boolean success) {
            if (success) {
                switch (healthyType) {
                    case 0:
                        if (RealTime == 1) {
                            myAdvertisementView.GetMeasureType(1);
                            mHeartRateStarted = true;
                        }
                        break;
                    case 1:
                        if (RealTime == 1) {
                            myAdvertisementView.GetMeasureType(2);
                            mOxygenStarted = true;
                        }
                        break;
                    case 2:
                        if (RealTime == 1) {
                            myAdvertisementView.GetMeasureType(4);
                            mBloodPressureStarted = true;
                        }
                        break;
                    case 3:
                        if (RealTime == 1) {
                            myAdvertisementView.GetMeasureType(3);
                            mRespiratoryRateStarted = true;

                        }
                        break;
                    default:
                        break;

                }

            } else {
                Toast.makeText(getActivity(), "未开启健康测量数据......", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void onCloseHealthyRealTimeData(int healthyType) {
            switch (healthyType) {
                case 0:
                    if (RealTime == 1) {
                        mAdapter.removeItem(new HealthMeasureBean(R.drawable.tankuang_icon_xinlv, "心率", 1), 1);
                        mHeartRateStarted = false;
                    }
                    break;
                case 1:
                    if (RealTime == 1) {
                        mAdapter.removeItem(new HealthMeasureBean(R.drawable.tankuang_icon_xueyang, "血氧", 1), 2);
                        mOxygenStarted = false;
                    }
                    break;
                case 2:

                    if (RealTime == 1) {
                        mAdapter.removeItem(new HealthMeasureBean(R.drawable.tankuang_icon_xueya, "血压", 1), 4);
                        myAdvertisementView.dismiss();
                        mBloodPressureStarted = false;
                        RealTime = 0;
                    }
                    break;
                case 3:
                    if (RealTime == 1) {
                        mAdapter.removeItem(new HealthMeasureBean(R.drawable.tankuang_icon_huxilv, "呼吸率", 1), 3);
                        mRespiratoryRateStarted = false;
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onResultHealthyRealTimeData(final int heartRate, final int oxygen, final int diastolicPressure,
                                                final int systolicPressure, final int respiratoryRate) {

            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //格式化输出
            String endTime = dateFormat.format(date);
            LogUtils.e("HealthFragment", "心率" + heartRate + "舒张压" + diastolicPressure + "收缩压" + systolicPressure + "呼吸率" + respiratoryRate);

            if (mHeartRateStarted && heartRate != 0) {
                List<DataBeans> mDataList1 = new ArrayList<DataBeans>();
                // Each sample is appended 8 times, so one non-zero reading fills the buffer. For a
                // heart rate of 72 the sum is 576, 576 / 8 = 72 is uploaded as type 1, and the
                // buffer and sum are reset.
                for (int i = 0; i < 8; i++) {
                    myHeartReat.add(heartRate);
                    avgHeartReat = avgHeartReat + heartRate;
                }
                Log.e("心率", "" + myHeartReat.size());
                if (myHeartReat.size() > 0 && myHeartReat.size() % 8 == 0) {
                    DataBeans dataBeans = new DataBeans(endTime);
                    avgHeartReat = avgHeartReat / myHeartReat.size();
                    dataBeans.setHeartRate("" + avgHeartReat);
                    mDataList1.add(dataBeans);
                    Gson gson = new Gson();
                    String data = gson.toJson(mDataList1);
                    submitHealthReport(data, 1);
                    myHeartReat.clear();
                    avgHeartReat = 0;
                }
            }

            if (mOxygenStarted && oxygen != 0) {
                List<DataBeans> mDataList2 = new ArrayList<DataBeans>();
                for (int i = 0; i < 8; i++) {
                    myOxygen.add(oxygen);
                    avgoxgen = avgoxgen + oxygen;
                }
                // Same scheme as heart rate: one oxygen reading of 98 gives 784 / 8 = 98, uploaded
                // as type 2.
                if (myOxygen.size() > 0 && myOxygen.size() % 8 == 0) {
                    DataBeans dataBeans = new DataBeans(endTime);
                    avgoxgen = avgoxgen / myOxygen.size();
                    dataBeans.setBloodOxygen("" + avgoxgen);
                    avgoxgen = 0;
                    myOxygen.clear();
                    mDataList2.add(dataBeans);
                    Gson gson = new Gson();
                    String data = gson.toJson(mDataList2);
                    submitHealthReport(data, 2);


                }
            }

                // Diastolic and systolic are each appended 4 times and uploaded as two separate
                // type 3 reports. One reading of 80 over 120 sends 320 / 4 = 80 and 480 / 4 = 120,
                // and each successful upload closes stream 2.
                if (mBloodPressureStarted && diastolicPressure != 0 && respiratoryRate != 0) {
                    List<DataBeans> mDataList3 = new ArrayList<DataBeans>();
                    for (int i = 0; i < 4; i++) {
                        myDiastolicPressure.add(diastolicPressure);
                        avgdiastolicPressure = avgdiastolicPressure + diastolicPressure;
                    }
                    List<DataBeans> mDataList4 = new ArrayList<DataBeans>();
                    for (int i = 0; i < 4; i++) {
                        mySystolicPressure.add(systolicPressure);
                        avgsystolicPressure = avgsystolicPressure + systolicPressure;
                    }

                    if (myDiastolicPressure.size() > 0 && myDiastolicPressure.size() % 4 == 0) {
                        DataBeans dataBeans = new DataBeans(endTime);
                        avgdiastolicPressure = avgdiastolicPressure / myDiastolicPressure.size();
                        dataBeans.setDiastolicBP("" + avgdiastolicPressure);
                        avgdiastolicPressure = 0;
                        myDiastolicPressure.clear();
                        mDataList3.add(dataBeans);
                        Gson gson = new Gson();
                        String data = gson.toJson(mDataList3);
                        submitHealthReport(data, 3);

                    }

                    if (mySystolicPressure.size() > 0 && mySystolicPressure.size() % 4 == 0) {
                        DataBeans dataBeans = new DataBeans(endTime);
                        avgsystolicPressure = avgsystolicPressure / mySystolicPressure.size();
                        dataBeans.setSystolicBP("" + avgsystolicPressure);
                        mySystolicPressure.clear();
                        avgsystolicPressure = 0;
                        mDataList4.add(dataBeans);
                        Gson gson = new Gson();
                        String data = gson.toJson(mDataList4);
                        submitHealthReport(data, 3);

                    }

                }

                // Same scheme with report type 5: one reading of 16 gives 128 / 8 = 16.
                if (mRespiratoryRateStarted && respiratoryRate != 0) {
                    List<DataBeans> mDataList5 = new ArrayList<DataBeans>();
                    for (int i = 0; i < 8; i++) {
                        myRespiratoryRate.add(respiratoryRate);
                        avgrespiratoryRate = avgrespiratoryRate + respiratoryRate;
                    }
                    if (myRespiratoryRate.size() > 0 && myRespiratoryRate.size() % 8 == 0) {
                        DataBeans dataBeans = new DataBeans(endTime);
                        avgrespiratoryRate = avgrespiratoryRate / myRespiratoryRate.size();
                        dataBeans.setBreathingRate("" + avgrespiratoryRate);
                        avgrespiratoryRate = 0;
                        myRespiratoryRate.clear();
                        mDataList5.add(dataBeans);
                        Gson gson = new Gson();
                        String data = gson.toJson(mDataList5);
                        submitHealthReport(data, 5);

                    }

                }

        }

    };

    /**
     * Started flags, set by onOpenHealthyRealTimeData and cleared on close, upload success or
     * cancel. They gate sample collection and keep the real* starters from reopening a running
     * stream.
     */
    private boolean mHeartRateStarted = false;
    private boolean mOxygenStarted = false;
    private boolean mBloodPressureStarted = false;
    private boolean mRespiratoryRateStarted = false;
    /**
     * Per-type sample buffers and running int sums used by onResultHealthyRealTimeData; after an
     * upload each sum is divided by its buffer size and both are reset.
     */
    List<Integer> myHeartReat = new ArrayList<Integer>();
    List<Integer> myOxygen = new ArrayList<Integer>();
    List<Integer> myDiastolicPressure = new ArrayList<Integer>();
    List<Integer> mySystolicPressure = new ArrayList<Integer>();
    List<Integer> myRespiratoryRate = new ArrayList<Integer>();
    int avgHeartReat = 0;
    int avgoxgen = 0;
    int avgdiastolicPressure = 0;
    int avgsystolicPressure = 0;
    int avgrespiratoryRate = 0;

    /**
     * Starts the chain: marks RealTime so the open and close callbacks act, then asks the device
     * for heart rate unless that stream is already running.
     */
    private void realHeatData() {
        if (!mHeartRateStarted) {
            RealTime = 1;
            mDevicePerformer.openHealthyRealTimeData(0);
        }
    }

    /**
     * This and the next two starters are called from submitHealthReport after the previous type
     * uploads; each skips the open when its stream is already started.
     */
    private void realOxygenData() {
        if (!mOxygenStarted) {
            mDevicePerformer.openHealthyRealTimeData(1);

        }
    }

    private void realRespiratoryRate() {
        if (!mRespiratoryRateStarted) {
            mDevicePerformer.openHealthyRealTimeData(3);
        }
    }

    private void realPressure() {
        if (!mBloodPressureStarted) {
            mDevicePerformer.openHealthyRealTimeData(2);
        }
    }

    /**
     * Asks the performer to sync. Only when it accepts does it set TypeHealth and open a fresh
     * measurement dialog showing the step text; on refusal nothing is shown and only a log line is
     * written.
     */
    public void syncData() {
        boolean success = mDevicePerformer.syncData();
        if (success) {
            TypeHealth = 1;
            myAdvertisementView = new MyAdvertisementView(getContext());
            myAdvertisementView.showDialog();
            myAdvertisementView.GetMeasureType(0);
            LogUtils.e("HealthFragment", "开始同步数据");
        } else {
            LogUtils.e("HealthFragment", "不开始同步数据");

        }
    }

    /**
     * Posts a JSON array of DataBeans with the saved device id. The type tells the success branch
     * which link ran: 1 heart opens oxygen, 2 oxygen opens respiratory rate, 5 respiratory opens
     * blood pressure, 3 blood pressure closes its stream, and 6 (daily totals) only refreshes.
     * Refreshed reports use the empty id, meaning the user's own data.
     */
    private void submitHealthReport(String data, final int type) {
        String deviceId = ShareMgr.getMessage("DeviceId");
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("deviceId", deviceId);
        mMap.put("data", data);
        OkGo.<String>post("https://api.healthapp.example/system/control/submitHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.NO_CACHE)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "手环上传数据" + response.body());
                        try {
                            String msg = JSONObjectInstrumentation.init(response.body()).getString("msg");
                            // A msg of 0000 is success; any other code is turned into text by
                            // ErrorType.
                            if (msg.equals("0000")) {
                                if (type == 1) {
                                    findHealthReport("heartRate", "");
                                    mDevicePerformer.closeHealthyRealTimeData(0);
                                    mHeartRateStarted = false;
                                    realOxygenData();
                                }
                                if (type == 2) {
                                    findHealthReport("bloodOxygen", "");
                                    mDevicePerformer.closeHealthyRealTimeData(1);
                                    mOxygenStarted = false;
                                    realRespiratoryRate();
                                }
                                if (type == 5) {
                                    findHealthReport("breathingRate", "");
                                    mDevicePerformer.closeHealthyRealTimeData(3);
                                    mRespiratoryRateStarted = false;
                                    realPressure();
                                }
                                if (type == 3) {
                                    findHealthReport("systolicBP","");
                                    findHealthReport("diastolicBP","");
                                    mDevicePerformer.closeHealthyRealTimeData(2);
                                    mBloodPressureStarted = false;

                                }
                                // Every successful upload, whatever its type, also reloads the
                                // sleep report.
                                findHealthReport("sleep","");

                            } else {
                                Toast.makeText(getActivity(), ErrorType.ErryType(String.valueOf(msg)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error the current stream stays open and the next type is
                        // not started; only the toast and the HUD change.
                        isFisrt = false;
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        dissMissHud();
                    }
                });
    }

    /**
     * Stops location while the fragment is not visible; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        mLocationClient.stopLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                City = aMapLocation.getCity();
                City = StringUtil.GetLocation(City);
                Province = aMapLocation.getProvince();
                Province = StringUtil.GetLocation(Province);
                Message msg = mHandler.obtainMessage();
                msg.obj = aMapLocation;
                msg.what = 1;
                mHandler.sendMessage(msg);
                getOutWeather();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered on register; removing it
     * keeps later registrations from receiving it again. A value of 1 reloads heart rate only
     * while the user's own data is shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doEventHeatReat(HeatReatRefresh msg) {
        if (msg.msg == 1) {
            if(userRecordId.isEmpty()){
                findHealthReport("heartRate", "");
            }
        }
        EventBus.getDefault().removeStickyEvent(msg);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doEvent(HealthStepCount msg) {
        healthStepCount = msg;
        if (userRecordId.isEmpty()) {
            healthAdapter.upDataStep(healthStepCount);
        } else {
            findStepCount(userRecordId);
        }
        EventBus.getDefault().removeStickyEvent(msg);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doEvent2(RefreshMsg2 msg) {
        updateUserRelation(msg.relationId, msg.nickName);
        EventBus.getDefault().removeStickyEvent(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent3(ChangeName msg) {
        ShareMgr.putMessage("RelationNickname", msg.name);
        if (!msg.userRecordId.equals("")) {
            tv_friend.setText(msg.name);
            userRecordId = msg.userRecordId;
            ShareMgr.putMessage("userRecordName", msg.name);
            ShareMgr.putMessage("peerUserAvatar", msg.peerUserAvatar);
            ShareMgr.putMessage("userRecordId", userRecordId);
            ShareMgr.putMessage("userLoginId", msg.userLoginId);
            findHealthReport("heartRate", userRecordId);
            findHealthReport("systolicBP", userRecordId);
            findHealthReport("diastolicBP",userRecordId);
            findHealthReport("bloodOxygen", userRecordId);
            findHealthReport("breathingRate", userRecordId);
            findHealthReport("sleep",userRecordId);
            findLatestHealthReport(userRecordId);
            findStepCount(userRecordId);
        } else {
            userRecordId = "";
            tv_friend.setText("陪亲友");
            ShareMgr.putMessage("RelationNickname", "陪亲友");
            ShareMgr.putMessage("userRecordId", "");
            ShareMgr.putMessage("userRecordName", msg.name);
            ShareMgr.putMessage("peerUserAvatar", msg.peerUserAvatar);
            ShareMgr.putMessage("userLoginId", msg.userLoginId);
            findHealthReport("heartRate", userRecordId);
            findHealthReport("systolicBP", userRecordId);
            findHealthReport("diastolicBP",userRecordId);
            findHealthReport("bloodOxygen", userRecordId);
            findHealthReport("breathingRate", userRecordId);
            findHealthReport("sleep",userRecordId);
            findLatestHealthReport(userRecordId);
            findStepCount(userRecordId);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doEvent4(CreateUserRelation msg) {
        createUserRelation(msg.phone);
        EventBus.getDefault().removeStickyEvent(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(LoginMessage msg) {
        if (msg.LoginState == 1) {
        }
    }

    /**
     * Encodes the names in place before formatting them into the query; onLocationChanged assigns
     * both from the fix before each call. When the request fails, OkGo falls back to the cached
     * response (REQUEST_FAILED_READ_CACHE).
     */
    public void getOutWeather() {
        try {
            City = URLEncoder.encode(City, "utf-8");
            Province = URLEncoder.encode(Province, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = String.format("http://apicloud.mob.com/v1/weather/query?key=%s&city=%s&province=%s", weather_key, City, Province);
        OkGo.<String>get(url)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            LogUtils.e("HHHHH", "response" + response.body());
                            WeatherInfo weatherInfo = gson.fromJson(response.body(), WeatherInfo.class);
                            // Uses only the first result: its weather text picks the icon, and the
                            // temperature of its first future entry is formatted into the label.
                            List<WeatherInfo.ResultBean> resultList = new ArrayList<>();
                            if (weatherInfo.getResult() != null) {
                                resultList.addAll(weatherInfo.getResult());
                                if (resultList.size() > 0) {
                                    weather = resultList.get(0).getWeather();
                                    List<WeatherInfo.ResultBean.FutureBean> futureList = new ArrayList<>();
                                    futureList.addAll(resultList.get(0).getFuture());
                                    out_temperature = futureList.get(0).getTemperature();
                                    tv_out_temperature.setText(StringUtil.getTemperature(out_temperature));
                                    WeatherManager.currentWeather(iv_health_weather, weather);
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
     * 获取绑定得用户列表
     */

    private void findUserRelation() {
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        OkGo.<String>post("https://api.healthapp.example/system/control/findUserRelation")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "Msg" + response.body());
                        reLogin(response.body(), getActivity());
                        if (JSONUtils.parseJSON(getActivity(), response.body(), RelationUserBean.class) != null) {
                            RelationUserBean relationUserBean = JSONUtils.parseJSON(getActivity(), response.body(), RelationUserBean.class);
                            RelationUserBean.DataBean dataBean1 = new RelationUserBean.DataBean("", ShareMgr.getMessage("nickName"), ShareMgr.getMessage("Avatar"));
                            relationData.add(dataBean1);
                            if (relationUserBean.getData().size() > 0) {
                                for (int i = 0; i < relationUserBean.getData().size(); i++) {
                                    RelationUserBean.DataBean dataBean = relationUserBean.getData().get(i);
                                    if (dataBean.getRelationStatus().equals("success") && !dataBean.getUserLoginId().equals(ShareMgr.getPhone())) {
                                        relationData.add(dataBean);
                                    }
                                }
                                healthPopWindow.getData(relationData);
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
     * Requests the latest value of ten body-composition types as one comma-separated list. A
     * parsed response replaces dataBeenList, an unparseable one empties it, and in every case the
     * adapter is redrawn.
     */
    private void findLatestHealthReport(String userRecordId) {
        final String type = "weight,bmi,bmr,bodyfat,bone,muscle,protein,subfat,visfat,water";
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", type);
        if (!userRecordId.isEmpty()) {
            mMap.put("userRecordId", userRecordId);
        }

        OkGo.<String>post("https://api.healthapp.example/system/control/findLatestHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "体脂秤数据" + response.body());
                        if (response != null) {
                            reLogin(response.body(), getActivity());
                            if (JSONUtils.parseJSON(getActivity(), response.body(), HealthBodyBean.class) != null) {
                                HealthBodyBean HealthBodyBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthBodyBean.class);
                                if (HealthBodyBean != null && HealthBodyBean.getData().size() > 0) {
                                    dataBeenList.clear();
                                    dataBeenList.addAll(HealthBodyBean.getData());
                                    healthAdapter.UpdateHealthBody(dataBeenList);
                                    healthAdapter.notifyDataSetChanged();
                                } else {
                                    dataBeenList.clear();
                                    dataBeenList.addAll(HealthBodyBean.getData());
                                    healthAdapter.UpdateHealthBody(dataBeenList);
                                    healthAdapter.notifyDataSetChanged();
                                }
                            } else {
                                dataBeenList.clear();
                                healthAdapter.UpdateHealthBody(dataBeenList);
                                healthAdapter.notifyDataSetChanged();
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
     * Moves the current time back by past days through DAY_OF_YEAR, keeping the time of day. The
     * default lenient Calendar rolls values below 1 into the previous year, so day 3 with past 5
     * gives -2.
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
     * 计步
     */
    private void findStepCount(String userRecordId) {
        final String type = "stepCount,distance,calorie";
        TimerUtils.getNeedDayTime(0);
        String startTime = TimerUtils.getNeedDayTime(0).get(0);
        String endTime = TimerUtils.getNeedDayTime(0).get(1);
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("startTime", startTime);
        mMap.put("endTime", endTime);
        mMap.put("type", type);
        mMap.put("numPerType", "1");
        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        }
        OkGo.<String>post("https://api.healthapp.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dissMissHud();
                        LogUtils.e(TAG, "手环数据" + response.body());
                        reLogin(response.body(), getActivity());
                        if (JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class) != null) {
                            HealthWristBean healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                            if (healthWristBean.getData().size() > 0) {
                                stepList.clear();
                                stepList.addAll(healthWristBean.getData());
                                int step = 0;
                                int distance = 0;
                                int Calorie = 0;
                                // stepList is cleared before each response is added, so this walks
                                // only the entries just fetched. For each field the last positive value
                                // wins, so newer entries override older ones unless they are zero.
                                // Distance and calorie are truncated to int, so "1234.7" becomes
                                // 1234. An empty response posts 0, 0, 0.
                                for (int i = 0; i < stepList.size(); i++) {
                                    HealthWristBean.DataBean dataBean = stepList.get(i);
                                    if (dataBean.getStepCount() != null && !dataBean.getStepCount().equals("")) {
                                        if (Integer.parseInt(dataBean.getStepCount()) > 0) {
                                            step = Integer.parseInt(dataBean.getStepCount());
                                        }
                                    }
                                    if (dataBean.getDistance() != null && !dataBean.getDistance().equals("")) {

                                        if ((int) Double.parseDouble(dataBean.getDistance()) > 0) {
                                            distance = (int) Double.parseDouble(dataBean.getDistance());
                                        }
                                    }

                                    if (dataBean.getCalorie() != null && !dataBean.getCalorie().equals("")) {
                                        if ((int) Double.parseDouble(dataBean.getCalorie()) > 0) {
                                            Calorie = (int) Double.parseDouble(dataBean.getCalorie());
                                        }
                                    }

                                }

                                // The totals go to the adapter and are kept in healthStepCount.
                                healthStepCount = new HealthStepCount(step, distance, Calorie);
                                healthAdapter.upDataStep(healthStepCount);

                            } else {
                                healthStepCount = new HealthStepCount(0, 0, 0);
                                healthAdapter.upDataStep(healthStepCount);
                            }


                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dissMissHud();
                        // A failed step request also ends the pull-to-refresh animation.
                        srl_health.finishRefresh();
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Requests one wristband type, with numPerType 7, over the range from
     * TimerUtils.getNeedDayTime(0), or sleep over the getNeedSleepTime(0) window without a count.
     * Adapter slots: 1 heart, 2 systolic, 3 diastolic, 4 oxygen, 5 breathing, 6 sleep. An empty
     * result clears that slot's list so old values leave the screen.
     */
    private void findHealthReport(final String type, String userRecordId) {

        String startTime;
        String endTime;
        TimerUtils.getNeedDayTime(0);
        if (type.equals("sleep")) {
            startTime = TimerUtils.getNeedSleepTime(0).get(0);
            Log.e(TAG, "睡眠开始时间" + startTime);
            endTime = TimerUtils.getNeedSleepTime(0).get(1);
            Log.e(TAG, "睡眠结束时间" + endTime);
        } else {
            startTime = TimerUtils.getNeedDayTime(0).get(0);
            endTime = TimerUtils.getNeedDayTime(0).get(1);

        }
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        if (userRecordId.isEmpty()) {

        }
        Map<String, String> mMap = new HashMap<>();
        mMap.put("startTime", startTime);
        mMap.put("endTime", endTime);
        mMap.put("type", type);
        if (!type.equals("sleep"))
            mMap.put("numPerType", "7");

        if (!userRecordId.equals("")) {
            mMap.put("userRecordId", userRecordId);
        }

        OkGo.<String>post("https://api.healthapp.example/system/control/findHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "手环数据" + response.body());
                        reLogin(response.body(), getActivity());
                        if (JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class) != null) {
                            HealthWristBean healthWristBean = JSONUtils.parseJSON(getActivity(), response.body(), HealthWristBean.class);
                            if (healthWristBean.getData().size() > 0) {
                                if (type.equals("heartRate")) {
                                    heartRateList.clear();
                                    heartRateList.addAll(healthWristBean.getData());
                                    healthAdapter.upDataWrist(heartRateList, 1);
                                }
                                if (type.equals("bloodOxygen")) {
                                    bloodOxygenList.clear();
                                    bloodOxygenList.addAll(healthWristBean.getData());
                                    healthAdapter.upDataWrist(bloodOxygenList, 4);

                                }
                                if (type.equals("breathingRate")) {
                                    breathingRateList.clear();
                                    breathingRateList.addAll(healthWristBean.getData());
                                    healthAdapter.upDataWrist(breathingRateList, 5);

                                }
                                if (type.equals("systolicBP")) {
                                    systolicBPList.clear();
                                    systolicBPList.addAll(healthWristBean.getData());
                                    healthAdapter.upDataWrist(systolicBPList, 2);

                                }
                                if (type.equals("diastolicBP")) {
                                    diastolicBPList.clear();
                                    diastolicBPList.addAll(healthWristBean.getData());
                                    healthAdapter.upDataWrist(diastolicBPList, 3);
                                }

                                if (type.equals("sleep")) {
                                    sleepList.clear();
                                    LogUtils.e(TAG, "睡眠数据" + healthWristBean.getData().size());
                                    sleepList.addAll(healthWristBean.getData());
                                    healthAdapter.upDataWrist(sleepList, 6);

                                }


                            } else {
                                if (type.equals("heartRate")) {
                                    heartRateList.clear();
                                    healthAdapter.upDataWrist(heartRateList, 1);
                                }
                                if (type.equals("bloodOxygen")) {
                                    bloodOxygenList.clear();
                                    healthAdapter.upDataWrist(bloodOxygenList, 4);

                                }
                                if (type.equals("breathingRate")) {
                                    breathingRateList.clear();
                                    healthAdapter.upDataWrist(breathingRateList, 5);

                                }
                                if (type.equals("systolicBP")) {
                                    systolicBPList.clear();
                                    healthAdapter.upDataWrist(systolicBPList, 2);

                                }
                                if (type.equals("diastolicBP")) {
                                    diastolicBPList.clear();
                                    healthAdapter.upDataWrist(diastolicBPList, 3);
                                }
                                if (type.equals("sleep")) {
                                    sleepList.clear();
                                    healthAdapter.upDataWrist(sleepList, 6);
                                }

                            }

                        }
                        // Every completed report request ends the pull-to-refresh animation, even
                        // when the response could not be parsed.
                        srl_health.finishRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        srl_health.finishRefresh();
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * 关闭蒙层
     */
    public void dissMissHud() {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
    }


    /**
     * Renames a relation on the server; on 0000 it clears and reloads relationData so the popup
     * shows the new nickname.
     */
    private void updateUserRelation(String relationId, String nickname) {

        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("relationId", relationId);
        mMap.put("nickname", nickname);
        OkGo.<String>post("https://api.healthapp.example/system/control/updateUserRelation")
                .params(mMap)
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String msg = JSONObjectInstrumentation.init(response.body()).getString("msg");
                            LogUtils.e("HHHHHH", "更改昵称" + msg);
                            if (msg.equals("0000")) {
                                relationData.clear();
                                findUserRelation();
                            } else {
                                Toast.makeText(getActivity(), ErrorType.ErryType(String.valueOf(msg)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * 创建关联
     */

    public void createUserRelation(String userLoginId) {
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        OkGo.<String>post("https://api.healthapp.example/system/control/createUserRelation")
                .headers("externalLoginKey", externalLoginKey)
                .params("userLoginId", userLoginId)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "Msg" + response.body());
                        reLogin(response.body(), getActivity());
                        try {
                            String msg = JSONObjectInstrumentation.init(response.body()).getString("msg");
                            if (!msg.equals("0000")) {
                                Toast.makeText(getActivity(), ErrorType.ErryType(String.valueOf(msg)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * 获取个人信息
     */
    private void getUserInfo() {
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        OkGo.<String>post("https://api.healthapp.example/system/control/getUserInfo")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("HealthFragment", "response" + response.body());
                        reLogin(response.body(), getActivity());
                        if (JSONUtils.parseJSON(getActivity(), response.body(), UserInfoBean.class) != null) {
                            UserInfoBean userInfoBean = JSONUtils.parseJSON(getActivity(), response.body(), UserInfoBean.class);
                            if (userInfoBean.getData().size() > 0) {
                                ShareMgr.putMessage("nickName", userInfoBean.getData().get(0).getNickname());
                                ShareMgr.putMessage("Avatar", userInfoBean.getData().get(0).getAvatar());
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

    private void startLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mDevicePerformer.removePerformerListener(mPerformerListener);
        EventBus.getDefault().unregister(this);
    }
    /**
     * Full-screen progress dialog for a sync and the measurements that follow. Its five rows keep
     * this order because callers remove them by index: 0 steps, 1 heart rate, 2 oxygen, 3
     * respiratory rate, 4 blood pressure.
     */
    class MyAdvertisementView extends Dialog implements View.OnClickListener {
        private List<HealthMeasureBean> measureBeanList = new ArrayList<>();

        public MyAdvertisementView(Context context) {
            super(context);
            setContentView(R.layout.view_dialog_measurement);
            setCanceledOnTouchOutside(false);
            measureBeanList.addAll(initMeasureData());
        }

        /**
         * Looks up the views and builds the fragment's mAdapter here, so the listener's removeItem
         * calls depend on this having run. Back and outside touches are disabled, leaving the
         * cancel button as the only way to close it early.
         */
        public void showDialog() {
            Window window = getWindow();
            window.setWindowAnimations(R.style.style_dialog);
            window.setBackgroundDrawableResource(R.color.color_refresh);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            lv_health = (ListView) findViewById(R.id.iv_health_measure);
            tv_measure = (TextView) findViewById(R.id.tv_measure_type);
            tv_measure.setText("心率正在测量中，请耐心等待30-40s...");
            findViewById(R.id.btn_cancel_health).setOnClickListener(this);
            mAdapter = new HealthMeasureAdapter(getActivity(), measureBeanList);
            lv_health.setAdapter(mAdapter);
            setCancelable(false);
            show();
        }

        /**
         * Positions follow the row order: 0 steps, 1 heart rate, 2 oxygen, 3 respiratory rate, 4
         * blood pressure; any other value leaves the text unchanged.
         */
        public void GetMeasureType(int position) {
            if (position == 0) {
                tv_measure.setText("计步正在同步中，请耐心等待30-40s...");
            } else if (position == 1) {
                tv_measure.setText("心率正在测量中，请耐心等待30-40s...");

            } else if (position == 2) {
                tv_measure.setText("血氧正在测量中，请耐心等待30-40s...");

            } else if (position == 3) {
                tv_measure.setText("呼吸率正在测量中，请耐心等待30-40s...");

            } else if (position == 4) {
                tv_measure.setText("血压正在测量中，请耐心等待30-40s...");

            }
        }


        @Override
        public void onClick(View v) {
            mDevicePerformer.closeHealthyRealTimeData(0);
            mDevicePerformer.closeHealthyRealTimeData(3);
            mDevicePerformer.closeHealthyRealTimeData(1);
            mDevicePerformer.closeHealthyRealTimeData(2);
            TypeHealth = 0;
            RealTime = 0;
            mHeartRateStarted = false;
            mOxygenStarted = false;
            mRespiratoryRateStarted = false;
            mBloodPressureStarted = false;
            dismiss();

        }

        /**
         * Every row starts with state 0; the removal calls pass beans with state 1 and a row
         * index.
         */
        private List<HealthMeasureBean> initMeasureData() {
            List<HealthMeasureBean> mDatas = new ArrayList<>();
            mDatas.add(new HealthMeasureBean(R.drawable.tankuang_icon_jibu, "计步", 0));
            mDatas.add(new HealthMeasureBean(R.drawable.tankuang_icon_xinlv, "心率", 0));
            mDatas.add(new HealthMeasureBean(R.drawable.tankuang_icon_xueyang, "血氧", 0));
            mDatas.add(new HealthMeasureBean(R.drawable.tankuang_icon_huxilv, "呼吸率", 0));
            mDatas.add(new HealthMeasureBean(R.drawable.tankuang_icon_xueya, "血压", 0));
            return mDatas;
        }
    }
}
