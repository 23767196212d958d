/*
 * Stand-in for the Alipay RPC client's factory (com.alipay.android.phone.mrpc.core.w): makes a
 * client for a service interface.
 */
package com.alipay.android.phone.mrpc.core;

public interface w {
    <T> T a(Class<T> service, aa config);
}
