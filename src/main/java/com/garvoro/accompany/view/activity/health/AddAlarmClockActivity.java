/*
 * Lets the user pick an alarm time on two wheels and choose repeat days, then returns the alarm to
 * the caller as an activity result. initData reads an alarm from the intent or builds a new
 * enabled one with the given ID, and registers with EventBus and the device performer. updateUI
 * reads mAlarm, so initData must run before initLayout. Wheel selections set hour and minute, a
 * sticky AlarmClockRepeat event sets mRepeat, and completed copies these three into mAlarm before
 * returning RESULT_COMPLETED. onDestroy undoes both registrations made in initData.
 */
package com.garvoro.accompany.view.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.model.bean.TestDatas;
import com.garvoro.accompany.model.eventbus.AlarmClockRepeat;
import com.garvoro.accompany.widgets.AlarmClockPopWindow;
import com.garvoro.accompany.widgets.ClockView;
import com.garvoro.accompany.widgets.WheelView;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加闹钟
 */
public class AddAlarmClockActivity extends TopBarBaseActivity{
    public static final String EXTRA_ALARM_ID = "alarm_id";
    public static final String EXTRA_ALARM = "alarm";

    public static final String EXTRA_REPEAT = "repeat";

    /**
     * 完成
     */
    public static final int RESULT_COMPLETED = 100;
    /**
     * 删除
     */
    public static final int RESULT_DELETE = 101;
    @BindView(R.id.wv_city)
    WheelView wv_city;
    @BindView(R.id.wv_county)
    WheelView wv_county;
    @BindView(R.id.my_clock_view)
    ClockView my_clock_view;
    @BindView(R.id.rl_select_week)
    RelativeLayout rl_select_week;
    @BindView(R.id.tv_repeat_time)
    TextView tv_repeat_time;
    private CityAdapter cityAdapter;
    private CountyAdapter countyAdapter;
    private AlarmClockPopWindow alarmClockPopWindow;

    private List<WristbandAlarm> mAlarmList;
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();

    private boolean mEdit;
    private WristbandAlarm mAlarm;
    private CharSequence[] mDayValuesSimple = null;
    /**
     * One bit per weekday, where index i matches mDayValuesSimple[i]; the last two bits, 32 and
     * 64, are the days that repeatToSimpleStr treats as the weekend.
     */
    private int[] mRepeatFlags = new int[]{1, 2, 4, 8, 16, 32, 64};

    /**
     * hour, minute and mRepeat hold pending edits and are written into mAlarm only in completed;
     * for a new alarm they start at 0.
     */
    private int hour;
    private int minute;
    private int mRepeat;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_alarm_clock;
    }

    @Override
    protected void initData() {
        mAlarmList = new ArrayList<>();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mDevicePerformer.addPerformerListener(mPerformerListener);
        mDayValuesSimple = new CharSequence[]{
                getString(R.string.repeat_00_simple), getString(R.string.repeat_01_simple),
                getString(R.string.repeat_02_simple), getString(R.string.repeat_03_simple),
                getString(R.string.repeat_04_simple), getString(R.string.repeat_05_simple),
                getString(R.string.repeat_06_simple)};
        // Stays 0 when the intent carries neither an alarm nor an ID extra.
        int alarmId = 0;
        //读取传入的闹钟
        if (getIntent() != null){
            mAlarm = getIntent().getParcelableExtra(EXTRA_ALARM);
            if (mAlarm == null) {
                //没有传入闹钟时读取闹钟ID
                alarmId = getIntent().getIntExtra(EXTRA_ALARM_ID, 0);
            } else {
                //把获取到的数据保存
                hour = mAlarm.getHour();
                minute = mAlarm.getMinute();
                mRepeat = mAlarm.getRepeat();
            }
        }

        // A new alarm gets the passed ID and starts enabled, while a passed-in alarm keeps its own
        // fields.
        if (mAlarm == null){
            mEdit = false;
            mAlarm = new WristbandAlarm();
            mAlarm.setAlarmId(alarmId);
            mAlarm.setEnable(true);
        } else {
            mEdit = true;
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("添加闹钟");
        setTopRightButton("保存", new OnClickListener() {
            @Override
            public void onClick() {
                completed();
            }
        });

        //初始化数据
        cityAdapter = new CityAdapter();
        wv_city.setAdapter(cityAdapter);
        // The minute wheel takes its items from the first row of TestDatas.AREAS, and each item
        // must parse as an integer in the listener below.
        List<String> strs = Arrays.asList(TestDatas.AREAS[0]);
        countyAdapter = new CountyAdapter();
        wv_county.setAdapter(countyAdapter);
        // Clearing before addAll leaves the list holding only this row, and notifyDataSetChanged
        // makes the wheel redraw with it.
        countyAdapter.strs.clear();
        countyAdapter.strs.addAll(strs);
        countyAdapter.notifyDataSetChanged();

        //小时的选择
        wv_city.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Moves the clock hand and records the hour, and throws NumberFormatException if
                // the item text is not an integer.
                my_clock_view.getHours(Integer.parseInt(cityAdapter.getItem(position)));
                hour = Integer.parseInt(cityAdapter.getItem(position));
            }
        });
        //分钟的选择
        wv_county.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                my_clock_view.getMinutes(Integer.parseInt(countyAdapter.getItem(position)));
                minute = Integer.parseInt(countyAdapter.getItem(position));
            }
        });

        updateUI();
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered. Removing it afterwards stops the same event being replayed to a later
     * registration. It runs on the main thread because it updates a TextView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void doEventHeatReat(AlarmClockRepeat alarmClockRepeat){
        mRepeat = alarmClockRepeat.mRepeat;
        tv_repeat_time.setText(repeatToSimpleStr(mRepeat));
        EventBus.getDefault().removeStickyEvent(alarmClockRepeat);
    }


    /**
     * Returns the edited alarm under EXTRA_ALARM with RESULT_COMPLETED and closes the activity.
     */
    private void completed() {
        Intent intent = new Intent();
        mAlarm.setHour(hour);
        mAlarm.setMinute(minute);
        mAlarm.setRepeat(mRepeat);
        mAlarmList.add(mAlarm);
        intent.putExtra(EXTRA_ALARM,mAlarm);
        setResult(AddAlarmClockActivity.RESULT_COMPLETED,intent);
        finish();
    }

    @OnClick({R.id.rl_select_week})
    @Override
    protected void initListener(View view) {
        switch (view.getId()){
            case R.id.rl_select_week:
                // The pop window is built on the first tap with the mRepeat value at that moment,
                // and later taps reuse the same instance.
                if (alarmClockPopWindow == null)
                    alarmClockPopWindow = new AlarmClockPopWindow(this, mDayValuesSimple, mRepeat);
                alarmClockPopWindow.showAtLocation(my_clock_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
        }
    }

    private SimplePerformerListener mPerformerListener = new SimplePerformerListener(){
        @Override
        public void onCommandSend(boolean success, int commandType) {
            //2: 同步闹钟的命令
            if (commandType == 2) {
                // Only command type 2 shows a toast; results for every other command type are
                // ignored.
                if (success){
                    Toast.makeText(AddAlarmClockActivity.this, "添加闹钟成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(AddAlarmClockActivity.this, "添加闹钟失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    private void updateUI(){
        int hour = mAlarm.getHour();
        int minute = mAlarm.getMinute();
        // An alarm stored as 24:00 is shown as 23:59, the last hour and minute items. Any other
        // time selects the wheel item whose index equals the hour and the minute, so 7:05 selects
        // item 7 and item 5.
        if (hour == 24 && minute == 0) {
            wv_city.setCurrentItem(23);
            my_clock_view.getHours(23);
            wv_county.setCurrentItem(59);
            my_clock_view.getMinutes(59);
        }else {
            wv_city.setCurrentItem(hour);
            my_clock_view.getHours(hour);
            wv_county.setCurrentItem(minute);
            my_clock_view.getMinutes(minute);
        }
        // Uses the alarm's own repeat mask, which equals mRepeat when an alarm was passed in and
        // is the default for a new one.
        tv_repeat_time.setText(repeatToSimpleStr(mAlarm.getRepeat()));
    }

    /**
     * Builds the label from the repeat bit mask. For example, 127 has all seven bits set and gives
     * "每天", 0 gives "", and 31 has five days with bits 32 and 64 clear, so it gives "工作日". Any
     * other mask, such as 5 (bits 1 and 4), lists labels 0 and 2 in order, each followed by a
     * space.
     */
    private String repeatToSimpleStr(int repeat){
        String text = null;
        int sumDays = 0;
        String resultString = "";
        for (int i = 0; i < mRepeatFlags.length; i++) {
            if (WristbandAlarm.isRepeatEnable(repeat, mRepeatFlags[i])) {
                sumDays++;
                resultString += mDayValuesSimple[i] + " ";
            }
        }
        if (sumDays == 7) {
            text = "每天";
        } else if (sumDays == 0) {
            text = "";
        } else if (sumDays == 5) {
            boolean sat = !WristbandAlarm.isRepeatEnable(repeat, 32);
            boolean sun = !WristbandAlarm.isRepeatEnable(repeat, 64);
            // Five days qualify as working days only when both weekend bits are clear; otherwise
            // text stays null and the day list is used.
            if (sat && sun) {
                text = "工作日";
            }
        }
        if (text == null)
            text = resultString;
        return text;
    }

    /**
     * Hour wheel items come from TestDatas.NAMES, and each item is parsed as an integer on
     * selection.
     */
    private class CityAdapter extends WheelView.WheelAdapter{
        @Override
        protected int getItemCount() {
            return TestDatas.NAMES.length;
        }

        @Override
        protected String getItem(int index) {
            return TestDatas.NAMES[index];
        }
    }
    /**
     * Starts empty and is filled once in initLayout.
     */
    private class CountyAdapter extends WheelView.WheelAdapter{
        private List<String> strs = new ArrayList<String>();
        @Override
        protected int getItemCount() {
            return strs.size();
        }

        @Override
        protected String getItem(int index) {
            return strs.get(index);
        }
    }

    /**
     * Removes the performer listener and the EventBus subscription so neither calls into this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDevicePerformer.removePerformerListener(mPerformerListener);
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



}
