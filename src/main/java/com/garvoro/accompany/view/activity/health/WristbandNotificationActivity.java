/*
 * Shows the wristband's reminder switches, lets the user flip them, and pushes each change to the
 * device. initLayout sets every switch image and its boolean flag from NotificationConfig,
 * DrinkWaterConfig and SedentaryConfig. A tap in initListener flips the image, the flag and the
 * config field together, then sends the whole config through mDevicePerformer. Replies arrive in
 * mPerformerListener, which is registered in initData and removed in onDestroy. A seek bar sets
 * the delay that is stored as break time and given to the connector's try-time strategy.
 */
package com.garvoro.accompany.view.activity.health;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import bootstrap.appContainer.ElephantApp;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorrovel.bluetoothle.connector.TryTimeStrategy;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.receiver.CaptureNotificationService;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.utils.WristbandConfigUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.config.DrinkWaterConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手环通知设置界面
 * sedentaryConfig:久坐提醒 drinkWaterConfig:喝水提醒
 */

public class WristbandNotificationActivity extends TopBarBaseActivity {

  /**
   * Each switch image below is paired with a boolean field and a config setting. initLayout and
   * initListener must change all three together, or the image stops matching what is sent.
   */
  @BindView(R.id.iv_iphone)
  ImageView iv_iphone;
  @BindView(R.id.iv_sms)
  ImageView iv_sms;
  @BindView(R.id.iv_qq)
  ImageView iv_qq;
  @BindView(R.id.iv_weChart)
  ImageView iv_weChart;

  @BindView(R.id.iv_whats_app)
  ImageView iv_whats_app;
  @BindView(R.id.iv_water)
  ImageView iv_water;
  @BindView(R.id.iv_burn)
  ImageView iv_burn;
  @BindView(R.id.iv_noon_break)
  ImageView iv_noon_break;
  @BindView(R.id.rl_start_time)
  RelativeLayout rl_start_time;
  @BindView(R.id.rl_end_time)
  RelativeLayout rl_end_time;
  @BindView(R.id.tv_start_time2)
  TextView tv_start_time2;
  @BindView(R.id.tv_close_time2)
  TextView tv_close_time2;
  @BindView(R.id.tv_delay_time)
  TextView tv_delay_time;
  @BindView(R.id.sb_delay_time)
  SeekBar sb_delay_time;

  /**
   * Created lazily on the first tap of rl_end_time and reused after that. timePicker1 does the
   * same for rl_start_time, so each listener is attached only once.
   */
  private TimePickerView timePicker;
  private TimePickerView timePicker1;

  /**
   * These four values are read when the activity is constructed. The three config objects are
   * changed in place by the click handlers and sent whole with each command.
   */
  private NotificationConfig mNotificationConfig = ElephantApp.getInstance().getNotificationConfig();
  private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();
  private DrinkWaterConfig drinkWaterConfig = WristbandConfigUtils.getDrinkWaterConfig();
  private SedentaryConfig sedentaryConfig = WristbandConfigUtils.getSedentaryConfig();
  /**
   * isBorn tracks iv_burn, which is sedentaryConfig.isEnable(). isNoonBreak tracks iv_noon_break,
   * which is its don't-disturb flag.
   */
  boolean isPhone,isSMS,isQQ,isWeChart,isWhatsAPP,isWater,isNoonBreak,isBorn;
  /**
   * Stored in milliseconds but shown and slid in seconds. For example, 5000 becomes progress 5 and
   * "延迟5s", while 5500 truncates to 5 by integer division.
   */
  int progressTime = ElephantApp.getInstance().getBreakTime();
  /**
   * Hold the last time picked in HH:mm form. Each is set only when the pick differs from the text
   * shown.
   */
  String StartTime,CloseTime;


  @Override
  protected int getContentView() {
    return R.layout.activity_wristband_notification;
  }

  @Override
  protected void initData() {
    // Must be paired with removePerformerListener in onDestroy, or the performer keeps calling
    // into a destroyed activity.
    mDevicePerformer.addPerformerListener(mPerformerListener);
  }

  @Override
  protected void initLayout(Bundle savedInstanceState) {
    setTitle("手环通知配置");
    // Worked example: a stored break time of 3000 ms sets the label to "延迟3s" and the seek bar to
    // 3.
    tv_delay_time.setText("延迟" + progressTime / 1000 + "s");
    sb_delay_time.setProgress(progressTime / 1000);
    sb_delay_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        // Every progress change installs a new strategy that returns the current progress, in ms,
        // for any try count. The same value is saved as progress * 1000 ms.
        WristbandApplication.getDeviceConnector().setTryTimeStrategy(new TryTimeStrategy() {
          @Override
          public int nextTryTimes(int tryTimes) {
            return progress * 1000;
          }
        });
        // Saved in milliseconds, so progress 3 is stored as 3000 and shown again as 3 s the next
        // time the layout is set up.
        ElephantApp.getInstance().setBreakTime(progress * 1000);
        tv_delay_time.setText("延迟" + progress + "s");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        Log.e("------------", "开始滑动！");
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("------------", "停止滑动！");
      }
    });

    // The flag indices used here are 0, 1, 2, 3 and 9. The matching click cases must call
    // setFlagEnable with the same index, or the switch reads one bit and writes another.
    if (mNotificationConfig.isFlagEnable(0)) {
      iv_iphone.setImageResource(R.drawable.cantent_icon_on_default);
      isPhone = true;
    }else{
      iv_iphone.setImageResource(R.drawable.cantent_icon_off_default);
      isPhone = false;
    }
    if (mNotificationConfig.isFlagEnable(1)){
      isSMS = true;
      iv_sms.setImageResource(R.drawable.cantent_icon_on_default);
    }else{
      isSMS = false;
      iv_sms.setImageResource(R.drawable.cantent_icon_off_default);
    }
    if (mNotificationConfig.isFlagEnable(2)){
      iv_qq.setImageResource(R.drawable.cantent_icon_on_default);
      isQQ = true;
    }else{
      iv_qq.setImageResource(R.drawable.cantent_icon_off_default);
      isQQ = false;
    }
    if (mNotificationConfig.isFlagEnable(3)){
      iv_weChart.setImageResource(R.drawable.cantent_icon_on_default);
      isWeChart = true;
    }else{
      iv_weChart.setImageResource(R.drawable.cantent_icon_off_default);
      isWeChart = false;
    }

    if (mNotificationConfig.isFlagEnable(9)){
      isWhatsAPP = true;
      iv_whats_app.setImageResource(R.drawable.cantent_icon_on_default);
    }else{
      isWhatsAPP = false;
      iv_whats_app.setImageResource(R.drawable.cantent_icon_off_default);
    }
    // Drink-water and sedentary states come from WristbandConfigUtils rather than from
    // NotificationConfig, so they are sent with their own commands.
    if (drinkWaterConfig.isEnable()){
      isWater = true;
      iv_water.setImageResource(R.drawable.cantent_icon_on_default);
    }else{
      isWater = false;
      iv_water.setImageResource(R.drawable.cantent_icon_off_default);
    }
    if (sedentaryConfig.isDontDisturbEnable()){
      isNoonBreak = true;
      iv_noon_break.setImageResource(R.drawable.cantent_icon_on_default);
    }else{
      isNoonBreak = false;
      iv_noon_break.setImageResource(R.drawable.cantent_icon_off_default);
    }
    if (sedentaryConfig.isEnable()){
      isBorn = true;
      iv_burn.setImageResource(R.drawable.cantent_icon_on_default);
    }else{
      isBorn = false;
      iv_burn.setImageResource(R.drawable.cantent_icon_off_default);
    }

    // Checked on every layout setup, so the user is sent to the notification-access settings each
    // time until CaptureNotificationService is enabled.
    if (!CaptureNotificationService.isEnabled(this)) {
      CaptureNotificationService.openNotificationAccess(this);
    }

  }

  /**
   * Command results arrive here asynchronously after each cmd_ call. Only command types 5 and 15
   * show a toast; any other type is only logged.
   */
  private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
    @Override
    public void onCommandSend(boolean success ,int commandType) {
      Log.e("Notification","commandType" + commandType  +"success"+success);
      if(commandType == 5){
        if(success){
          Toast.makeText(WristbandNotificationActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
          // mNotificationConfig is saved to ElephantApp only after the device reports success. On
          // failure the toast is the only effect here.
          ElephantApp.getInstance().setNotificationConfig(mNotificationConfig);
        }else {
          Toast.makeText(WristbandNotificationActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
        }
      }

      if (commandType == 15){
        if(success){
          Toast.makeText(WristbandNotificationActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
        }else{
          Toast.makeText(WristbandNotificationActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
        }
      }

    }
  };

  /**
   * Handles ten ids: two time rows and eight switches. Each switch tap sends a full config, so
   * quick repeated taps send one command per tap.
   */
  @OnClick({R.id.rl_start_time,R.id.rl_end_time,R.id.iv_iphone,R.id.iv_sms,R.id.iv_qq, R.id.iv_weChart,
      R.id.iv_whats_app,R.id.iv_water,R.id.iv_burn, R.id.iv_noon_break})
  @Override
  protected void initListener(View view) {
    switch (view.getId()) {
      //开始时间选择
      case R.id.rl_start_time:
        // Built on the first tap only, so the select listener is attached once. Later taps just
        // show the same picker.
        if(timePicker1 == null){
          timePicker1 = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
          timePicker1.setTitle("选择时间");
          timePicker1.setCyclic(false);
          timePicker1.setCancelable(true);
          timePicker1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
              // HH is the 24-hour hour, so 2:05 pm formats as "14:05". That is the form compared
              // against the label below.
              SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
              String result = sdf.format(date);
              // Picking the same time that is already shown, such as "08:30" again, sends nothing.
              // A different time updates the label, converts through StringUtil.getWristTime, and
              // sends the whole sedentaryConfig.
              if (!result.equals(tv_start_time2.getText().toString().trim())) {
                StartTime = result;
                tv_start_time2.setText(result);
                sedentaryConfig.setStart(StringUtil.getWristTime(StartTime));
                mDevicePerformer.cmd_setSedentaryConfig(sedentaryConfig);
              }
            }
          });
        }
        timePicker1.show();
        break;
      //结束时间选择
      case R.id.rl_end_time:
        if(timePicker == null){
          timePicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
          timePicker.setTitle("选择时间");
          timePicker.setCyclic(false);
          timePicker.setCancelable(true);
          timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
              SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
              String result = sdf.format(date);
              if (!result.equals(tv_close_time2.getText().toString().trim())) {
                CloseTime = result;
                tv_close_time2.setText(result);
                // The end time lives in the same sedentaryConfig as the start time and the two
                // switches, so every change to it resends all of them.
                sedentaryConfig.setEnd(StringUtil.getWristTime(CloseTime));
                mDevicePerformer.cmd_setSedentaryConfig(sedentaryConfig);
              }
            }
          });
        }
        timePicker.show();
        break;
      //来电通知
      case R.id.iv_iphone:
        // Every switch case follows this pattern: branch on the current flag, set the opposite
        // image, config value and flag, and then send the config outside the branch so both
        // directions reach the device.
        if (isPhone) {
          iv_iphone.setImageResource(R.drawable.cantent_icon_off_default);
          mNotificationConfig.setFlagEnable(0,false);
          isPhone = false;
        }else {
          iv_iphone.setImageResource(R.drawable.cantent_icon_on_default);
          mNotificationConfig.setFlagEnable(0,true);
          isPhone = true;
        }
        mDevicePerformer.cmd_setNotificationConfig(mNotificationConfig);
        break;

      //短信通知
      case R.id.iv_sms:
        if (isSMS) {
          iv_sms.setImageResource(R.drawable.cantent_icon_off_default);
          mNotificationConfig.setFlagEnable(1, false);
          isSMS = false;
        }else {
          iv_sms.setImageResource(R.drawable.cantent_icon_on_default);
          mNotificationConfig.setFlagEnable(1, true);
          isSMS = true;
        }
        mDevicePerformer.cmd_setNotificationConfig(mNotificationConfig);
        break;

      //qq通知
      case R.id.iv_qq:
        if (isQQ){
          iv_qq.setImageResource(R.drawable.cantent_icon_off_default);
          mNotificationConfig.setFlagEnable(2,  false);
          isQQ = false;
        }else {
          iv_qq.setImageResource(R.drawable.cantent_icon_on_default);
          mNotificationConfig.setFlagEnable(2,  true);
          isQQ = true;
        }
        mDevicePerformer.cmd_setNotificationConfig(mNotificationConfig);
        break;

      //微信通知
      case R.id.iv_weChart:
        if (isWeChart) {
          iv_weChart.setImageResource(R.drawable.cantent_icon_off_default);
          mNotificationConfig.setFlagEnable(3,false);
          isWeChart = false;
        }else {
          iv_weChart.setImageResource(R.drawable.cantent_icon_on_default);
          mNotificationConfig.setFlagEnable(3, true);
          isWeChart = true;
        }
        mDevicePerformer.cmd_setNotificationConfig(mNotificationConfig);
        break;

      //whats app
      case R.id.iv_whats_app:
        if (isWhatsAPP) {
          iv_whats_app.setImageResource(R.drawable.cantent_icon_off_default);
          mNotificationConfig.setFlagEnable(9, false);
          isWhatsAPP = false;
        }else {
          iv_whats_app.setImageResource(R.drawable.cantent_icon_on_default);
          mNotificationConfig.setFlagEnable(9, true);
          isWhatsAPP = true;
        }
        mDevicePerformer.cmd_setNotificationConfig(mNotificationConfig);
        break;

      //喝水提醒
      case R.id.iv_water:
        // Only the enable flag of drinkWaterConfig is changed here. Its other fields are sent as
        // they were loaded.
        if (isWater){
          iv_water.setImageResource(R.drawable.cantent_icon_off_default);
          drinkWaterConfig.setEnable(false);
          isWater = false;
        }else {
          iv_water.setImageResource(R.drawable.cantent_icon_on_default);
          drinkWaterConfig.setEnable(true);
          isWater = true;
        }
        mDevicePerformer.cmd_setDrinkWaterConfig(drinkWaterConfig);
        break;

      //久坐提醒
      case R.id.iv_burn:
        if(isBorn){
          iv_burn.setImageResource(R.drawable.cantent_icon_off_default);
          sedentaryConfig.setEnable(false);
          isBorn = false;
        }else {
          iv_burn.setImageResource(R.drawable.cantent_icon_on_default);
          sedentaryConfig.setEnable(true);
          isBorn = true;
        }
        mDevicePerformer.cmd_setSedentaryConfig(sedentaryConfig);
        break;

      //午休免打扰
      case R.id.iv_noon_break:
        // Noon-break do-not-disturb is part of sedentaryConfig, so it goes out through
        // cmd_setSedentaryConfig together with the current start, end and enable values.
        if (isNoonBreak) {
          iv_noon_break.setImageResource(R.drawable.cantent_icon_off_default);
          sedentaryConfig.setDontDisturbEnable(false);
          isNoonBreak = false;
        }else {
          iv_noon_break.setImageResource(R.drawable.cantent_icon_on_default);
          sedentaryConfig.setDontDisturbEnable(true);
          isNoonBreak = true;
        }
        mDevicePerformer.cmd_setSedentaryConfig(sedentaryConfig);
        break;

    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removed after super.onDestroy. Without this, later command results would still try to show
    // toasts on this destroyed activity.
    mDevicePerformer.removePerformerListener(mPerformerListener);

  }
}
