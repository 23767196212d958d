/*
 * Read-only holder filled by Gson: data is the list of entries, and each DataBean gives the ten
 * values of one body reading. Nothing here parses the strings, so callers convert them and must
 * check each one for null. getData() is null when the answer has no data key.
 */
package com.garvoro.accompany.model.bean;

import java.util.List;

/**
 * Answer of findLatestHealthReport and of the scale's findHealthReport, read with Gson: the body
 * values as numeric strings, null where none is stored.
 */
public class HealthBodyBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has no constructor or setters: Gson sets the fields by name, so each field name must match
     * its JSON key.
     */
    public static class DataBean {

        private String weight;
        private String bmi;
        private String bmr;
        private String bodyfat;
        private String bone;
        private String muscle;
        private String protein;
        private String subfat;
        private String visfat;
        private String water;

        public String getWeight() {
            return weight;
        }

        public String getBmi() {
            return bmi;
        }

        public String getBmr() {
            return bmr;
        }

        public String getBodyfat() {
            return bodyfat;
        }

        public String getBone() {
            return bone;
        }

        public String getMuscle() {
            return muscle;
        }

        public String getProtein() {
            return protein;
        }

        public String getSubfat() {
            return subfat;
        }

        public String getVisfat() {
            return visfat;
        }

        public String getWater() {
            return water;
        }
    }
}
