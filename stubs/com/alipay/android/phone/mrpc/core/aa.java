/*
 * Stand-in for the Alipay RPC client's configuration (com.alipay.android.phone.mrpc.core.aa):
 * the gateway address that calls go to.
 */
package com.alipay.android.phone.mrpc.core;

public class aa {
    private String gateway;

    /** Sets the gateway address. */
    public void a(String gateway) {
        this.gateway = gateway;
    }

    String gateway() {
        return gateway;
    }
}
