/*
 * Shows and edits the settings of a connected wristband: wear hand, two function flags, a
 * health-monitoring time window, links to display, notification and alarm screens, and find and
 * unbind actions. initData stores the Bluetooth address passed in the intent under "DeviceId",
 * registers the performer listener and starts a data sync. initLayout then paints the toggles from
 * the FunctionConfig and HealthyConfig obtained from the application instance. Each toggle changes
 * one of those config objects and sends the whole object to the device through the performer.
 * Unbinding removes the device on the server with an HTTP post, and onDestroy unregisters the
 * listener and cancels requests tagged with this activity.
 */
package com.garvoro.accompany.view.activity.health;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bootstrap.appContainer.ElephantApp;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.model.bean.User;
import com.garvoro.accompany.model.eventbus.DeleteDeviceID;
import com.garvoro.accompany.model.eventbus.DeleteDeviceID2;
import com.garvoro.accompany.utils.DialogUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.widgets.SelectDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.SyncRawData;
import com.garmetor.wristband.bean.TodayTotalData;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.HealthyConfig;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WristbandActivity extends TopBarBaseActivity {

    private static final String TAG = "WristbandActivity";
    /**
     * The performer, user and both configs are read once, when the activity object is constructed,
     * and are not refreshed afterwards.
     */
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();
    private User mUser = ElephantApp.getInstance().getUser_2();
    public static final String EXTRA_DEVICE = "device";
    private BluetoothDevice mBluetoothDevice;
    /**
     * Static, so one handler is shared by every instance of this activity; onDestroy clears all of
     * its pending callbacks and messages by passing null.
     */
    private static Handler handler = new Handler();
    private FunctionConfig functionConfig = ElephantApp.getInstance().getFunctionConfig();
    private HealthyConfig healthyConfig = ElephantApp.getInstance().getHealthyConfig();

    private TimePickerView timePicker;
    private TimePickerView timePicker1;
    @BindView(R.id.rl_right_left)
    RelativeLayout rl_right_left;
    @BindView(R.id.tv_right_left)
    TextView tv_right_left;
    private SelectDialog handDialog;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.iv_strengthen)
    ImageView iv_strengthen;

    @BindView(R.id.rl_show)
    RelativeLayout rl_show;
    @BindView(R.id.rl_notification)
    RelativeLayout rl_notification;
    @BindView(R.id.rl_alarm_clock)
    RelativeLayout rl_alarm_clock;
    @BindView(R.id.rl_search_wristband)
    RelativeLayout rl_search_wristband;

    @BindView(R.id.iv_open_health)
    ImageView iv_open_health;//健康开关健康

    @BindView(R.id.rl_health_history)
    RelativeLayout rl_health_history;//健康的布局
    @BindView(R.id.rl_start_time)
    RelativeLayout rl_start_time;//开始时间布局
    @BindView(R.id.tv_start_time1)
    TextView tv_start_time1;//开始时间

    @BindView(R.id.rl_end_time)
    RelativeLayout rl_end_time;//结束时间布局
    @BindView(R.id.tv_close_time1)
    TextView tv_close_time1;//结束时间

    @BindView(R.id.tv_unbound)
    TextView tv_unbound;

    /**
     * These flags mirror the on/off icons; every click flips the flag, the icon and the matching
     * config value together, so the three must stay in step.
     */
    private boolean isLight = false;
    private boolean isStrengthen = false;
    private boolean isHealthHistory = false;

    /**
     * Hold the last HH:mm string chosen in the start and end pickers; they are only assigned
     * inside the picker callbacks.
     */
    String StartTime;
    String CloseTime;



    /**
     * Performer callbacks that only report command results, device events and sync progress back
     * to this screen.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {

        @Override
        public void onCommandSend(boolean success, int commandType) {
            Log.e(TAG, "onCommandSend  success:" + success + "   commandType:" + commandType);
            // Command types 12 and 13 get a success or failure toast; every other command type is
            // only logged.
            if (commandType == 12) {

                if (success) {
                    Toast.makeText(WristbandActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WristbandActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            }
            if (commandType == 13) {

                if (success) {
                    Toast.makeText(WristbandActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WristbandActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onResponseBattery(int percentage, int charging) {
            Log.e(TAG, "onResponseBattery  percentage:" + percentage + "    charging:" + charging);

        }

        @Override
        public void onFindPhone() {
            Log.e(TAG, "onFindPhone");

        }

        @Override
        public void onUserUnBind(boolean success) {
            Log.e(TAG, "onUserUnBind  success:" + success);
            // A failed device unbind does nothing further. On success the user is marked unbound,
            // then the server removal runs if a DeviceId is stored (that request finishes the
            // screen on success); with no stored id the screen closes at once.
            if (success) {
                setUserBound(false);
                if (!ShareMgr.getMessage("DeviceId").equals("")) {
                    deleteDevice(ShareMgr.getMessage("DeviceId"));
                } else {
                    finish();
                }
            }

        }

        @Override
        public void onSyncDataStart(int result) {
            LogUtils.e(TAG, "开始同步数据" + result);

            // Every result value, zero or not, dismisses the progress HUD.
            switch (result) {
                case 0:
                    dissMissHud();
                    break;
                default:
                    dissMissHud();

                    break;
            }
        }

        @Override
        public void onSyncDataEnd(boolean success) {
            if (success) {
                dissMissHud();
            } else {
                dissMissHud();

            }
        }

        @Override
        public void onSyncDataResult(List<SyncRawData> datas) {
            // The reported type is read from the first entry only; the loop just logs the
            // timestamp, type and value of each record.
            int dataType = datas.get(0).getType();
            Log.e(TAG, "数据同步结果+dataType:" + dataType+"  size:"+datas.size());
            for (int i=0;i<datas.size();i++){
                SyncRawData data=datas.get(i);
                Log.e(TAG,"时间"+data.getTimeStamp());
                Log.e(TAG,"类型"+data.getType()+"值"+data.getValue());
            }

        }

        @Override
        public void onSyncDataTodayTotalData(TodayTotalData data) {
            Log.d("同步的日总数据结果", "TodayTotalData:" + data.toString());
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_wristband;
    }

    @Override
    protected void initData() {
        // The device extra is optional; without it the previously stored DeviceId is left
        // untouched.
        mBluetoothDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
        if (mBluetoothDevice != null) {
            ShareMgr.putMessage("DeviceId", mBluetoothDevice.getAddress());

            Log.e(TAG,"WristbandId"+ShareMgr.getMessage("WristbandId"));
        }

        // The listener must be registered before syncData runs so that the sync callbacks reach
        // it; onDestroy removes it again.
        mDevicePerformer.addPerformerListener(mPerformerListener);//同步监听

        syncData();

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("手环设置");
        // Stored value "1" shows left hand and any other number shows right hand. An empty value
        // keeps the layout's default text, and a non-numeric value would make parseInt throw
        // NumberFormatException.
        if (!ShareMgr.getMessage("isLeftHandWearEnabled").equals("")) {
            int isLeft = Integer.parseInt(ShareMgr.getMessage("isLeftHandWearEnabled"));
            if (isLeft == 1) {
                tv_right_left.setText("左手");
            } else {
                tv_right_left.setText("右手");
            }
        }

        // Flag index 0 drives the iv_light toggle and index 1 drives iv_strengthen.
        if (functionConfig.isFlagEnable(0)) {//灯光
            iv_light.setImageResource(R.drawable.cantent_icon_on_default);
            isLight = true;
        } else {
            iv_light.setImageResource(R.drawable.cantent_icon_off_default);
            isLight = false;
        }


        if (functionConfig.isFlagEnable(1)) {//强化
            iv_strengthen.setImageResource(R.drawable.cantent_icon_on_default);
            isStrengthen = true;
        } else {
            iv_strengthen.setImageResource(R.drawable.cantent_icon_off_default);
            isStrengthen = false;
        }

        // Start and end times are filled in only when health mode is on; getWristTime2 turns the
        // config values into display text.
        if (healthyConfig.isEnable()) {//健康
            iv_open_health.setImageResource(R.drawable.cantent_icon_on_default);
            tv_start_time1.setText(StringUtil.getWristTime2(healthyConfig.getStart()));
            tv_close_time1.setText(StringUtil.getWristTime2(healthyConfig.getEnd()));

            isHealthHistory = true;
        } else {
            iv_open_health.setImageResource(R.drawable.cantent_icon_off_default);
            isHealthHistory = false;
        }

    }

    /**
     * ButterKnife routes clicks on every listed view id to this method, and the view id selects
     * the branch.
     */
    @OnClick({R.id.rl_right_left, R.id.iv_light, R.id.iv_strengthen,
            R.id.rl_show, R.id.rl_notification,
            R.id.rl_alarm_clock, R.id.rl_search_wristband,
            R.id.iv_open_health, R.id.rl_start_time, R.id.rl_end_time,//健康
            R.id.tv_unbound
    })
    @Override
    protected void initListener(View view) {
        switch (view.getId()) {
            case R.id.rl_right_left://左右手切换  rl_right_left
                handDialog = new SelectDialog(this,
                        "左手", "右手");
                handDialog.setOnClickListener(sexListener);
                handDialog.show();
                break;
            case R.id.iv_light://灯光
                // The full FunctionConfig is sent after the bit flip, so every other flag is
                // resent with its current value as well.
                if (isLight) {
                    iv_light.setImageResource(R.drawable.cantent_icon_off_default);
                    isLight = false;
                    functionConfig.setFlagEnable(0, false);

                } else {
                    iv_light.setImageResource(R.drawable.cantent_icon_on_default);
                    functionConfig.setFlagEnable(0, true);
                    isLight = true;
                }

                mDevicePerformer.cmd_setFunctionConfig(functionConfig);//灯光设置
                break;
            case R.id.iv_strengthen://强化
                if (isStrengthen) {
                    iv_strengthen.setImageResource(R.drawable.cantent_icon_off_default);
                    isStrengthen = false;
                    functionConfig.setFlagEnable(1, false);

                } else {
                    iv_strengthen.setImageResource(R.drawable.cantent_icon_on_default);
                    functionConfig.setFlagEnable(1, true);

                    isStrengthen = true;
                }
                mDevicePerformer.cmd_setFunctionConfig(functionConfig);//强化设置
                break;
            case R.id.rl_show://显示内容
                Intent intent = new Intent(WristbandActivity.this, WristbandShowActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_notification://消息通知
                Intent intent1 = new Intent(WristbandActivity.this, WristbandNotificationActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_alarm_clock://智能闹钟
                Intent intent2 = new Intent(WristbandActivity.this, AlarmClockActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_search_wristband://寻找佩戴

                // The toast only reflects whether the find command could be sent, not whether the
                // wristband answered.
                boolean isFind = mDevicePerformer.cmd_findWristband();
                if (isFind) {
                    Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "查找手环" + isFind);
                break;

            case R.id.iv_open_health://打开健康模式iv_open_health
                // Turning health mode off also makes the start and end rows unclickable, and
                // turning it on makes them clickable again; the health config is sent in both
                // cases.
                if (isHealthHistory) {
                    iv_open_health.setImageResource(R.drawable.cantent_icon_off_default);
                    rl_start_time.setClickable(false);
                    rl_end_time.setClickable(false);
                    isHealthHistory = false;
                    healthyConfig.setEnable(false);
                } else {
                    iv_open_health.setImageResource(R.drawable.cantent_icon_on_default);
                    isHealthHistory = true;
                    rl_start_time.setClickable(true);
                    rl_end_time.setClickable(true);
                    healthyConfig.setEnable(true);
                }

                mDevicePerformer.cmd_setHealthyConfig(healthyConfig);
                break;
            case R.id.rl_start_time://开始时间
                // The picker is built on first use and then reused, so its listener is attached
                // only once.
                if (timePicker1 == null) {
                    timePicker1 = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
                    timePicker1.setTitle("选择时间");
                    timePicker1.setCyclic(false);
                    timePicker1.setCancelable(true);
                    timePicker1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            // Example: choosing 7:05 gives "07:05". If that matches the text
                            // already shown nothing is sent; otherwise it is converted by
                            // getWristTime, stored as the start and sent with the whole health
                            // config.
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String str = sdf.format(date);
                            if (!str.equals(tv_start_time1.getText().toString().trim())) {
                                StartTime = str;
                                tv_start_time1.setText(str);
                                healthyConfig.setStart(StringUtil.getWristTime(StartTime));
                                mDevicePerformer.cmd_setHealthyConfig(healthyConfig);//设置开始时间
                            }
                        }
                    });
                }


                timePicker1.show();

                break;
            case R.id.rl_end_time://结束时间

                // Same lazy, reused picker pattern as the start time, but it writes the end of the
                // health window.
                if (timePicker == null) {
                    timePicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
                    timePicker.setTitle("选择时间");
                    timePicker.setCyclic(false);
                    timePicker.setCancelable(true);
                    timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            String str = sdf.format(date);
                            // The comparison uses the displayed text, so picking the time already
                            // shown sends no command.
                            if (!str.equals(tv_close_time1.getText().toString().trim())) {
                                CloseTime = str;
                                tv_close_time1.setText(str);
                                healthyConfig.setEnd(StringUtil.getWristTime(CloseTime));
                                mDevicePerformer.cmd_setHealthyConfig(healthyConfig);//设置结束时间
                            }
                        }
                    });
                }

                timePicker.show();

                break;
            case R.id.tv_unbound://解绑
                // After confirmation the device unbind is attempted and the server removal is
                // requested whatever userUnBind returns. onUserUnBind can start a second removal
                // if the device reports success.
                DialogUtils.showComplexDialog(WristbandActivity.this, "提示", "是否解除绑定", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isUnBind = mDevicePerformer.userUnBind();
                        if (isUnBind) {
                            deleteDevice(ShareMgr.getMessage("DeviceId"));
                        } else {
                            deleteDevice(ShareMgr.getMessage("DeviceId"));
                        }
                    }

                });
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two items of the wear-hand dialog: the first means left hand, the second right
     * hand.
     */
    private View.OnClickListener sexListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the choice is applied, so it closes even when the
            // hand shown does not change.
            handDialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_item1:
                    // Choosing the hand already shown sends nothing. Otherwise the label changes
                    // at once, but "1" is saved only when cmd_setWearWay returns true, so the
                    // label and the saved value can differ after a failed send.
                    if (!"左手".equals(tv_right_left.getText().toString().trim())) {
                        tv_right_left.setText("左手");
                        boolean handWear = mDevicePerformer.cmd_setWearWay(true);
                        if (handWear) {
                            ShareMgr.putMessage("isLeftHandWearEnabled", "1");
                        }

                        Log.e(TAG, "手环佩戴方式--" + handWear);
                    }
                    break;
                case R.id.tv_item2:
                    // Mirror of the left-hand branch: "0" is saved only when the right-hand
                    // command is accepted.
                    if (!"右手".equals(tv_right_left.getText().toString().trim())) {
                        tv_right_left.setText("右手");
                        boolean handWear = mDevicePerformer.cmd_setWearWay(false);
                        if (handWear) {
                            ShareMgr.putMessage("isLeftHandWearEnabled", "0");
                        }

                        Log.e(TAG, "手环佩戴方式--" + handWear);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 删除信息
     */
    private void deleteDevice(String deviceID) {
        // The request carries the stored login key as a header and the device id as a form
        // parameter. It is tagged with this activity so that onDestroy can cancel it.
        final String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceID);
        // The removal succeeds only when the response's "msg" field is exactly "0000". Any other
        // value, or a body that is not JSON, leaves the stored DeviceId in place and keeps this
        // screen open with a failure message.
        OkGo.<String>post("https://api.example/interface/control/removeDevice")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "删除设备" + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.getString("msg");
                            if (code.equals("0000")) {
                                // On success the stored id is cleared, a toast is shown, and two
                                // sticky events carrying 1 are posted before the screen closes.
                                // Sticky posting lets subscribers that register later still
                                // receive them.
                                ShareMgr.clearMESSAGE("DeviceId");
                                shortToast("解绑成功");
                                EventBus.getDefault().postSticky(new DeleteDeviceID(1));
                                EventBus.getDefault().postSticky(new DeleteDeviceID2(1));
                                finish();
                            } else {
                                shortToast("解绑失败");
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed, or that has no "msg" field, ends up
                            // here with the same failure toast as a non-matching code.
                            e.printStackTrace();
                            shortToast("解绑失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(WristbandActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }


                });
    }

    /**
     * 开始同步数据
     */
    public void syncData() {
        // The return value only tells whether a sync could start; progress is reported later
        // through onSyncDataStart and onSyncDataEnd, which dismiss the HUD.
        boolean isSyncData = mDevicePerformer.syncData();
        LogUtils.e(TAG, "是否开始同步数据" + isSyncData);
    }
   /**
     * 改变用户绑定状态
     *
     * @param isBound                 绑定状态
     * */
    private void setUserBound(boolean isBound) {
        // The key is per user: for a user whose id is 42 the flag is stored as "user_bind42".
        // apply writes it to disk in the background.
        SharedPreferences preMgr = PreferenceManager.getDefaultSharedPreferences(this);
        preMgr.edit().putBoolean("user_bind" + mUser.getId(), isBound).apply();
    }
    @Override
    protected void onDestroy() {
        // Removing the listener keeps the performer from calling back into a destroyed screen.
        // cancelTag drops the removal request tagged in deleteDevice so that its callbacks never
        // run.
        super.onDestroy();
        mDevicePerformer.removePerformerListener(mPerformerListener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        OkGo.getInstance().cancelTag(this);//取消网络请求
    }
}
