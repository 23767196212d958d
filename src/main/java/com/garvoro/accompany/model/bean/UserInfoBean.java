/*
 * Read-only holder filled by Gson: getData() returns the entry list, and its first entry is the
 * profile. Every value, height and weight included, stays a string, so callers parse numbers and
 * dates themselves. An absent key reads as null.
 */
package com.garvoro.accompany.model.bean;

import java.util.List;

/**
 * Answer of getUserInfo, read with Gson: one entry with the profile, every value a string.
 */
public class UserInfoBean {

    /**
     * null when the answer has no data key, and an empty list when data is an empty array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String height;
        private String weight;
        private String birthday;
        private String nickname;
        private String avatar;
        private String address;
        private String gender;
        private String phone;

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAddress() {
            return address;
        }

        public String getGender() {
            return gender;
        }

        public String getPhone() {
            return phone;
        }
    }
}
