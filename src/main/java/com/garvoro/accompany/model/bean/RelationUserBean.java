/*
 * Holds a response listing a user's relations: a message plus a list of DataBean entries. Each
 * entry pairs user and relation identifiers, login ids and nicknames with a relation id, a status
 * string and an avatar. An entry can come from parsing, through its setters, or from the
 * three-argument constructor, which fills only part of it.
 */
package com.garvoro.accompany.model.bean;

import java.util.List;

public class RelationUserBean {

    private String msg;
    /**
     * Stays null when the response has no data key, so check it before looping.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without a RelationUserBean instance.
     */
    public static class DataBean {
        /**
         * Sets only the user record id, user nickname and avatar; relationId, relationStatus, both
         * login ids and the relation nickname and record id stay null until their setters run.
         */
        public DataBean(String userRecordId, String userNickname, String peerUserAvatar) {
            this.userRecordId = userRecordId;
            this.userNickname = userNickname;
            this.peerUserAvatar = peerUserAvatar;
        }

        private String relationId;

        /**
         * Kept as a raw string; any status comparison must match the exact text the response
         * sends.
         */
        private String relationStatus;
        private String userNickname;
        private String relationNickname;
        private String relationUserRecordId;

        private String userRecordId;
        private String relationUserLoginId;
        private String userLoginId;
        private String peerUserAvatar;

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getRelationStatus() {
            return relationStatus;
        }

        public void setRelationStatus(String relationStatus) {
            this.relationStatus = relationStatus;
        }

        public String getRelationNickname() {
            return relationNickname;
        }


        public void setRelationNickname(String relationNickname) {
            this.relationNickname = relationNickname;
        }

        public String getRelationUserRecordId() {
            return relationUserRecordId;
        }

        public void setRelationUserRecordId(String relationUserRecordId) {
            this.relationUserRecordId = relationUserRecordId;
        }

        public String getUserRecordId() {
            return userRecordId;
        }

        public void setUserRecordId(String userRecordId) {
            this.userRecordId = userRecordId;
        }

        public String getRelationUserLoginId() {
            return relationUserLoginId;
        }

        public void setRelationUserLoginId(String relationUserLoginId) {
            this.relationUserLoginId = relationUserLoginId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserLoginId() {
            return userLoginId;
        }

        public void setUserLoginId(String userLoginId) {
            this.userLoginId = userLoginId;
        }

        public String getPeerUserAvatar() {
            return peerUserAvatar;
        }

        public void setPeerUserAvatar(String peerUserAvatar) {
            this.peerUserAvatar = peerUserAvatar;
        }
    }
}
