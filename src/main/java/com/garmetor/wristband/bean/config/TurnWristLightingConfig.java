/*
 * Holds the raise-to-wake screen window in 9 bytes: byte 0 is the switch, and bytes 1–2 and 3–4
 * are big-endian start and end minutes. Defaults span 0 to 1439. Sanitize relies on the getters'
 * own range fallback and only pulls a reversed window's start down to its end.
 */
package com.garmetor.wristband.bean.config;

import android.support.annotation.Nullable;

/**
 * 抬腕亮屏配置
 */

public class TurnWristLightingConfig extends ByteArrayConfig {
    private static final int MIN_TIME = 0;
    private static final int MAX_TIME = 23 * 60 + 59;
    private static final int DEFAULT_START = MIN_TIME;
    private static final int DEFAULT_END = MAX_TIME;

    public TurnWristLightingConfig() {
        sanitize();
    }

    public TurnWristLightingConfig(byte[] values) {
        super(values);
        sanitize();
    }

    @Override
    protected int limitLength() {
        // This class uses only five of these bytes; the rest keep whatever the input array held,
        // or zero.
        return 9;
    }

    @Override
    protected void initDefault(@Nullable byte[] initValues) {
        // The input is ignored, so a wrong-length array yields the whole day with the switch off.
        setStart(DEFAULT_START);
        setEnd(DEFAULT_END);
    }

    private void sanitize() {
        int start = getStart();
        int end = getEnd();
        if (start > end) {
            start = end;
        }
        setStart(start);
        setEnd(end);
    }

    /**
     * 是否开启
     */
    public boolean isEnable() {
        // Any value other than exactly 1, including other nonzero bytes, reads as off.
        return values[0] == 1;
    }

    public void setEnable(boolean enable) {
        values[0] = (byte) (enable ? 1 : 0);
    }

    public int getStart() {
        // Out-of-range raw values, such as 1500, read as 0 here, while the end getter falls back
        // to 1439 instead.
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
