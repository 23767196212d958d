/*
 * Keeps a local copy of the band's alarm list and sends every edit back to the band as the full
 * list. initData requests the list, and the listener's onResponseAlarmList fills it. The list is
 * then changed by the editor's result or by a confirmed long press, and send redraws and transmits
 * it. The listener is registered in initData and removed in onDestroy. mAlarms and the adapter
 * rows share positions, and the click handlers rely on that.
 */
package com.garvoro.accompany.view.activity.health;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.inject.ViewInject;
import com.garvoro.accompany.utils.DialogUtils;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.SimplePerformerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能闹钟: the band's alarms, as the band reports them. 添加 opens AddAlarmClockActivity with a
 * free alarm id (the band keeps ids 0 to 7), a row opens it with that alarm, a long press deletes
 * the alarm. Each alarm that comes back (RESULT_COMPLETED) or goes (RESULT_DELETE) changes the list,
 * and the whole list goes to the band.
 */
public class AlarmClockActivity extends TopBarBaseActivity {

    private static final int REQUEST_ALARM = 1;
    private static final int MAX_ALARMS = 8;

    @ViewInject(id = R.id.lv_alarm_clock)
    private ListView lv_alarm_clock;

    /**
     * refresh builds the adapter rows from this list in the same order, so a row position indexes
     * straight into it.
     */
    private final List<WristbandAlarm> mAlarms = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private IDevicePerformer mDevicePerformer = WristbandApplication.getDevicePerformer();

    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        @Override
        public void onResponseAlarmList(List<WristbandAlarm> alarms) {
            // A response replaces the list rather than merging into it; a null reply leaves it
            // empty.
            mAlarms.clear();
            if (alarms != null) {
                mAlarms.addAll(alarms);
            }
            refresh();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    protected void initData() {
        mDevicePerformer.addPerformerListener(mPerformerListener);
        mDevicePerformer.cmd_requestAlarmList();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("智能闹钟");
        setTopRightButton("添加", new OnClickListener() {
            @Override
            public void onClick() {
                // When all eight ids are taken, freeId gives -1 and the tap does nothing.
                int alarmId = freeId();
                if (alarmId < 0) {
                    return;
                }
                Intent intent = new Intent(AlarmClockActivity.this, AddAlarmClockActivity.class);
                intent.putExtra(AddAlarmClockActivity.EXTRA_ALARM_ID, alarmId);
                startActivityForResult(intent, REQUEST_ALARM);
            }
        });
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        lv_alarm_clock.setAdapter(mAdapter);
    }

    @Override
    protected void initListener(View view) {
        lv_alarm_clock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlarmClockActivity.this, AddAlarmClockActivity.class);
                // The editor gets the existing alarm, so its result carries the same id and
                // replaces this entry in onActivityResult.
                intent.putExtra(AddAlarmClockActivity.EXTRA_ALARM, mAlarms.get(position));
                startActivityForResult(intent, REQUEST_ALARM);
            }
        });
        lv_alarm_clock.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtils.showComplexDialog(AlarmClockActivity.this, "提示", "是否删除闹钟", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position comes from the long press. The alarm is removed only after the
                        // user confirms, and then the list is redrawn and sent.
                        mAlarms.remove(position);
                        send();
                    }
                });
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An editor that returns no data leaves the list untouched.
        if (requestCode != REQUEST_ALARM || data == null) {
            return;
        }
        WristbandAlarm alarm = data.getParcelableExtra(AddAlarmClockActivity.EXTRA_ALARM);
        // Removes every alarm with the returned id. Walking backwards keeps the indices still to
        // visit from shifting. An edited alarm is re-added at the end, so it moves to the bottom
        // of the list.
        for (int i = mAlarms.size() - 1; i >= 0; i--) {
            if (mAlarms.get(i).getAlarmId() == alarm.getAlarmId()) {
                mAlarms.remove(i);
            }
        }
        // Any other result code, such as RESULT_DELETE, leaves the alarm removed.
        if (resultCode == AddAlarmClockActivity.RESULT_COMPLETED) {
            mAlarms.add(alarm);
        }
        send();
    }

    /** The lowest id no alarm has, or -1 if every id is used. */
    private int freeId() {
        // Example: with alarms holding ids 0, 1 and 3, ids 0 and 1 are found used and 2 is not, so
        // 2 is returned.
        for (int id = 0; id < MAX_ALARMS; id++) {
            boolean used = false;
            for (WristbandAlarm alarm : mAlarms) {
                used |= alarm.getAlarmId() == id;
            }
            if (!used) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Redraws first, then sends the whole list, not only the changed alarm.
     */
    private void send() {
        refresh();
        mDevicePerformer.cmd_setAlarmList(mAlarms);
    }

    private void refresh() {
        String[] days = getResources().getStringArray(R.array.repeat_days_simple);
        mAdapter.clear();
        for (WristbandAlarm alarm : mAlarms) {
            // A row reads "07:05 " for 7:05. It is followed, each after another space, by the name
            // days[i] of every i for which isRepeatEnable accepts bit 1 << i of the repeat value.
            StringBuilder text = new StringBuilder(String.format("%02d:%02d ", alarm.getHour(), alarm.getMinute()));
            for (int i = 0; i < days.length; i++) {
                if (WristbandAlarm.isRepeatEnable(alarm.getRepeat(), 1 << i)) {
                    text.append(' ').append(days[i]);
                }
            }
            mAdapter.add(text.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        mDevicePerformer.removePerformerListener(mPerformerListener);
    }
}
