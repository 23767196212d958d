/*
 * Holds the member list Gson reads from the answer, and lets a single member be passed between
 * screens as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: seven strings, then one byte for checked. Adding a field means
 * changing both methods in step, or every later value is read into the wrong field.
 */
package com.garvoro.accompany.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of findScaleMember, read with Gson: the members kept for one scale.
 */
public class ScaleBean {

    /**
     * null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One member; Parcelable so that it travels in the Bundle extra "UserRecordId".
     */
    public static class DataBean implements Parcelable {

        private String userRecordId;
        private String avatar;
        private String nickname;
        private String weight;
        private String birthday;
        private String gender;
        private String height;
        /**
         * checked has no getter; it only travels with the member through the Parcel.
         */
        private boolean checked;

        /**
         * This constructor leaves height null; only Gson or the Parcel path sets it.
         */
        public DataBean(String userRecordId, String avatar, String nickname, String weight, String birthday,
                        String gender, boolean checked) {
            this.userRecordId = userRecordId;
            this.avatar = avatar;
            this.nickname = nickname;
            this.weight = weight;
            this.birthday = birthday;
            this.gender = gender;
            this.checked = checked;
        }

        /**
         * Parcel's writeString and readString carry null through, so unset strings survive the
         * round trip as null.
         */
        protected DataBean(Parcel in) {
            userRecordId = in.readString();
            avatar = in.readString();
            nickname = in.readString();
            weight = in.readString();
            birthday = in.readString();
            gender = in.readString();
            height = in.readString();
            // Read back as nonzero-means-true, which matches the 1 or 0 written for checked.
            checked = in.readByte() != 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0: the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userRecordId);
            dest.writeString(avatar);
            dest.writeString(nickname);
            dest.writeString(weight);
            dest.writeString(birthday);
            dest.writeString(gender);
            dest.writeString(height);
            // Must stay last to match the read order in DataBean(Parcel).
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        public String getUserRecordId() {
            return userRecordId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getWeight() {
            return weight;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }

        public String getHeight() {
            return height;
        }
    }
}
