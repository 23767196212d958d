/*
 * Stand-in for the QN scale SDK's QNApiManager (com.kitnew.ble): hands out the one scale API.
 */
package com.kitnew.ble;

import android.content.Context;

public class QNApiManager {
    private static final QNBleApi API = new QNBleApi();

    public static QNBleApi getApi(Context context) {
        return API;
    }
}
