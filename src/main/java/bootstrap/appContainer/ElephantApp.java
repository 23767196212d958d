/*
 * Sets up the application process when Android creates it. The static block registers the default
 * pull-to-refresh header and footer, attachBaseContext loads hot patches and multidex, and
 * onCreate initialises storage, session, network error handling, the user agent, analytics, the
 * HTTP client, and the scale and wristband SDKs. onCreate stores the running instance in a static
 * field that getInstance returns, so callers depend on onCreate having run first. The class also
 * keeps a static list of tracked activities. It saves the wristband settings through ShareMgr as
 * strings and reloads each one from there when it is first read. initUser builds the wristband
 * user from the stored phone, height, weight and birthday.
 */
package bootstrap.appContainer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.util.Log;

import appcore.model.AppDataCenter;
import appcore.model.ThemeCenter;
import appcore.utility.AppStoragePath;
import appcore.utility.EnviromentConfig;
import appcore.utility.FileCacheImpl;
import appcore.utility.UserAppConst;

import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.garvoro.accompany.R;
import com.garvoro.accompany.inject.AppStateTracker;
import com.garvoro.accompany.model.bean.User;
import com.garvoro.accompany.utils.ImageLoadUtil;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.OkhttpUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.HealthyConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.PageConfig;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNResultCallback;
import com.kitnew.ble.utils.QNLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.leakcanary.RefWatcher;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.bugly.crashreport.CrashReport;

import foundation.activeandroid.ActiveAndroid;
import foundation.helper.MD5Tools;
import foundation.helper.StorageUtils;
import foundation.helper.SystemInfo;
import foundation.helper.Utils;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import module.tradecore.TradeCore;

import okhttp3.OkHttpClient;

import brarilia.SESSION;
import brarilia.UserAgent;

/**
 * Application
 */
public class ElephantApp extends Application {
    //初始化智能刷新头部
    static
    {
        // The creators run for every SmartRefreshLayout in the app that has no header or footer of
        // its own, so registering them in a static block puts them in place before any layout is
        // inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context,RefreshLayout layout) {
                // Transparent background with black as the accent colour for the classic header.
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.black);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    /**
     * Passed to the patch manager as the app version in attachBaseContext.
     */
    public String appVersion = "10";
    private static ElephantApp instance;
    /**
     * Static and shared by the whole process; addActivity, removeActivity and clearActivity all
     * change this one list.
     */
    public static ArrayList<Activity> mActivityList = new ArrayList<Activity>();
    private SharedPreferences mShared;
    private PageConfig pageConfig;
    private HealthyConfig mHealthyConfig;
    private FunctionConfig functionConfig;
    private NotificationConfig mNotificationConfig;
    private WristbandVersion wristbandVersion;
    /**
     * Built once by initUser at the end of onCreate and returned by getUser_2.
     */
    private User mFakeUser;
    private RefWatcher refWatcher;
    private String TAG= "WithUApp";
    /**
     * Retry interval handed to the wristband connector; stays at 3000 until a "BreakTime" value is
     * stored, since loadBreakTime only overwrites it when one exists.
     */
    private int BreakTime = 3000;

    // 加载补丁包。
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Patch loading is configured in attachBaseContext, ahead of onCreate, so that a loaded
        // patch can be in place before the rest of the app starts.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey("")
                .setSecretMetaData("YOUR_SOPHIX_APP_ID", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_PRIVATE_KEY")
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info,
                                       final int handlePatchVersion) {
                    }
                }).initialize();
        SophixManager.getInstance().queryAndLoadNewPatch();

        // MultiDex.install here makes classes in secondary dex files loadable before onCreate
        // runs.
        MultiDex.install(this);
    }

    public static ElephantApp getInstance() {
        if (instance == null) {
            instance = new ElephantApp();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any init call below, because initAVOSCloud and getInitOkGo reach the
        // application through getInstance or instance.
        instance = this;

        //Fresco初始化
        Fresco.initialize(instance);

        // 网络环境配置中心
        EnviromentConfig.init(this);
        // initConfig runs before initCrash and initAVOSCloud because those two read their IDs from
        // AppDataCenter, which initConfig initialises.
        initConfig();
        initFresco();
        initUA();
        initCrash();
        initAVOSCloud();

        ShareMgr.init(instance);
        // This preference file holds the "isChecked" flag that addActivity and removeActivity
        // consult.
        mShared = getSharedPreferences(UserAppConst.USER_DATA, this.MODE_PRIVATE);

        MobSDK.init(this,"YOUR_MOB_APP_KEY","YOUR_MOB_APP_SECRET");
        AppStateTracker.init(this);
        getInitOkGo();
        ImageLoadUtil.initImageLoader(this);
        //初始化QN SDK
        QNApiManager.getApi(getApplicationContext()).initSDK("YOUR_QN_APP_ID", new QNResultCallback() {
            @Override
            public void onCompete(int code) {
                LogUtils.e("hdr", "执行结果校验:" + code);
            }
        });

        QNLog.DEBUG = true;
        QNLog.log("application启动");

        //初始化手环SDK
        WristbandApplication.init(this);
        WristbandApplication.setDebugEnable(true);
        // 15 * 1000 gives 15000 as the scan period.
        WristbandApplication.getDeviceScanner().setScanPeriods(15 * 1000);
        // Every retry interval asked for by the connector is the current break time; the attempt
        // number i is ignored, so the wait does not grow between attempts.
        WristbandApplication.getDeviceConnector().setTryTimeStrategy(new TryTimeStrategy() {
            @Override
            public int nextTryTimes(int i) {
                return getBreakTime();
            }
        });
        // Runs last, after ShareMgr.init, since it reads the user's stored values through
        // ShareMgr.
        initUser();
    }

    /**
     * 初始化崩溃信息
     */
    public void initCrash() {
        // bugly 初始化
        if(!AppDataCenter.getInstance().getBuglyId().equals(""))
        {
            // Crash reporting starts only when AppDataCenter holds a non-empty Bugly id.
            CrashReport.initCrashReport(getApplicationContext(), AppDataCenter.getInstance().getBuglyId(), false);
        }
    }

    /**
     * 初始化AVOSCloud
     */
    public void initAVOSCloud() {
        // Analytics starts only when a LeanCloud id is configured; the id and key both come from
        // AppDataCenter.
        if (!AppDataCenter.getInstance().getLeanCloudId().equals("")) {
            AVAnalytics.setAppChannel("Default");
            AVAnalytics.setSessionContinueMillis(100);
            AVOSCloud.initialize(getInstance(),
                    AppDataCenter.getInstance().getLeanCloudId(),
                    AppDataCenter.getInstance().getLeanCloudKey());
            AVAnalytics.enableCrashReport(this, true);
            AVOSCloud.setLastModifyEnabled(true);
            AVOSCloud.setDebugLogEnabled(false);
        }
    }

    void initConfig() {
        // Cache 配置
        FileCacheImpl.init(this);
        //AppDataCenter初始化
        AppDataCenter.init(this);
        //初始化tradecore
        TradeCore.init(this);

        // The cache directory is named after a hash of the service URL, so each server environment
        // gets its own cache folder. EnviromentConfig.init must therefore run before this in
        // onCreate.
        String cachePath = StorageUtils.getCacheDirectory(this) + "/" + MD5Tools.hashKeyForDisk(EnviromentConfig.serviceUrl());
        AppStoragePath.setCachePath(cachePath);
        // 用户登录session初始化
        SESSION.init(this);
        //全局网络错误异常的统一处理
        AppNetErrorHandler.init(this);
        //主题色彩初始化
        ThemeCenter.init(this);
    }

    /**
     * 初始化Fresco.
     */
    public void initFresco() {
        // Sets up the image pipeline with the app's own configuration from
        // ImagePipelineConfigFactory.
        Fresco.initialize(this, ImagePipelineConfigFactory.getImagePipelineConfig(this));
    }

    /**
     * 初始化UA
     */
    private void initUA() {
        int width = Utils.getDeviceWidth(this);
        int height = Utils.getDeviceHeight(this);
        String UDID = SystemInfo.getDeviceId(this);
        String ver = SystemInfo.getAppVersionName(this);
        UserAgent.getInstance().width = width;
        UserAgent.getInstance().height = height;
        UserAgent.getInstance().UDID = UDID;
        UserAgent.getInstance().ver = ver;
        Locale locale = this.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Language and country joined with a hyphen, e.g. locale en_US gives "en-US".
        UserAgent.getInstance().lang = language + "-" + country;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the ActiveAndroid database on termination.
        ActiveAndroid.dispose();
    }

    /**
     * Activity 列表管理, 仅在 isChecked 开启时记录
     */
    public void addActivity(Activity activity) {
       // Tracking depends on the "isChecked" preference. If it changes while activities are alive,
       // later adds are skipped.
       if(mShared.getBoolean("isChecked",false)){
            mActivityList.add(activity);
        }
    }

    public ArrayList<Activity> getActivityList(){
        return mActivityList;
    }

    /**
     * Activity 销毁回调 移除 Activity
     */
    public void removeActivity(Activity activity) {
        // Removes the activity when tracking is on, or when it is still in the list after the flag
        // has been switched off, so activities added earlier are not left behind.
        if(mShared.getBoolean("isChecked",false) || mActivityList.contains(activity)){
            mActivityList.remove(activity);
        }
    }

    /**
     * 清空 Activity 列表 (慎用)
     */
    public void clearActivity() {
        // Only empties the shared list; the activities themselves are left as they are.
        mActivityList.clear();
    }

    // 根据本地存储的信息构造手环使用的用户
    private void initUser() {
        // getPhone() gives "" when no phone is stored; parsing it then fails and the catch below
        // sets every fallback.
        int id = 0;
        // Defaults used when no phone is stored: id 0, height 170, weight 60.
        int height = 170, weight = 60;
        String birthday = null;
        if(ShareMgr.getPhone() != null)
        {
            try {
                Log.e(TAG,"id"+ShareMgr.getPhone());
                Log.e(TAG,"height"+ShareMgr.getMessage("height"));
                Log.e(TAG,"weight"+ShareMgr.getMessage("weight"));
                Log.e(TAG,"height"+ShareMgr.getMessage("birthday"));
                // An 11-digit phone number does not fit an int: its low 32 bits are the id. A
                // phone that is not numeric throws here, and the catch below then resets every
                // field to its fallback.
                id = (int) Long.parseLong(ShareMgr.getPhone().trim());
                // An empty stored height falls back to 170; a non-numeric one throws and sends all
                // fields to the catch below.
                if(ShareMgr.getMessage("height").isEmpty())
                {
                    height = 170;
                } else {
                    height = Integer.parseInt(ShareMgr.getMessage("height").trim());
                }
                if(ShareMgr.getMessage("weight").isEmpty())
                {
                    weight = 60;
                } else {
                    weight = Integer.parseInt(ShareMgr.getMessage("weight").trim());
                }
                if(ShareMgr.getMessage("birthday").isEmpty())
                {
                    birthday = "1960-01-01";
                } else {
                    birthday = ShareMgr.getMessage("birthday").trim();
                }
            } catch (NumberFormatException e)
            {
                // A parse failure in any field, even after the id was read, replaces all four
                // values with these fallbacks.
                id = 12345678;
                height = 170;
                weight = 60;
                birthday = "1960-01-01";
                LogUtils.e("ERROR", "id--" + id + "height---" + height + "weight---" +weight + "birthday---" +birthday);
            }
        }


        // The user gets the id, height and weight worked out above; the birthday is added only if
        // it parses as yyyy-MM-dd.
        mFakeUser = new User();
        mFakeUser.setId(id);
        mFakeUser.setHeight(height);
        mFakeUser.setWeight(weight);
        SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            mFakeUser.setBirthday(myFmt.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The wristband user is always set to wear the band on the left.
        mFakeUser.setWearLeft(true);
    }

    public User getUser_2() {
        return mFakeUser;
    }

    /**
     * Rebuilds the notification config from the stored string. Each char becomes one byte under
     * ISO-8859-1, which is the reverse of setNotificationConfig.
     */
    private void loadConfig()
    {
        String s = ShareMgr.getMessage("NotificationConfig");
        mNotificationConfig = new NotificationConfig(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void loadFunctionConfig()
    {
        String s = ShareMgr.getMessage("FunctionConfig");
        functionConfig = new FunctionConfig(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void loadHealthyConfig() {
        String s = ShareMgr.getMessage("HealthyConfig");
        mHealthyConfig = new HealthyConfig(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void loadPageConfig() {
        String s = ShareMgr.getMessage("PageConfig");
        pageConfig = new PageConfig(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void loadWristbandVersion() {
        String s = ShareMgr.getMessage("WristbandVersion");
        // A WristbandVersion is built only from a non-empty stored value. Otherwise the field
        // stays null and the next getWristbandVersion tries the store again.
        if (!s.isEmpty())
            wristbandVersion = new WristbandVersion(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void loadBreakTime() {
        String time = ShareMgr.getMessage("BreakTime");
        if (!time.isEmpty())
        {
            // A stored value that is not numeric makes Integer.parseInt throw here.
            BreakTime = Integer.parseInt(time);
        }
    }

    public void setBreakTime(int time) {
        // The store is written before the field is updated; getBreakTime reloads from the store on
        // each call anyway.
        ShareMgr.putMessage("BreakTime", new String("" +time));
        BreakTime = time;
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        // Config bytes are kept as a String with one char per byte (ISO-8859-1). The matching
        // load method turns them back with the same charset.
        ShareMgr.putMessage("NotificationConfig", new String(notificationConfig.getBytes(), StandardCharsets.ISO_8859_1));
        this.mNotificationConfig = notificationConfig;
    }

    /**
     * Same byte-to-string scheme as setNotificationConfig; loadFunctionConfig reverses it.
     */
    public void setFunctionConfig(FunctionConfig functionConfig) {
        ShareMgr.putMessage("FunctionConfig", new String(functionConfig.getBytes(), StandardCharsets.ISO_8859_1));
        this.functionConfig = functionConfig;

    }

    public void setHealthyConfig(HealthyConfig healthyConfig) {
        ShareMgr.putMessage("HealthyConfig", new String(healthyConfig.getBytes(), StandardCharsets.ISO_8859_1));
        this.mHealthyConfig = healthyConfig;
    }

    public void setPageConfig(PageConfig pageConfig) {
        ShareMgr.putMessage("PageConfig", new String(pageConfig.getBytes(), StandardCharsets.ISO_8859_1));
        this.pageConfig = pageConfig;
    }

    public void setWristbandVersion(WristbandVersion wristbandVersion) {
        ShareMgr.putMessage("WristbandVersion", new String(wristbandVersion.getBytes(), StandardCharsets.ISO_8859_1));
        this.wristbandVersion = wristbandVersion;
    }

    /**
     * Loads from the store only while the field is null; after that the cached object is returned
     * until a setter replaces it.
     */
    public FunctionConfig getFunctionConfig() {
        if (functionConfig == null) {
            loadFunctionConfig();
        }
        return functionConfig;
    }

    public HealthyConfig getHealthyConfig() {
        if (mHealthyConfig == null) {
            loadHealthyConfig();
        }
        return mHealthyConfig;
    }


    public NotificationConfig getNotificationConfig() {
        if(mNotificationConfig == null){
            loadConfig();
        }
        return mNotificationConfig;
    }

    public PageConfig getPageConfig() {
        if (pageConfig == null) {
            loadPageConfig();
        }
        return pageConfig;
    }

    public WristbandVersion getWristbandVersion() {
        if (wristbandVersion == null) {
            loadWristbandVersion();
        }
        return wristbandVersion;
    }

    /**
     * Reads the store on every call, so a value saved with setBreakTime takes effect on the
     * connector's next retry.
     */
    public int getBreakTime() {
        loadBreakTime();
        return BreakTime;
    }

    /**
     * OkGo reuses the client from OkhttpUtils. It sends a JSON Content-Type header on every
     * request, stores nothing in its cache, and retries a failed request 3 times.
     */
    private void getInitOkGo(){
        OkHttpClient okHttpClient = OkhttpUtils.getCline(instance);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        OkGo.getInstance().init(this)
                .setOkHttpClient(okHttpClient)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3)
                .addCommonHeaders(headers);
    }
}
