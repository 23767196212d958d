/*
 * Stand-in for the QN scale SDK's QNBleDevice (com.kitnew.ble): a scale found by a scan.
 */
package com.kitnew.ble;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleDevice implements Parcelable {
    private final String deviceName;
    private final String mac;
    private final String model;
    /** 1: switched on. */
    private final int deviceState;

    QNBleDevice(String deviceName, String mac, String model, int deviceState) {
        this.deviceName = deviceName;
        this.mac = mac;
        this.model = model;
        this.deviceState = deviceState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public int getDeviceState() {
        return deviceState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(deviceName);
        out.writeString(mac);
        out.writeString(model);
        out.writeInt(deviceState);
    }

    public static final Creator<QNBleDevice> CREATOR = new Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel in) {
            return new QNBleDevice(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
}
