package com.garmetor.wristband.bean;

import java.nio.charset.Charset;

/**
 * The band's version, the value of reply 2/18 and the first 64 bytes of a WristbandConfig: 64
 * ASCII characters, the raw version the firmware server is asked with (in its URL, so letters,
 * digits and - . _ ~ only). Characters 0-23 are the hardware name and 24-55 the firmware version,
 * both padded with '_'; 56-63 are the feature mask in hex digits, see the FEATURE_ bits.
 */
public class WristbandVersion {
    public static final int LENGTH = 64;

    public static final int FEATURE_HEART_RATE = 0x001;
    public static final int FEATURE_OXYGEN = 0x002;
    public static final int FEATURE_BLOOD_PRESSURE = 0x004;
    public static final int FEATURE_RESPIRATORY_RATE = 0x008;
    public static final int FEATURE_ULTRAVIOLET_RAYS = 0x010;
    public static final int FEATURE_SLEEP_MONITOR = 0x020;
    public static final int FEATURE_ECG = 0x040;
    public static final int FEATURE_LANGUAGE_SETTING = 0x080;
    public static final int FEATURE_NEW_TURN_WRIST_LIGHTING = 0x100;

    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final byte[] bytes;
    private int features;

    public WristbandVersion(byte[] bytes) {
        this.bytes = bytes;
        if (bytes != null && bytes.length == LENGTH) {
            try {
                features = Integer.parseInt(new String(bytes, 56, 8, ASCII).trim(), 16);
            } catch (NumberFormatException e) {
                features = 0;
            }
        }
    }

    /**
     * @return null unless the bytes are 64 long
     */
    public static WristbandVersion newInstance(byte[] bytes) {
        return bytes != null && bytes.length == LENGTH ? new WristbandVersion(bytes) : null;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getRawVersion() {
        return bytes == null ? null : new String(bytes, ASCII);
    }

    private boolean has(int feature) {
        return (features & feature) != 0;
    }

    public boolean isHeartRateEnable() {
        return has(FEATURE_HEART_RATE);
    }

    public boolean isOxygenEnable() {
        return has(FEATURE_OXYGEN);
    }

    public boolean isBloodPressureEnable() {
        return has(FEATURE_BLOOD_PRESSURE);
    }

    public boolean isRespiratoryRateEnable() {
        return has(FEATURE_RESPIRATORY_RATE);
    }

    public boolean isUltravioletRaysEnable() {
        return has(FEATURE_ULTRAVIOLET_RAYS);
    }

    public boolean isSleepMonitorEnable() {
        return has(FEATURE_SLEEP_MONITOR);
    }

    public boolean isEcgEnable() {
        return has(FEATURE_ECG);
    }

    public boolean isLanguageSettingEnable() {
        return has(FEATURE_LANGUAGE_SETTING);
    }

    public boolean isNewTurnWristLightingEnabled() {
        return has(FEATURE_NEW_TURN_WRIST_LIGHTING);
    }

    @Override
    public String toString() {
        return getRawVersion();
    }
}
