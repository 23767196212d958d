/*
 * Runs the four-tab home screen and drives a paired band through the connector and performer taken
 * from WristbandApplication. getDatas registers the EventBus subscriber, both broadcast receivers
 * and the two device listeners, then calls connect(). A successful connection triggers syncData(),
 * and the performer callbacks turn raw records and today's totals into DataBeans JSON that
 * submitHealthReport posts with the stored device id and login key. findUserAllDevices, on each
 * post-resume while logged in, fills empty stored device ids from the server and reconnects.
 * OnHttpResponse handles the config and site replies, and onDestroy undoes every registration made
 * in getDatas.
 */
package com.garvoro.accompany.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import appcore.api.config.EcConfigGetApi;
import appcore.model.ThemeCenter;
import appcore.utility.UserAppConst;

import bootstrap.appContainer.ElephantApp;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.DataBeans;
import com.garvoro.accompany.model.bean.DeviceBean;
import com.garvoro.accompany.model.bean.User;
import com.garvoro.accompany.model.eventbus.DeleteDeviceID2;
import com.garvoro.accompany.model.eventbus.HealthStepCount;
import com.garvoro.accompany.model.eventbus.HeatReatRefresh;
import com.garvoro.accompany.receiver.CaptureNotificationService;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.receiver.WristbandReceiver;
import com.garvoro.accompany.utils.DialogUtils;
import com.garvoro.accompany.utils.DlgUtils;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LoadingDialog;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.PermissionHelper;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StatusBarUtil;
import com.garvoro.accompany.view.fragment.home.FindFragment;
import com.garvoro.accompany.view.fragment.home.HealthFragment;
import com.garvoro.accompany.view.fragment.home.MineFragment;
import com.garvoro.accompany.view.fragment.home.ShopFragment;
import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import module.home.activity.AppOutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import brarilia.model.ConfigInfoModel;
import brarilia.model.PushUpdateModel;
import brarilia.model.SiteModel;
import brarilia.model.ThemeModel;
import brarilia.protocol.EcSiteGetApi;

/**
 * Implementing HttpApiResponse lets ConfigInfoModel and SiteModel deliver their replies to
 * OnHttpResponse, which tells them apart by the class of the api object.
 */
public class MainActivity extends AppCompatActivity implements HttpApiResponse {
    private static final String TAG = "MainActivity";
    private LoadingDialog loadingDialog;
    private ConfigInfoModel mConfigInfoModel;
    private SharedPreferences mShared;
    private SharedPreferences.Editor mEditor;
    private PushUpdateModel mPushUdateModel;
    /**
     * These initializers run when the activity object is built, before onCreate; mUser's id forms
     * the per-user bind key used by setUserBound and isUserBound.
     */
    private User mUser = ElephantApp.getInstance().getUser_2();
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();
    private IDeviceConnector mDeviceConnector = WristbandApplication.getDeviceConnector();
    private boolean mIsActive = true;
    private WristbandReceiver mBroadcastReceiver = new WristbandReceiver();
    /**
     * Mirrors the "DeviceId" entry in ShareMgr; while it is empty, connect() does nothing.
     */
    private String MyDeviceId = "";
    /**
     * The static handlers outlive any one activity instance, so onDestroy clears every pending
     * callback on them.
     */
    private static Handler handler2 = new Handler();

    /**
     * Posted one second after findUserAllDevices stores a newly found device id; the dialog only
     * offers a dismiss button.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            DialogUtils.showComplexDialog(MainActivity.this, "提示", "您有手环设备未连接", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    };
    private static Handler handler3 = new Handler();
    /**
     * Counterpart of runnable2, posted when findUserAllDevices stores a new "Mac" entry.
     */
    private Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            DialogUtils.showComplexDialog(MainActivity.this, "提示", "您有体脂秤设备未连接", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    };
    /**
     * Registered at the end of getDatas and removed in onDestroy, so callbacks reach only a live
     * activity.
     */
    private ConnectorListener mConnectorListener = new ConnectorListener() {
        @Override
        public void onConnect(WristbandConfig config) {
            // Copies the band's configuration into the app-wide singleton, where other screens can
            // read it after the activity changes.
            ElephantApp.getInstance().setNotificationConfig(config.getNotificationConfig());
            ElephantApp.getInstance().setFunctionConfig(config.getFunctionConfig());
            ElephantApp.getInstance().setHealthyConfig(config.getHealthyConfig());
            ElephantApp.getInstance().setPageConfig(config.getPageConfig());
            ElephantApp.getInstance().setWristbandVersion(config.getWristbandVersion());
            LogUtils.e(TAG, "连接成功");
            // Setting the per-user flag makes later connect() calls use connectWithLogin instead
            // of connectWithBind.
            setUserBound(true);
            loadingDialog.changeImageView(R.drawable.tongbu_icon_chenggong, getResources().getString(R.string.wristband_up_success));
            // A one-shot Timer closes the loading dialog 1000 ms after the success icon is shown;
            // the task runs on the timer's own thread.
            Timer timer = new Timer();
            TimerTask task = new TimerTask(){
                public void run() {
                    loadingDialog.dismiss();
                }
            };
            timer.schedule(task, 1000);
            // Starting a sync here means every successful connection is followed by a data pull,
            // whose results arrive in mPerformerListener.
            syncData();
        }

        @Override
        public void onDisconnect(boolean manual, boolean force) {
            LogUtils.e(TAG, "连接断开");
            // A disconnect shows the same failure icon and one-second dismissal as a failed
            // connection.
            loadingDialog.changeImageView(R.drawable.tongbu_icon_shibai, getResources().getString(R.string.wristband_up_field));
            Timer timer = new Timer();
            TimerTask task = new TimerTask(){
                public void run() {
                    loadingDialog.dismiss();
                }
            };
            timer.schedule(task, 1000);
        }

        @Override
        public void onConnectFailed(int errorCode) {

            LogUtils.e(TAG, "连接失败");
            // The failure display is the same whatever errorCode is passed.
            loadingDialog.changeImageView(R.drawable.tongbu_icon_shibai, getResources().getString(R.string.wristband_up_field));
            Timer timer = new Timer();
            TimerTask task = new TimerTask(){
                public void run() {
                    loadingDialog.dismiss();
                }
            };
            timer.schedule(task, 1000);
        }
    };
    /**
     * Handles sync callbacks; MainTypes is 1 from the moment syncData() is accepted until
     * onSyncDataEnd.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        /**
         * 手环端开始同步数据时会调用此方法，结果非0时重新同步
         */
        @Override
        public void onSyncDataStart(int result) {
            LogUtils.e(TAG, "开始同步数据" + result);
            // A zero result needs no action; a non-zero result during a sync this activity started
            // calls syncData() again, which repeats until the band accepts or MainTypes is reset.
            if (result == 0) {
                if (MainTypes == 1) {
                }
            } else {
                if (MainTypes == 1) {
                    syncData();
                }
            }
        }

        /**
         * 手环端同步数据结束时会调用此方法
         *
         * @param success true：同步成功；false：同步失败
         */
        @Override
        public void onSyncDataEnd(boolean success) {
            // Both branches reset MainTypes to 0, so a sync cycle ends whether or not it
            // succeeded.
            if (success) {
                if (MainTypes == 1) {
                    MainTypes = 0;
                }
            } else {
                if (MainTypes == 1) {
                    MainTypes = 0;
                }
            }
        }

        @Override
        public void onSyncDataResult(List<SyncRawData> datas) {
            // Only the first record's type is read here, for logging; the two loops below split
            // the list by each record's own type.
            int dataType = datas.get(0).getType();
            Log.e(TAG, "手环单个数据同步结果+dataType:" + dataType+"  size:"+datas.size());
            List<DataBeans> mDataList = new ArrayList<DataBeans>();
            for (int i=0;i<datas.size();i++){
                SyncRawData syncRawData=datas.get(i);
                Log.e(TAG, "时间"+syncRawData.getTimeStamp());
                Log.e(TAG, "类型"+syncRawData.getType()+"值"+syncRawData.getValue());
                // Type 2 records become sleep beans; their second-based timestamps are formatted
                // by formatData, so a timestamp of 0 yields an empty time string.
                if (syncRawData.getType()==2){
                    String time=formatData("yyyy-MM-dd HH:mm:ss",syncRawData.getTimeStamp());
                    DataBeans dataBeans=new DataBeans(time);
                    dataBeans.setSleep(syncRawData.getValue()+"");
                    mDataList.add(dataBeans);
                }
            }
            // Uploads only when both the external login key and the stored device id are
            // non-empty, i.e. the user is logged in and a device is recorded.
            if (!ShareMgr.getExternalLoginKey().equals("") && !ShareMgr.getMessage("DeviceId").equals("")) {
                if (mDataList.size() > 0) {
                    Gson gson = new Gson();
                    String data = !(gson instanceof Gson) ? gson.toJson(mDataList) : GsonInstrumentation.toJson((Gson) gson, mDataList);
                    Log.e(TAG, "睡眠单个数据同步devs_json:" + data);
                    // Sleep batches are submitted as report type 1.
                    submitHealthReport(data, 1);
                }
            }

            // A second pass collects type 3 records as heart-rate beans, submitted as report type
            // 2, whose successful upload posts HeatReatRefresh.
            List<DataBeans> mDataList2 = new ArrayList<DataBeans>();
            for (int i=0;i<datas.size();i++){
                SyncRawData syncRawData=datas.get(i);
                Log.e(TAG, "时间"+syncRawData.getTimeStamp());
                Log.e(TAG, "类型"+syncRawData.getType()+"值"+syncRawData.getValue());
                if (syncRawData.getType()==3){
                    String time=formatData("yyyy-MM-dd HH:mm:ss",syncRawData.getTimeStamp());
                    DataBeans dataBeans=new DataBeans(time);
                    dataBeans.setHeartRate(syncRawData.getValue()+"");
                    mDataList2.add(dataBeans);
                }
            }
            if (!ShareMgr.getExternalLoginKey().equals("") && !ShareMgr.getMessage("DeviceId").equals("")) {
                if (mDataList2.size() > 0) {
                    Gson gson = new Gson();
                    String data2 = !(gson instanceof Gson) ? gson.toJson(mDataList2) : GsonInstrumentation.toJson((Gson) gson, mDataList2);
                    Log.e(TAG, "心率单个数据同步devs_json:" + data2);
                    submitHealthReport(data2, 2);
                }
            }
        }

        /**
         * 今日总数据
         *
         * @param data 步数，卡路里等等
         */
        @Override
        public void onSyncDataTodayTotalData(TodayTotalData data) {
            Log.e(TAG, "TodayTotalData:" + data.toString());
            List<DataBeans> mDataList = new ArrayList<DataBeans>();

            // Today's totals carry the phone's current local time, not a time from the band.
            final Date date = new Date();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endTime = dateFormat.format(date);
            LogUtils.e(TAG,"步数"+data.getSteps()+"距离"+data.getDistance()+"卡路里"+data.getCalories()+
                    "深睡"+data.getDeepSleep()+"浅睡"+data.getLightSleep()+"平均心率"+data.getHeartRate());
            // Each total is stored as a string; for example 3500 steps becomes "3500" in the bean
            // before Gson serialization.
            DataBeans dataBeans=new DataBeans(endTime);
            dataBeans.setStepCount(data.getSteps()+"");
            dataBeans.setDistance(data.getDistance()+"");
            dataBeans.setCalorie(data.getCalories()+"");
            dataBeans.setDeepSleep(data.getDeepSleep()+"");
            dataBeans.setLightSleep(data.getLightSleep()+"");
            dataBeans.setAvgHeartRate(data.getHeartRate()+"");
            mDataList.add(dataBeans);

            if (!ShareMgr.getExternalLoginKey().equals("") && !ShareMgr.getMessage("DeviceId").equals("")) {
                if (mDataList.size() > 0) {
                    Gson gson = new Gson();
                    String devs_json = !(gson instanceof Gson) ? gson.toJson(mDataList) : GsonInstrumentation.toJson((Gson) gson, mDataList);
                    Log.e(TAG, "devs_json:" + data);
                    submitHealthReport(devs_json, 3);
                    // The sticky HealthStepCount is posted as soon as the upload is queued, not
                    // after the server accepts it, and subscribers registered later still receive
                    // the latest totals.
                    EventBus.getDefault().postSticky(new HealthStepCount(data.getSteps(),data.getDistance(),data.getCalories()));
                }
            }
        }
    };

    /**
     * The list order fixes the tab indexes used by updateMsgCount; index 3 is the MineFragment
     * tab.
     */
    private List<TabItem> mFragmentList;
    private FragmentTabHost mFragmentTabHost;
    private ThemeModel mTheme;
    private SiteModel mSiteModel;

    private static Handler handler = new Handler();
    /**
     * Index into mFragmentList of the tab whose badge MyReceiver updates.
     */
    public static final int TAB_SETTING = 3;

    /**
     * 更新新消息数量
     *
     * @param tabPosition
     * @param newMsgCount
     */
    public void updateMsgCount(int tabPosition, int newMsgCount) {
        // tabPosition must be 0 to 3, and the tab's view must already have been inflated by
        // getTabView in initTabItemData, or the badge view is null.
        mFragmentList.get(tabPosition).setNewMsgCount(newMsgCount);
    }

    /**
     * The order below matters: loadingDialog must exist before connect() shows it, and mEditor
     * must exist before the push block writes "object_id".
     */
    protected void getDatas() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When notification access is not granted, the user is sent to the system screen that
        // grants it.
        boolean enable = CaptureNotificationService.isEnabled(this);
        if (!enable){
            CaptureNotificationService.openNotificationAccess(this);
        }
        checkLocationPermission();
        // WristbandReceiver listens for the connect_device action; onDestroy unregisters it.
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.garvoro.accompany.action.connect_device"));
        mShared = getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
        mEditor = mShared.edit();
        loadingDialog = new LoadingDialog(this);
        mConfigInfoModel = new ConfigInfoModel(this);
        // The config reply comes back through OnHttpResponse as an EcConfigGetApi, where push is
        // set up if AVOSCloud was not yet initialized here.
        mConfigInfoModel.getConfigInfo(this);
        mPushUdateModel = new PushUpdateModel(this);
        mPushUdateModel.pushUpade(this);
        // Push setup runs here only if AVOSCloud already has an application id; otherwise
        // OnHttpResponse repeats the same steps once the config arrives.
        if(AVOSCloud.applicationId != null)
        {
            //订阅频道，当该频道消息到来的时候，打开对应的 Activity
            PushService.setDefaultPushCallback(this, MainActivity.class);
            PushService.subscribe(this, "public", MainActivity.class);

            // The installation object id is stored under "object_id" in the USER_DATA preferences;
            // commit writes it synchronously.
            String object_id = AVInstallation.getCurrentInstallation().getObjectId();
            mEditor.putString("object_id", object_id);
            mEditor.commit();

            //保存 installation 到 server
            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    AVInstallation.getCurrentInstallation().saveInBackground();
                }
            });
            mPushUdateModel.pushUpade(this);
        }
        mTheme = new ThemeModel(this);
        mSiteModel = new SiteModel(this);

        // The stored device id is loaded before connect(), which skips all work while it is empty.
        MyDeviceId = ShareMgr.getMessage("DeviceId");
        connect();

        //建立广播接收者接收消息数
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sobot_unreadCountBrocast");
        registerReceiver(receiver, filter);

        // Both device listeners are added only at the end of getDatas; onDestroy removes both.
        mDeviceConnector.addConnectorListener(mConnectorListener);
        mDevicePerformer.addPerformerListener(mPerformerListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        StatusBarUtil.setStatusTransparency(this);
        StatusBarUtil.StatusBarLightMode(this);
        // getDatas runs before initTabItemData, so receivers and device listeners are already
        // registered when the tabs are built.
        getDatas();

        initTabItemData();
    }

    /**
     * Builds four tabs whose tab ids are their texts; onTabChanged relies on that to find the
     * selected item.
     */
    private void initTabItemData() {
        mFragmentList = new ArrayList<>();

        mFragmentList.add(new TabItem(R.drawable.tab_icon_jk_default, R.drawable.tab_icon_jk_pressed,
                "健康", HealthFragment.class));
        mFragmentList.add(new TabItem(R.drawable.tab_icon_fx_default, R.drawable.tab_icon_fx_pressed,
                "发现", FindFragment.class));
        mFragmentList.add(new TabItem(R.drawable.tab_icon_sc_default, R.drawable.tab_icon_sc_pressed,
                "商城", ShopFragment.class));
        mFragmentList.add(new TabItem(R.drawable.tab_icon_wd_default, R.drawable.tab_icon_wd_pressed,
                "我的", MineFragment.class));


        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);//绑定tabhost控件
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mFragmentTabHost.getTabWidget().setDividerDrawable(null);//去除横线分割线

        for (int i = 0; i < mFragmentList.size(); i++) {
            TabItem tabItem = mFragmentList.get(i);
            // getTabView inflates the tab view and fills the TabItem's view fields, which
            // setChecked and setNewMsgCount need afterwards.
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(tabItem.getTabText())
                    .setIndicator(tabItem.getTabView());

            mFragmentTabHost.addTab(tabSpec, tabItem.getFragmentClass(), null);
            // The same bar background is applied on each pass; the last call wins.
            mFragmentTabHost.getTabWidget().setBackgroundResource(R.drawable.bottom_bar);//设置整个tab的背景色

            // The first tab starts highlighted and the others gray, matching the tab the host
            // shows first.
            if (i == 0) {
                tabItem.setChecked(true);
            } else {
                tabItem.setChecked(false);
            }
        }

        mFragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Highlights exactly the item whose text equals tabId; for example selecting "发现"
                // turns index 1 green and the other three gray.
                for (int i = 0; i < mFragmentList.size(); i++) {
                    TabItem tabItem = mFragmentList.get(i);
                    if (tabId.equals(tabItem.getTabText())) {
                        tabItem.setChecked(true);
                    } else {
                        tabItem.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Holds a tab's icon resource ids, fragment class and inflated views; the view fields stay
     * null until getTabView runs.
     */
    class TabItem {
        private String tabText;
        private int imageNormal;
        private int imageSelected;
        private Class<? extends Fragment> fragmentClass;

        private View mTabView;
        private ImageView mIvTab;
        private TextView mTvTab;
        private ImageView mTvNewMsg;

        public TabItem(int imageNormal, int imageSelected, String text, Class<? extends Fragment> fragmentClass) {
            this.imageNormal = imageNormal;
            this.imageSelected = imageSelected;
            this.tabText = text;
            this.fragmentClass = fragmentClass;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        public String getTabText() {
            return tabText;
        }

        /**
         * Checked tabs get the green text color and the selected icon; unchecked tabs get gray
         * text and the normal icon.
         */
        public void setChecked(boolean isChecked) {
            if (isChecked) {
                mTvTab.setTextColor(getResources().getColor(R.color.colorGreen));
                mIvTab.setImageResource(imageSelected);
            } else {
                mTvTab.setTextColor(getResources().getColor(R.color.colorGray));
                mIvTab.setImageResource(imageNormal);
            }
        }

        public View getTabView() {
            // Each call inflates a new view and replaces the stored references, so only the latest
            // view is updated by setChecked and setNewMsgCount.
            mTabView = View.inflate(MainActivity.this, R.layout.view_tab, null);
            mIvTab = (ImageView) mTabView.findViewById(R.id.iv_tab);
            mTvTab = (TextView) mTabView.findViewById(R.id.tv_tab);
            mTvNewMsg = (ImageView) mTabView.findViewById(R.id.tv_new_msg);

            mIvTab.setImageResource(imageNormal);
            mTvTab.setText(tabText);
            return mTabView;
        }

        /**
         * Only the badge's visibility changes, the count itself is not shown: 5 shows the badge,
         * while 0 or a negative count hides it.
         */
        public void setNewMsgCount(int count) {
            if (count > 0) {
                mTvNewMsg.setVisibility(View.VISIBLE);
            } else {
                mTvNewMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!ShareMgr.getExternalLoginKey().equals("")) {
            findUserAllDevices();
        }
    }

    /**
     * The key joins "user_bind" with the user id, so each user keeps a separate flag; apply writes
     * it asynchronously.
     */
    private void setUserBound(boolean bind) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putBoolean("user_bind" + mUser.getId(), bind).apply();
    }

    /**
     * 0 means no sync started by this activity; 1 means syncData() was accepted and onSyncDataEnd
     * has not yet arrived.
     */
    int MainTypes = 0;

    public void syncData() {
        // The performer reports whether it started a sync; only then is MainTypes set to 1.
        boolean readyData = mDevicePerformer.syncData();
        if (readyData) {
            MainTypes = 1;
            LogUtils.e(TAG, "开始同步数据");
        } else {
            LogUtils.e(TAG, "不开始同步数据");
        }
    }

    /**
     * Does nothing with no stored device id or an open connection; otherwise it shows the loading
     * dialog and logs in if the user is already bound, or binds first if not.
     */
    private void connect() {
        if (!MyDeviceId.isEmpty()) {
            //如果已绑定，则链接
            if (isUserBound()) {
                //连接(已绑定)
                if (!mDeviceConnector.isConnect()) {
                    loadingDialog.setMessage(getResources().getString(R.string.wristband_up)).show();
                    mDeviceConnector.connectWithLogin(ShareMgr.getMessage("DeviceId"), ElephantApp.getInstance().getUser_2());
                }
            } else {
                //连接(未绑定)
                if (!mDeviceConnector.isConnect()) {
                    loadingDialog.setMessage(getResources().getString(R.string.wristband_up)).show();
                    mDeviceConnector.connectWithBind(ShareMgr.getMessage("DeviceId"), ElephantApp.getInstance().getUser_2());
                }
            }
        }
    }

    /**
     * Defaults to false, so a user's first connection goes through connectWithBind.
     */
    private boolean isUserBound() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getBoolean("user_bind" + mUser.getId(), false);
    }

    /**
     * 设备被删除时清除保存的设备ID
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doEvent2(DeleteDeviceID2 msg) {
        // DeleteId 1 clears the stored id in memory and in ShareMgr, so the connect() call that
        // follows finds no device and returns.
        if (msg.DeleteId == 1) {
            MyDeviceId = "";
            ShareMgr.clearMESSAGE("DeviceId");
            connect();
        }
        // Removing the sticky event stops it from being delivered again when the activity
        // registers with EventBus again.
        EventBus.getDefault().removeStickyEvent(msg);
    }

    /**
     * data is a JSON array of DataBeans; type 1 is sleep, 2 heart rate and 3 today's totals, and
     * only type 2 triggers extra work on success.
     */
    private void submitHealthReport(final String data, final int type) {
        final String deviceId = ShareMgr.getMessage("DeviceId");
        final String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("deviceId", deviceId);
        mMap.put("data", data);

        // No cached response stands in for a failed upload. The tag lets OkGo cancel requests
        // tied to this activity.
        OkGo.<String>post("https://api.health.example/system/control/submitHealthReport")
                .headers("externalLoginKey", externalLoginKey)
                .params(mMap)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "手环上传数据" + response.body());

                        JSONObject jsonObject;
                        try {
                            jsonObject = JSONObjectInstrumentation.init(response.body());
                            // The reply's "msg" field is the status: "0000" counts as success, and
                            // any other code is turned into text by ErrorType and shown as a
                            // toast.
                            String status = jsonObject.getString("msg");
                            if (status.equals("0000")) {
                                if (type == 2) {
                                    EventBus.getDefault().postSticky(new HeatReatRefresh(1));
                                }
                            } else {
                                Toast.makeText(MainActivity.this, ErrorType.ErryType(String.valueOf(status)), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or has no "msg" field is only printed, with
                            // no message to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void findUserAllDevices() {
        final String externalLoginKey = ShareMgr.getExternalLoginKey();
        // REQUEST_FAILED_READ_CACHE lets a cached device list be delivered when the request fails.
        OkGo.<String>post("https://api.health.example/interface/control/findUserAllDevices")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A parse result of null skips all handling, leaving the stored ids
                        // unchanged.
                        if (JSONUtils.parseJSON(MainActivity.this, response.body(), DeviceBean.class) != null) {
                            DeviceBean mDeviceBean = (DeviceBean) JSONUtils.parseJSON(MainActivity.this, response.body(), DeviceBean.class);
                            if (mDeviceBean.getDevList().size() > 0) {
                                for (int i = 0; i < mDeviceBean.getDevList().size(); i++) {
                                    DeviceBean.DevListBean b = mDeviceBean.getDevList().get(i);
                                    // A device of type "0026" fills "DeviceId" only when it is
                                    // empty, so an already stored id is kept; the new id is then
                                    // connected, with the notice posted one second later.
                                    if (b.getDeviceTypeId().equals("0026")) {
                                        if(ShareMgr.getMessage("DeviceId").equals("")){
                                            handler2.postDelayed(runnable2,1000);
                                            ShareMgr.putMessage("DeviceId", b.getDeviceId());
                                            MyDeviceId = b.getDeviceId();
                                            connect();
                                        }
                                    }
                                    // A device of type "0027" fills "Mac" only when it is empty;
                                    // no connection is started for it.
                                    if (b.getDeviceTypeId().equals("0027")) {
                                        if(ShareMgr.getMessage("Mac").equals("")){
                                            handler3.postDelayed(runnable3,1000);
                                            ShareMgr.putMessage("Mac", b.getDeviceId());
                                        }
                                    }
                                }
                            } else {
                                // An empty device list clears both stored ids in ShareMgr.
                                ShareMgr.putMessage("DeviceId", "");
                                ShareMgr.putMessage("Mac", "");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(MainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * timeStamp is in seconds and is scaled to milliseconds as a long; 0 returns "", and 60 gives
     * 60000 ms, one minute past the epoch in the device's time zone.
     */
    public static String formatData(String dataFormat, long timeStamp) {
        String result = "";
        if (timeStamp == 0) {
            return result;
        }
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        result = format.format(new Date(timeStamp*1000));
        return result;
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Each reply is matched by the exact class of the api object.
        if (api.getClass() == EcConfigGetApi.class) {
            //初始化crash
            ElephantApp.getInstance().initCrash();
            // Push is set up only if getDatas could not do it; the steps are the same as there,
            // now that initAVOSCloud may have set an application id.
            if (AVOSCloud.applicationId == null) {
                ElephantApp.getInstance().initAVOSCloud();
                if(AVOSCloud.applicationId != null)
                {
                    //订阅频道，当该频道消息到来的时候，打开对应的 Activity
                    PushService.setDefaultPushCallback(this, MainActivity.class);
                    PushService.subscribe(this, "public", MainActivity.class);

                    String object_id = AVInstallation.getCurrentInstallation().getObjectId();
                    mEditor.putString("object_id", object_id);
                    mEditor.commit();

                    //保存 installation 到 server
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            AVInstallation.getCurrentInstallation().saveInBackground();
                        }
                    });
                    mPushUdateModel.pushUpade(this);
                }
            }

        } else if (api.getClass() == EcSiteGetApi.class) {
            EcSiteGetApi site = (EcSiteGetApi) api;
            // When the site reports opening false, the activity closes and AppOutActivity opens
            // with the site_info; a missing site_info changes nothing.
            if (site.response.site_info != null) {
                boolean opening = site.response.site_info.opening;
                if (!opening) {
                    finish();
                    Intent intent = new Intent(MainActivity.this, AppOutActivity.class);
                    intent.putExtra("site_info", site.response.site_info);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume retries the device connection and asks for the site state, which may close
        // this activity through OnHttpResponse.
        connect();
        mSiteModel.getSite(this);
        if (!mIsActive) {
            mIsActive = true;
            // While a theme preview is active on returning, the preview is cleared and a Message
            // is posted on foundation's EventBus, a separate bus from the greenrobot one used
            // elsewhere here.
            if (ThemeCenter.getInstance().getIsPreviewTheme()) {
                ThemeCenter.getInstance().clearPreviewTheme();
                Message msg = new Message();
                msg.what = 10046;
                foundation.eventbus.EventBus.getDefault().post(msg);
            }
        }
    }

    /**
     * 检查定位服务是否开启以及定位权限是否被忽略
     */
    public void checkLocationPermission() {
        // With location services off, only that dialog appears; otherwise a result of 1 from
        // either checkOp call shows the ignored-permission dialog.
        if (!PermissionHelper.isLocServiceEnable(this)) {
            DlgUtils.showLocServiceDialog(this);
        } else {
            int nRet = PermissionHelper.checkOp(this, 2, "android:fine_location");
            int nRet1 = PermissionHelper.checkOp(this, 1, "android:fine_location");

            if (1 == nRet || 1 == nRet1) {
                DlgUtils.showLocIgnoredDialog(this);
            }
        }
    }

    /**
     * 定义广播接收者
     */
    private MyReceiver receiver = null;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing pending callbacks keeps the delayed dialogs from running against a
            // destroyed activity, since the handlers are static.
            handler.removeCallbacksAndMessages(null);
        }
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mDeviceConnector.removeConnectorListener(mConnectorListener);
        mDevicePerformer.removePerformerListener(mPerformerListener);
        // Both receivers must have been registered in getDatas; this unregisters them.
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(receiver);
    }

    /**
     * 广播接收者
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //未读数：
            int noReadNum = intent.getIntExtra("noReadCount",0);
            if(noReadNum>0){
                updateMsgCount(TAB_SETTING,noReadNum);
            }else{
                updateMsgCount(TAB_SETTING,noReadNum);
            }
            //新消息内容
            String msgContent=intent.getStringExtra("content");
            com.sobot.chat.utils.LogUtils.i("新消息内容:"+msgContent);
        }
    }
}
