/*
 * Holds a 9-byte drink-water reminder. Byte 0 is the switch, and bytes 1–2, 3–4 and 5–6 hold the
 * interval, start and end as big-endian minutes; bytes 7–8 are not used here. Both constructors
 * end in sanitize, which writes the getters' range-corrected values back. After construction, the
 * stored bytes therefore match what the getters report.
 */
package com.garmetor.wristband.bean.config;

import android.support.annotation.Nullable;

public class DrinkWaterConfig extends ByteArrayConfig {

    private static final int DEFAULT_START = 8 * 60;
    private static final int DEFAULT_END = 21 * 60;
    private static final int MIN_START = 4 * 60;
    private static final int MAX_START = 12 * 60;
    private static final int MIN_END = 12 * 60;
    private static final int MAX_END = 23 * 60 + 59;

    public DrinkWaterConfig() {
        sanitize();
    }

    public DrinkWaterConfig(byte[] values) {
        super(values);
        sanitize();
    }

    @Override
    int limitLength() {
        return 1 + 8;
    }

    @Override
    protected void initDefault(@Nullable byte[] values) {
        // When the input had the wrong length but at least one byte, only its switch is carried
        // over, and only if that byte is exactly 1.
        if (values != null && values.length >= 1) {
            setEnable(values[0] == 1);
        }
        setInterval(30);
        setStart(DEFAULT_START);
        setEnd(DEFAULT_END);
    }

    private void sanitize() {
        setInterval(getInterval());
        setStart(getStart());
        setEnd(getEnd());
    }

    public boolean isEnable() {
        // The byte is signed, so 1 to 127 read as enabled and 0x80 and above read as disabled.
        return values[0] > 0;
    }

    public void setEnable(boolean enable) {
        values[0] = (byte) (enable ? 1 : 0);
    }

    public int getInterval() {
        int value = ((values[1] & 0xff) << 8 | values[2] & 0xff);
        // Anything outside 30 to 180 falls back to 30, and the result is rounded down to a
        // multiple of 30, so a stored 95 reads as 90.
        if (value < 30 || value > 180) {
            value = 30;
        }
        return (value / 30) * 30;
    }

    public void setInterval(int intervalInMinutes) {
        values[1] = (byte) ((intervalInMinutes >> 8) & 0xff);
        values[2] = (byte) (intervalInMinutes & 0xff);
    }

    public int getStart() {
        int value = ((values[3] & 0xff) << 8 | values[4] & 0xff);
        // Start must lie between 4:00 and 12:00 (240 to 720 minutes); otherwise 8:00 (480) is
        // returned.
        if (value < MIN_START || value > MAX_START) {
            value = DEFAULT_START;
        }
        return value;
    }

    public void setStart(int startInMinutes) {
        values[3] = (byte) ((startInMinutes >> 8) & 0xff);
        values[4] = (byte) (startInMinutes & 0xff);
    }

    public int getEnd() {
        int value = ((values[5] & 0xff) << 8 | values[6] & 0xff);
        // End must lie between 12:00 and 23:59 (720 to 1439); otherwise 21:00 (1260) is returned.
        if (value < MIN_END || value > MAX_END) {
            value = DEFAULT_END;
        }
        return value;
    }

    public void setEnd(int endInMinutes) {
        values[5] = (byte) ((endInMinutes >> 8) & 0xff);
        values[6] = (byte) (endInMinutes & 0xff);
    }
}
