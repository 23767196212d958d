/*
 * Stand-in for the QN scale SDK's QNItemData (com.kitnew.ble): one value of a measurement, with
 * its type code and name.
 */
package com.kitnew.ble;

public class QNItemData {
    public final int type;
    public final String name;
    public final float value;

    public QNItemData(int type, String name, float value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }
}
