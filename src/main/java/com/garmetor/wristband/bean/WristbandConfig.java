/*
 * Splits the band's 95-byte settings reply into seven fixed-length slices and rebuilds it on
 * demand. newInstance checks the length, the constructor copies the slices by walking LENGTHS, and
 * getBytes joins them again in the same order. Each getter wraps a clone of its slice in the
 * matching config class, so editing a returned config never changes this object.
 */
package com.garmetor.wristband.bean;

import com.garmetor.wristband.bean.config.DrinkWaterConfig;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.HealthyConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.PageConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;

import java.util.Arrays;

/**
 * The band's settings, the value of reply 2/31, 95 bytes one after another: version (64, see
 * WristbandVersion), notification (4), function (4), healthy (5), page (4), drink water (9) and
 * sedentary (5) configs, each in the form its class reads.
 */
public class WristbandConfig {
    /**
     * The order and sizes of the slices; their sum, 64+4+4+5+4+9+5 = 95, must equal LENGTH, or
     * getBytes throws or leaves trailing zeros.
     */
    private static final int[] LENGTHS = {WristbandVersion.LENGTH, 4, 4, 5, 4, 9, 5};
    public static final int LENGTH = 95;

    private final byte[][] parts = new byte[LENGTHS.length][];

    private WristbandConfig(byte[] bytes) {
        int offset = 0;
        for (int i = 0; i < LENGTHS.length; i++) {
            // Copies each slice, so later changes to the caller's array do not reach this object;
            // any bytes past 95 are ignored.
            parts[i] = Arrays.copyOfRange(bytes, offset, offset + LENGTHS[i]);
            offset += LENGTHS[i];
        }
    }

    /**
     * @return null unless the bytes hold all the parts
     */
    public static WristbandConfig newInstance(byte[] bytes) {
        // Returns null for a shorter array, which could not fill all seven slices.
        return bytes != null && bytes.length >= LENGTH ? new WristbandConfig(bytes) : null;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[LENGTH];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, bytes, offset, part.length);
            offset += part.length;
        }
        return bytes;
    }

    public WristbandVersion getWristbandVersion() {
        return new WristbandVersion(parts[0].clone());
    }

    public NotificationConfig getNotificationConfig() {
        return new NotificationConfig(parts[1].clone());
    }

    public FunctionConfig getFunctionConfig() {
        return new FunctionConfig(parts[2].clone());
    }

    public HealthyConfig getHealthyConfig() {
        return new HealthyConfig(parts[3].clone());
    }

    public PageConfig getPageConfig() {
        return new PageConfig(parts[4].clone());
    }

    public DrinkWaterConfig getDrinkWaterConfig() {
        return new DrinkWaterConfig(parts[5].clone());
    }

    public SedentaryConfig getSedentaryConfig() {
        return new SedentaryConfig(parts[6].clone());
    }
}
