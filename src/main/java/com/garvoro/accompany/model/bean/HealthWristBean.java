/*
 * Read-only holder filled by Gson: getData() returns the entries, each a DataBean whose getters
 * hand back the raw strings. Callers parse the time and the numbers themselves. They must handle
 * null for any type that was not asked for or not recorded. A missing data key leaves getData()
 * null rather than an empty list.
 */
package com.garvoro.accompany.model.bean;

import java.util.List;

/**
 * Answer of findHealthReport, read with Gson: each entry holds its time ("yyyy-MM-dd HH:mm:ss")
 * and the values of the types asked for, as numeric strings; a type an entry lacks stays null.
 */
public class HealthWristBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No constructor or setters: Gson sets the fields by name, so each field name must match its
     * JSON key.
     */
    public static class DataBean {

        /**
         * Kept as text; parse it with the pattern given above, for example with SimpleDateFormat,
         * before comparing entries by time.
         */
        private String time;
        private String stepCount;
        private String distance;
        private String calorie;
        private String heartRate;
        private String systolicBP;
        private String diastolicBP;
        private String bloodOxygen;
        private String breathingRate;
        private String deepSleep;
        private String lightSleep;
        /**
         * sleep, deepSleep and lightSleep are separate keys, and nothing here checks that they add
         * up.
         */
        private String sleep;
        /**
         * weight, bmi, bmr, muscle, visfat and water mirror HealthBodyBean's keys, but bodyfat,
         * bone, protein and subfat are absent, so those keys are dropped when read into this
         * class.
         */
        private String weight;
        private String bmi;
        private String bmr;
        private String muscle;
        private String visfat;
        private String water;

        public String getTime() {
            return time;
        }

        public String getStepCount() {
            return stepCount;
        }

        public String getDistance() {
            return distance;
        }

        public String getCalorie() {
            return calorie;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getSystolicBP() {
            return systolicBP;
        }

        public String getDiastolicBP() {
            return diastolicBP;
        }

        public String getBloodOxygen() {
            return bloodOxygen;
        }

        public String getBreathingRate() {
            return breathingRate;
        }

        public String getDeepSleep() {
            return deepSleep;
        }

        public String getLightSleep() {
            return lightSleep;
        }

        public String getSleep() {
            return sleep;
        }

        public String getWeight() {
            return weight;
        }

        public String getBmi() {
            return bmi;
        }

        public String getBmr() {
            return bmr;
        }

        public String getMuscle() {
            return muscle;
        }

        public String getVisfat() {
            return visfat;
        }

        public String getWater() {
            return water;
        }
    }
}
