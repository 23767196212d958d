/*
 * Lets the user scan for and connect to one of two kinds of Bluetooth device, chosen by the
 * "connectType" argument. Value 1 drives the shared wristband scanner, connector and performer and
 * lists ScanDeviceWrapper results. Value 2 drives the scale API and lists QNBleDevice results. The
 * one ListView, the search row, pull-to-refresh and item taps all branch on that value. A tapped
 * wristband is connected with login or bind depending on a per-user flag in default
 * SharedPreferences; on success its configuration is copied into the app object, the device is
 * posted to the server and WristbandActivity opens. A tapped scale stops the scan and opens
 * BodyReportActivity with a built QNUser.
 */
package com.garvoro.accompany.view.fragment.health;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bootstrap.appContainer.ElephantApp;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorrovel.bluetoothle.scanner.ScanDeviceWrapper;
import cn.lorrovel.bluetoothle.scanner.ScannerListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.DeviceListAdapter;
import com.garvoro.accompany.adapter.SearchWristbandAdapter;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.base.TopBarBaseFragment;
import com.garvoro.accompany.model.bean.FragmentArgs;
import com.garvoro.accompany.model.bean.User;
import com.garvoro.accompany.model.eventbus.BindStateMessage;
import com.garvoro.accompany.utils.BluetoothService;
import com.garvoro.accompany.utils.LoadingDialog;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.WristbandConfigUtils;
import com.garvoro.accompany.view.activity.health.BodyReportActivity;
import com.garvoro.accompany.view.activity.health.WristbandActivity;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;
import com.garmetor.wristband.scanner.IDeviceScanner;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleApi;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNBleScanCallback;
import com.kitnew.ble.QNUser;
import com.kitnew.ble.utils.QNLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SearchDeviceFragment extends TopBarBaseFragment {
    private static final String TAG = "SearchDeviceFragment";
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_NEW_CARD = 3;


    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    public static final String ACTION_CONNECT_DEVICE = "com.garvoro.accompany.action.connect_device";
    public static final String EXTRA_DEVICE = "device";

    @BindView(R.id.rl_search_bluetooth)
    RelativeLayout rl_search_bluetooth;

    @BindView(R.id.lv_bluetooth)
    ListView lv_bluetooth;

    // Local Bluetooth adapter
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Static, so every instance of this fragment shares one Handler; onDestroy removes all of its
     * pending callbacks and messages, including any queued by another instance.
     */
    private static Handler handler = new Handler();
    private LoadingDialog loadingDialog;

    // Member object for the card services
    private BluetoothService mCardService = null;
    public SVProgressHUD mSVProgressHUD;
    //绑定的Device
    private BluetoothDevice mBluetoothDevice;

    /**
     * These three come from WristbandApplication at field initialisation and outlive the fragment,
     * so the listeners added in initData must be removed again in onDestroy.
     */
    private IDeviceScanner mDeviceScanner = WristbandApplication.getDeviceScanner();
    private IDeviceConnector mDeviceConnector = WristbandApplication.getDeviceConnector();
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();
    private WristbandConfig mWristbandConfig;

    /**
     * Backs mAdapter in wristband mode. It holds only devices whose name contains "H", one entry
     * per address, and a tapped list position indexes straight into it.
     */
    private List<ScanDeviceWrapper> mDevices = new ArrayList<>();
    private SearchWristbandAdapter mAdapter;


    //体脂秤
    private DeviceListAdapter deviceListAdapter;
    /**
     * Backs deviceListAdapter in scale mode; scan results are appended without de-duplication and
     * the list is cleared at each doStartScan.
     */
    final List<QNBleDevice> devices = new ArrayList<>();
    /**
     * 1 selects the wristband path and 2 the scale path; any other value sets no adapter on the
     * list and makes taps and refreshes do nothing.
     */
    private int connectType;
    QNBleApi qnBleApi;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Read once when the fragment is built; its id is part of the SharedPreferences key that
     * records whether this user is bound.
     */
    private User mUser = ElephantApp.getInstance().getUser_2();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dissMissHud();
        }
    };

    private static final int REQUEST_PERMISSION_CODE = 101;

    /**
     * Hosts this fragment in FragmentContainerActivity; the args should carry an int
     * "connectType", which initData reads.
     */
    public static void lunch(FragmentActivity from, FragmentArgs args) {
        FragmentContainerActivity.launch(from, SearchDeviceFragment.class, args);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must not be null here or this line throws; if the key is absent, the
        // wristband path (1) is used. layoutInit reads connectType, so it depends on this value
        // already being set.
        connectType = getArguments().getInt("connectType", 1);
        mSVProgressHUD = new SVProgressHUD(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        qnBleApi = QNApiManager.getApi(getActivity());
        // Registered before the version request below, so the performer listener is in place to
        // log the reply in onResponseWristbandVersion.
        mDeviceScanner.addScannerListener(mScannerListener);
        mDeviceConnector.addConnectorListener(mConnectorListener);
        mDevicePerformer.addPerformerListener(mPerformerListener);
        mDevicePerformer.cmd_requestWristbandVersion();

        // Must be assigned before openAndgetBlue, which treats a null adapter as "no Bluetooth"
        // and closes the host activity.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        openAndgetBlue();

        // Permission success needs no action. On failure, the settings dialog appears only when a
        // permission was denied permanently; otherwise the denial is silently accepted.
        AndPermission.with(this)
                .requestCode(REQUEST_PERMISSION_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, final Rationale rationale) {
                        // 这里使用一个Dialog展示rationale.
                        AndPermission.rationaleDialog(SearchDeviceFragment.this.getActivity(), rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 如果全部获取失败，那么派发一个intent，跳转到应用设置界面。
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                            AndPermission.defaultSettingDialog(getActivity());
                        }
                    }
                })
                .start();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取蓝牙
     */
    public void openAndgetBlue() {

        // A null default adapter means the device has no Bluetooth, so the user gets a toast and
        // the host activity is finished.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), "本地蓝牙不可用", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {    //已经打开跳过

            } else {
                // Bluetooth is present but off: a confirmation dialog runs first, and only the
                // positive button starts the system request; cancelling leaves Bluetooth off.
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                        .title("开启蓝牙")
                        .content("是否允许打开蓝牙，用来连接设备")
                        .positiveText("确认开启")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                // The system enable-Bluetooth prompt is started for a result with
                                // request code 1; the discoverable-duration extra of 300 travels
                                // with the intent.
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                                startActivityForResult(enableBtIntent, 1);
                                if (materialDialog.isShowing()) {

                                }
                            }
                        });
                MaterialDialog dialog = builder.build();
                dialog.show();
            }

        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("设备搜索");
        initBack();
        mAdapter = new SearchWristbandAdapter(getActivity(), mDevices);
        deviceListAdapter = new DeviceListAdapter(devices, getActivity());
        // Only one adapter is attached, chosen by connectType, although both are built; the other
        // list is still filled by its own scan path.
        if (connectType == 1) {
            lv_bluetooth.setAdapter(mAdapter);

        } else if (connectType == 2) {
            lv_bluetooth.setAdapter(deviceListAdapter);
        }
    }

    /**
     * Serves both as the base-class hook and as the ButterKnife click handler for the search row.
     * Each call also reinstalls the refresh and item-click listeners, replacing the earlier ones.
     */
    @Override
    @OnClick(R.id.rl_search_bluetooth)
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()) {
            case R.id.rl_search_bluetooth:
                // For wristbands every tap restarts the scan from an empty list; for the scale a
                // tap toggles, stopping a running scan or starting a new one.
                if (connectType == 1) {
                    startScanning();
                    Toast.makeText(getActivity(), "扫描会持续几秒钟的时间", Toast.LENGTH_SHORT).show();
                } else if (connectType == 2) {
                    if (qnBleApi.isScanning()) {
                        doStopScan();
                    } else {
                        doStartScan();
                        Toast.makeText(getActivity(), "扫描会持续几秒钟的时间", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
        }
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (connectType == 1) {
                    Toast.makeText(getActivity(), "扫描会持续几秒钟的时间", Toast.LENGTH_SHORT).show();
                    startScanning();
                } else if (connectType == 2) {
                    Toast.makeText(getActivity(), "扫描会持续几秒钟的时间", Toast.LENGTH_SHORT).show();
                    doStartScan();
                }
            }
        });
        // Position i indexes mDevices or devices, matching whichever adapter layoutInit attached
        // for the same connectType.
        lv_bluetooth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (connectType == 1) {
                    BluetoothDevice device = mDevices.get(i).getDevice();
                    mBluetoothDevice = device;
                    connect();
                } else if (connectType == 2) {
                    // Before connecting to a scale, the storage mode and weight unit are set on
                    // the API and the scan is stopped; doConnect then runs 150 ms later on the
                    // main looper through a fresh Handler.
                    int storageMode = 1;
                    qnBleApi.setReceiveOrIgnoreStorageData(storageMode);
                    QNApiManager.getApi(getActivity().getBaseContext()).setWeightUnit(2);
                    doStopScan();
                    final QNBleDevice device = devices.get(i);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doConnect(device);
                        }
                    }, 150);
                }
            }
        });
    }

    /**
     * Stores the flag under "user_bind" plus the user id (id 42 gives key "user_bind42") and posts
     * BindStateMessage(1, 1) whatever the value of bind.
     */
    private void setUserBound(boolean bind) {

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        shared.edit()
                .putBoolean("user_bind" + mUser.getId(), bind)
                .apply();

        EventBus.getDefault().post(new BindStateMessage(1, 1));
    }


    /**
     * The loading dialog stays up until mConnectorListener reports success or failure. A user
     * already flagged as bound connects with login; any other user connects with bind.
     */
    private void connect() {
        loadingDialog.setMessage(getResources().getString(R.string.wristband_bind)).show();
        if (isUserBound()) {
            mDeviceConnector.connectWithLogin(mBluetoothDevice, ElephantApp.getInstance().getUser_2());
        } else {
            mDeviceConnector.connectWithBind(mBluetoothDevice, ElephantApp.getInstance().getUser_2());
        }

    }

    private boolean isUserBound() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return shared.getBoolean("user_bind" + mUser.getId(), false);
    }


    /**
     * The list is cleared and the adapter notified before the scanner starts, so old results never
     * mix with new ones; the refresh spinner runs until the scanner's onStop calls stopScanning.
     */
    private void startScanning() {
        mDevices.clear();
        mAdapter.notifyDataSetChanged();
        mDeviceScanner.start();
        swipe_refresh_layout.setRefreshing(true);
    }

    private void stopScanning() {
        mDeviceScanner.stop();
        swipe_refresh_layout.setRefreshing(false);
    }


    /**
     * Every callback here only logs; none of them changes fragment state or the UI.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        @Override
        public void onCommandSend(boolean success, int commandType) {
            Log.e("SearchDeviceFragment", "onCommandSend  success:" + success + "   commandType:" + commandType);
        }

        @Override
        public void onResponseBattery(int percentage, int charging) {
            Log.e("SearchDeviceFragment", "onResponseBattery  percentage:" + percentage + "    charging:" + charging);
        }

        @Override
        public void onFindPhone() {
            Log.e("SearchDeviceFragment", "onFindPhone");
        }

        @Override
        public void onUserUnBind(boolean success) {
            Log.e("SearchDeviceFragment", "onUserUnBind  success:" + success);
        }

        @Override
        public void onResponseWristbandVersion(WristbandVersion wristbandVersion) {
            super.onResponseWristbandVersion(wristbandVersion);
            Log.e("SearchDeviceFragment", "版本信息" + wristbandVersion);
        }
    };



    private ConnectorListener mConnectorListener = new ConnectorListener() {
        @Override
        public void onConnect(WristbandConfig wristbandConfig) {
            // Acts only when a device was tapped and it reports a name; otherwise the received
            // config is not stored and nothing is shown.
            if (mBluetoothDevice != null && mBluetoothDevice.getName() != null) {
                mWristbandConfig = wristbandConfig;
                // Splits the received configuration into app-wide holders and WristbandConfigUtils
                // so other screens can read it after this fragment is gone.
                ElephantApp.getInstance().setNotificationConfig(wristbandConfig.getNotificationConfig());
                ElephantApp.getInstance().setFunctionConfig(wristbandConfig.getFunctionConfig());
                ElephantApp.getInstance().setHealthyConfig(wristbandConfig.getHealthyConfig());
                ElephantApp.getInstance().setPageConfig(wristbandConfig.getPageConfig());
                ElephantApp.getInstance().setWristbandVersion(wristbandConfig.getWristbandVersion());
                WristbandConfigUtils.setDrinkWaterConfig(wristbandConfig.getDrinkWaterConfig());
                WristbandConfigUtils.setSedentaryConfig(wristbandConfig.getSedentaryConfig());
                // Marks the user as bound so later connects use connectWithLogin. The device's
                // name and address are then posted with deviceTypeId "0026".
                setUserBound(true);
                saveDevices(mBluetoothDevice.getName(), mBluetoothDevice.getAddress(), "0026");
                boolean b = mDevicePerformer.cmd_findWristband();
                LogUtils.e(TAG, "查找手环----" + b);
                loadingDialog.changeImageView(R.drawable.tongbu_icon_chenggong, getResources().getString(R.string.wristband_bind_success));
                // The TimerTask runs on the Timer's own thread one second after success, then
                // closes the dialog and, unless the user has left the screen, opens
                // WristbandActivity with the chosen device.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WristbandActivity.class);
                        intent.putExtra(EXTRA_DEVICE, mBluetoothDevice);
                        startActivity(intent);
                    }
                };
                timer.schedule(timerTask, 1000);
            }
        }

        @Override
        public void onDisconnect(boolean b, boolean b1) {

        }

        // Shows the failure image and closes the dialog one second later from the Timer's thread;
        // nothing is stored and the user can tap another device.
        @Override
        public void onConnectFailed(int i) {
            LogUtils.e(TAG, "连接失败" + i);
            loadingDialog.changeImageView(R.drawable.tongbu_icon_shibai, getResources().getString(R.string.wristband_bind_field));
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            };
            timer.schedule(timerTask, 1000);
        }
    };

    //    扫描手环回调
    private ScannerListener mScannerListener = new ScannerListener() {
        @Override
        public void onScan(ScanDeviceWrapper scanDeviceWrapper) {
            // Drops repeats by address and keeps only named devices whose name contains a capital
            // "H", case-sensitive: "H8" is kept, "h8" or a nameless device is skipped.
            if (!existDevice(scanDeviceWrapper)) {
                if (scanDeviceWrapper.getDevice().getName() != null && scanDeviceWrapper.getDevice().getName().contains("H")) {
                    mDevices.add(scanDeviceWrapper);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // The scanner ends a scan on its own, and this callback stops the refresh spinner to
        // match.
        @Override
        public void onStop() {
            stopScanning();
        }
    };


    /**
     * Linear search by Bluetooth address over mDevices; with an empty list it returns false.
     */
    private boolean existDevice(ScanDeviceWrapper wrapDevice) {
        if (mDevices.size() > 0) {
            for (ScanDeviceWrapper device : mDevices) {
                if (device.getDevice().getAddress().equals(wrapDevice.getDevice().getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Stops only a running scale scan when leaving the screen; the wristband scanner is not
     * stopped here.
     */
    @Override
    public void onPause() {
        super.onPause();
        doStopScan();
    }

    public void showWithStatus(String string) {

        mSVProgressHUD.showWithStatus(string);
    }


    public void dissMissHud() {

        if (mSVProgressHUD.isShowing())
            mSVProgressHUD.dismiss();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cancels any saveDevices request still in flight, since those requests are tagged with
        // this fragment, before dropping scale connections and unregistering the three wristband
        // listeners.
        OkGo.getInstance().cancelTag(this);
        qnBleApi.disconnectAll();
        mDeviceScanner.removeScannerListener(mScannerListener);
        mDeviceConnector.removeConnectorListener(mConnectorListener);
        mDevicePerformer.removePerformerListener(mPerformerListener);
    }

    /**
     * Guarded so stopScan is called only while the scale API reports a scan in progress.
     */
    private void doStopScan() {
        if (qnBleApi.isScanning()) {
            qnBleApi.stopScan();
        }
    }

    /**
     * Ignored if a scale scan is already running; otherwise the old results are cleared first and
     * each found device is appended with no duplicate check.
     */
    private void doStartScan() {
        if (!qnBleApi.isScanning()) {
            devices.clear();
            deviceListAdapter.notifyDataSetChanged();
            qnBleApi.setScanMode(0);
            qnBleApi.startLeScan(null, null, new QNBleScanCallback() {

                @Override
                public void onCompete(int execResult) {
                    LogUtils.i("hdr-ble", "执行结果:" + execResult);
                }

                @Override
                public void onScan(QNBleDevice device) {
                    QNLog.log("hdr-ble", "name:" + device.getDeviceName() + " mac:" + device.getMac() + " model:" + device.getModel() + " 是否开机:" + device.getDeviceState());
                    devices.add(device);
                    deviceListAdapter.notifyDataSetChanged();
                }
            });
            hideInput();

        }

    }


    /**
     * Does nothing when no view in the activity has focus; otherwise hides the soft keyboard for
     * that view's window.
     */
    public void hideInput() {
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Proceeds only when buildUser returns a user. The scale's name and MAC are then posted with
     * deviceTypeId "0027" and the body report screen opens for that user and device.
     */
    void doConnect(QNBleDevice device) {
        QNUser user = buildUser();
        if (user != null) {
            Log.e("HHHH", "user" + user.getBirthday());
            saveDevices(device.getDeviceName(), device.getMac(), "0027");
            startActivity(BodyReportActivity.getCallIntent(getActivity(), user, device));
        }

    }

    /**
     * Builds a fixed user. The pattern "yyyy-M-d" accepts single-digit month and day, so
     * "1990-1-1" parses to 1 January 1990 in the default time zone. If parsing fails, the error is
     * shown as a toast and null is returned.
     */
    QNUser buildUser() {
        String userId = "hdr";
        String birthday = "1990-1-1";

        Date birthDate = null;
        String errorString = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        try {
            birthDate = format.parse(birthday);
        } catch (Exception e) {
            errorString = "请按照 yyyy-M-d 的格式输入生日";
            LogUtils.e("error", "errorString" + errorString);
        }
        QNUser user = null;
        if (errorString != null) {
            Toast.makeText(getActivity(), errorString, Toast.LENGTH_SHORT).show();
        } else {
            // Height and gender are fixed values passed unchanged to the QNUser constructor
            // together with the parsed birth date.
            int height = 173;
            int gender = 1;
            user = new QNUser(userId, height, gender, birthDate);
        }
        return user;
    }


    /**
     * 保存设备
     */
    private void saveDevices(String oldDeviceName, String bluetoothDevice, String deviceId) {
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("oldDeviceName", oldDeviceName);
        headerParams.put("deviceId", bluetoothDevice);
        headerParams.put("deviceTypeId", deviceId);
        PostRequest<String> postRequest = OkGo.<String>post("https://api.example/interface/control/saveDevice");
        postRequest.headers("externalLoginKey", externalLoginKey);
        postRequest.params(headerParams);
        postRequest.tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtils.e(TAG, "保存设备" + body);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

        });

    }


}
