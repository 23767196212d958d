/*
 * Holds a device-list response parsed with fastjson: a message, a CORS flag, gateways, devices and
 * rooms. Devices and rooms are separate nested types, and both carry a roomId string. Any key
 * missing from the JSON leaves its field at the Java default, null for the lists and strings and
 * false for the flag, so callers should check the lists before iterating.
 */
package com.garvoro.accompany.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DeviceBean {

    private String msg;
    /**
     * The JSON key contains a dot and cannot be a Java identifier, so the annotation binds it to
     * this field.
     */
    @JSONField(name = "cors.isCorsRequest")
    private boolean _$CorsIsCorsRequest223;
    /**
     * The element type is left open, so callers receive whatever objects the parser builds for
     * each gateway and must inspect or cast them.
     */
    private List<?> gateways;
    private List<DevListBean> devList;
    private List<RoomsBean> rooms;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the JavaBean "is" prefix for a boolean, built on the field name as written.
     */
    public boolean is_$CorsIsCorsRequest223() {
        return _$CorsIsCorsRequest223;
    }

    public void set_$CorsIsCorsRequest223(boolean _$CorsIsCorsRequest223) {
        this._$CorsIsCorsRequest223 = _$CorsIsCorsRequest223;
    }

    public List<?> getGateways() {
        return gateways;
    }

    public void setGateways(List<?> gateways) {
        this.gateways = gateways;
    }

    public List<DevListBean> getDevList() {
        return devList;
    }

    public void setDevList(List<DevListBean> devList) {
        this.devList = devList;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomsBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * One room entry from the response, with its name, colour and id, all kept as strings.
     */
    public static class RoomsBean {

        private String roomName;
        private String roomColor;
        private String roomId;

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomColor() {
            return roomColor;
        }

        public void setRoomColor(String roomColor) {
            this.roomColor = roomColor;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * One device entry. Every value but the gateway name is stored as a string, including state,
     * onDesktop and onlineMode, so tests on these must compare strings rather than numbers or
     * booleans.
     */
    public static class DevListBean {

        private String deviceId;
        private String deviceTypeId;
        private String state;
        private String venderId;
        private String gwId;
        private String serialNo;
        private String roomId;
        private String oldDeviceName;
        private String newDeviceName;
        private String onDesktop;
        private String onlineMode;
        /**
         * Typed as Object, so the gateway name may arrive as any JSON value, or null, and needs a
         * type check before use.
         */
        private Object gwName;
        private String typeNumber;

        public String getGwId() {
            return gwId;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public String getTypeNumber() {
            return typeNumber;
        }

        public void setTypeNumber(String typeNumber) {
            this.typeNumber = typeNumber;
        }

        public String getNewDeviceName() {
            return newDeviceName;
        }

        public void setNewDeviceName(String newDeviceName) {
            this.newDeviceName = newDeviceName;
        }

        public String getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public String getVenderId() {
            return venderId;
        }

        public void setVenderId(String venderId) {
            this.venderId = venderId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public Object getGwName() {
            return gwName;
        }

        public void setGwName(Object gwName) {
            this.gwName = gwName;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getOnDesktop() {
            return onDesktop;
        }

        public void setOnDesktop(String onDesktop) {
            this.onDesktop = onDesktop;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getOldDeviceName() {
            return oldDeviceName;
        }

        public void setOldDeviceName(String oldDeviceName) {
            this.oldDeviceName = oldDeviceName;
        }

        public String getOnlineMode() {
            return onlineMode;
        }

        public void setOnlineMode(String onlineMode) {
            this.onlineMode = onlineMode;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
