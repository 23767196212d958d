/*
 * Converts wristband alarms to and from packed 5-byte records, and lists of alarms to and from
 * runs of those records. decodeAlarms slices a payload into records and hands each one to
 * decodeAlarm. encodeAlarms encodes each alarm with encodeAlarm and places the results in list
 * order. Inside a record the fields are bit runs: year offset 6 bits, month 4, day 5, hour 5,
 * minute 6, alarm id 3, enable 1 and repeat 7. Decoding yields a full year and a zero-based month,
 * and encoding converts an alarm holding such values back on the caller's object.
 */
package com.garmetor.wristband.command;

import com.garmetor.wristband.bean.WristbandAlarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmCodec {

    /**
     * Record length in bytes; a payload must be a whole, non-zero multiple of it.
     */
    public static final int ALARM_SIZE = 5;

    public static List<WristbandAlarm> decodeAlarms(byte[] payload) {
        List<WristbandAlarm> alarms = null;
        // A payload that is empty or not a whole number of records returns null rather than an
        // empty list; for example, 12 bytes gives null while 10 bytes gives two alarms.
        if(payload.length < ALARM_SIZE || payload.length % ALARM_SIZE != 0) {
            return alarms;
        }
        alarms = new ArrayList<>();
        // One scratch buffer is reused for every record, which is possible because decodeAlarm has
        // read it before the next copy overwrites it.
        byte[] value = new byte[ALARM_SIZE];
        for (int i = 0; i < payload.length / ALARM_SIZE; i++) {
            System.arraycopy(payload, i * ALARM_SIZE, value, 0, ALARM_SIZE);
            WristbandAlarm alarm = decodeAlarm(value);
            if(alarm == null) continue;
            alarms.add(alarm);
        }
        return alarms;
    }

    private static WristbandAlarm decodeAlarm(byte[] value) {
        int year, month, day, hour, minute;
        boolean enable;
        int id, repeat;

        // Bytes are signed and sign-extend when shifted, so every shift is masked to keep only the
        // field's bits; the record 0x60 0xDE 0x87 0x88 0x9F decodes to year 24, month 3, day 15,
        // hour 8, minute 30, id 1, enabled and repeat 31.
        id = (value[3] >> 3) & 0x7;

        enable  = ((value[4] >> 7) & 0x1) == 1;
        repeat  = (value[4]) & 0x7F;
        year    = (value[0] >> 2) & 0x3F;
        month   = ((value[0] << 2) & 0xF) | ((value[1] >> 6) & 0x3);
        day     = (value[1] >> 1) & 0x1F;
        hour    = ((value[1] << 4) & 0x10) | ((value[2] >> 4) & 0xF);
        minute  = ((value[2] << 2) & 0x3F) | ((value[3] >> 6) & 0x3);

        WristbandAlarm alarm = new WristbandAlarm();
        alarm.setAlarmId(id);
        alarm.setRepeat(repeat);
        alarm.setEnable(enable);
        // The wire holds the year as an offset from 2000 and the month as 1 to 12, so 24 and 3
        // become 2024 and 2, the zero-based month that java.util.Calendar uses.
        alarm.setYear(year + 2000);
        alarm.setMonth(month - 1);
        alarm.setDay(day);
        alarm.setHour(hour);
        alarm.setMinute(minute);

        return alarm;
    }

    public static byte[] encodeAlarm(WristbandAlarm alarm) {
        int year, month, day, hour, minute;
        int id, repeat;
        boolean enable;

        // This rewrites the caller's alarm in place. Once the year is an offset it is no longer
        // 2000 or more, so encoding the same object again does not shift it twice.
        if(alarm.getYear() >= 2000) {
            alarm.setYear(alarm.getYear() - 2000);
            alarm.setMonth(alarm.getMonth() + 1);
        }
        year    = alarm.getYear();
        month   = alarm.getMonth();
        day     = alarm.getDay();
        hour    = alarm.getHour();
        minute  = alarm.getMinute();
        id      = alarm.getAlarmId();
        repeat  = alarm.getRepeat();
        enable  = alarm.isEnable();

        // Fields are shifted and OR-ed without masks, so each one must already fit its width (year
        // offset 0 to 63, month up to 15, day and hour up to 31, minute up to 63, id up to 7,
        // repeat up to 127) or it spills into its neighbours; the example alarm above encodes back
        // to 0x60 0xDE 0x87 0x88 0x9F.
        byte[] payload = new byte[ALARM_SIZE];
        payload[0] = (byte) ((year << 2) | (month >> 2));
        payload[1] = (byte) ((month << 6) | (day << 1) | (hour >> 4));
        payload[2] = (byte) ((hour << 4) | (minute >> 2));
        payload[3] = (byte) ((minute << 6) | (id << 3));
        payload[4] = (byte) ((enable ? 0x80 : 0) | repeat);
        return payload;
    }

    public static byte[] encodeAlarms(List<WristbandAlarm> alarms) {
        byte[] payload = null;
        // A null or empty list gives null, not an empty array.
        if(alarms == null || alarms.size() == 0) {
            return payload;
        }
        payload = new byte[alarms.size() * ALARM_SIZE];
        byte[] single;
        for (int i = 0; i < alarms.size(); i++) {
            // Record i lands at offset i * 5, and each alarm in the list is adjusted in place by
            // encodeAlarm.
            single = encodeAlarm(alarms.get(i));
            System.arraycopy(single, 0, payload, i * ALARM_SIZE, ALARM_SIZE);
        }
        return payload;
    }
}
