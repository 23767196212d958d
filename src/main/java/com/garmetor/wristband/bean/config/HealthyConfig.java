/*
 * Holds a 5-byte schedule: byte 0 is the switch, and bytes 1–2 and 3–4 are big-endian start and
 * end minutes of the day. A missing or wrong-length input gives the whole day, 0 to 1439, with the
 * switch off. Both constructors then run sanitize, so after construction the stored window is in
 * range and start does not exceed end.
 */
package com.garmetor.wristband.bean.config;

import android.support.annotation.Nullable;

public class HealthyConfig extends ByteArrayConfig {

    private static final int MIN_TIME = 0;
    private static final int MAX_TIME = 23 * 60 + 59;
    private static final int DEFAULT_START = MIN_TIME;
    private static final int DEFAULT_END = MAX_TIME;

    public HealthyConfig() {
        sanitize();
    }

    public HealthyConfig(byte[] values) {
        super(values);
        sanitize();
    }

    @Override
    int limitLength() {
        return 1 + 4;
    }

    @Override
    protected void initDefault(@Nullable byte[] values) {
        // The input array is not consulted, and byte 0 stays zero, so the switch starts off.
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
        // A reversed window collapses to its end: start 600 and end 300 become 300 to 300.
        if (start > end) {
            start = end;
        }
        setStart(start);
        setEnd(end);
    }

    public boolean isEnable() {
        // Only exactly 1 counts as on; any other byte value reads as off.
        return values[0] == 1;
    }

    public void setEnable(boolean enable) {
        values[0] = (byte) (enable ? 1 : 0);
    }

    public int getStart() {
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
