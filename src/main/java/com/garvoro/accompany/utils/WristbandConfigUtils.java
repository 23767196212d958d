/*
 * Caches wristband reminder settings read from ShareMgr string storage, converting each between a
 * String and the config's byte form through ISO-8859-1. Drink-water and sedentary settings sit in
 * static fields and are written through on set. Notification settings are cached per instance and
 * can only be loaded.
 */
package com.garvoro.accompany.utils;

import com.garmetor.wristband.bean.config.DrinkWaterConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;

import java.nio.charset.StandardCharsets;

public class WristbandConfigUtils {

    /**
     * A per-instance cache, unlike the static ones below, so each new WristbandConfigUtils reads
     * storage again on its first get.
     */
    private NotificationConfig mNotificationConfig;

    private void loadConfig() {
        String config = ShareMgr.getMessage("NotificationConfig");
        // ISO-8859-1 maps each char 0–255 to exactly one byte, so this undoes, byte for byte, the
        // String the setters build.
        mNotificationConfig = new NotificationConfig(config.getBytes(StandardCharsets.ISO_8859_1));
     }


    public NotificationConfig getNotificationConfig() {
        if (mNotificationConfig == null) {
            loadConfig();
        }
        return mNotificationConfig;
    }



    private static DrinkWaterConfig mDrinkWaterConfig;


    private static void loadDrinkWaterConfig() {
        String config = ShareMgr.getMessage("DrinkWaterConfig");
        mDrinkWaterConfig = new DrinkWaterConfig(config.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static void setDrinkWaterConfig(DrinkWaterConfig config) {
        // Stores first and then updates the cache, so a later load from storage yields the same
        // bytes.
        ShareMgr.putMessage("DrinkWaterConfig", new  String(config.getBytes(), StandardCharsets.ISO_8859_1));
        mDrinkWaterConfig = config;
    }


    public static DrinkWaterConfig getDrinkWaterConfig() {
        // Reads storage only on the first call. Later calls return the cached object, including
        // one put there by setDrinkWaterConfig.
        if (mDrinkWaterConfig == null) {
            loadDrinkWaterConfig();
        }
        return mDrinkWaterConfig;
    }


    private static SedentaryConfig mSedentaryConfig;


    private static void loadSedentaryConfig() {
        String config = ShareMgr.getMessage("SedentaryConfig");
        mSedentaryConfig = new SedentaryConfig(config.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static void setSedentaryConfig(SedentaryConfig config) {
        ShareMgr.putMessage("SedentaryConfig", new String(config.getBytes(), StandardCharsets.ISO_8859_1));
        mSedentaryConfig = config;
    }


    public static SedentaryConfig getSedentaryConfig() {
        if (mSedentaryConfig == null) {
            loadSedentaryConfig();
        }
        return mSedentaryConfig;
    }
}
