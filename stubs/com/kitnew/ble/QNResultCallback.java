/*
 * Stand-in for the QN scale SDK's QNResultCallback (com.kitnew.ble): hears how a call ended
 * (0: done; anything else: failed).
 */
package com.kitnew.ble;

public interface QNResultCallback {
    void onCompete(int code);
}
