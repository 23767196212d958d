/*
 * Holds a 5-byte reminder schedule. Byte 0 is a bit field, with bit 0 for on/off and bit 1 for
 * do-not-disturb, and bytes 1–2 and 3–4 hold big-endian start and end minutes of the day. Without
 * a valid input, the window is 8:00 to 21:00 (480 to 1260) with both flags clear. Both
 * constructors then sanitize, so start and end lie in 0 to 1439 and start is not after end.
 */
package com.garmetor.wristband.bean.config;

import android.support.annotation.Nullable;

import com.garmetor.wristband.util.BitUtils;

public class SedentaryConfig extends ByteArrayConfig {
    private static final int MIN_TIME = 0;
    private static final int MAX_TIME = 23 * 60 + 59;
    private static final int DEFAULT_START = 8 * 60;
    private static final int DEFAULT_END = 21 * 60;
    private static final int ENABLE_BIT = 1 << 0;
    private static final int DONT_DISTURB_BIT = 1 << 1;

    public SedentaryConfig() {
        sanitize();
    }

    public SedentaryConfig(byte[] values) {
        super(values);
        sanitize();
    }

    @Override
    int limitLength() {
        return 1 + 4;// Function + start + end
    }

    @Override
    protected void initDefault(@Nullable byte[] values) {
        setStart(DEFAULT_START);
        setEnd(DEFAULT_END);
    }

    private void sanitize() {
        int start = getStart();
        int end = getEnd();
        if (start < MIN_TIME || start > MAX_TIME) {
            start = DEFAULT_START;
        }
        if (end < MIN_TIME || end > MAX_TIME) {
            end = DEFAULT_END;
        }
        // For example, start 1300 and end 1260 become 1260 to 1260.
        if (start > end) {
            start = end;
        }
        setStart(start);
        setEnd(end);
    }

    public boolean isEnable() {
        return BitUtils.hasFlag(values[0] & 0xff, ENABLE_BIT);
    }

    public void setEnable(boolean enable) {
        // The byte is rewritten from its current unsigned value with only ENABLE_BIT passed to
        // BitUtils, so the do-not-disturb bit is carried along.
        int function = values[0] & 0xff;
        if (enable) {
            values[0] = (byte) BitUtils.addFlag(function, ENABLE_BIT);
        } else {
            values[0] = (byte) BitUtils.removeFlag(function, ENABLE_BIT);
        }
    }

    public boolean isDontDisturbEnable() {
        return BitUtils.hasFlag(values[0] & 0xff, DONT_DISTURB_BIT);
    }

    public void setDontDisturbEnable(boolean enable) {
        // Same as setEnable but with DONT_DISTURB_BIT, so the enable bit is carried along.
        int function = values[0] & 0xff;
        if (enable) {
            values[0] = (byte) BitUtils.addFlag(function, DONT_DISTURB_BIT);
        } else {
            values[0] = (byte) BitUtils.removeFlag(function, DONT_DISTURB_BIT);
        }
    }

    public int getStart() {
        // Stored values outside 0 to 1439 read as 480, so a raw 0xFFFF start reports 8:00.
        int value = ((values[1] & 0xff) << 8 | values[2] & 0xff);
        if (value < MIN_TIME || value > MAX_TIME) {
            value = DEFAULT_START;
        }
        return value;
    }

    public void setStart(int startInMinutes) {
        values[1] = (byte) ((startInMinutes >> 8) & 0xff);
        values[2] = (byte) (startInMinutes & 0xff);
    }

    public int getEnd() {
        int value = ((values[3] & 0xff) << 8 | values[4] & 0xff);
        // Out-of-range stored values read as 1260, so the end falls back to 21:00 rather than to
        // the start default.
        if (value < MIN_TIME || value > MAX_TIME) {
            value = DEFAULT_END;
        }
        return value;
    }

    public void setEnd(int endInMinutes) {
        values[3] = (byte) ((endInMinutes >> 8) & 0xff);
        values[4] = (byte) (endInMinutes & 0xff);
    }
}
