/*
 * Stand-in for the Alipay RPC client (com.alipay.android.phone.mrpc.core.h): the Alipay gateway
 * can't be had here, so every call of a service it makes fails with an IllegalStateException that
 * names the gateway and the method.
 */
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class h implements w {

    public h(Context context) {
    }

    @Override
    public <T> T a(Class<T> service, final aa config) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        throw new IllegalStateException("no RPC gateway here: " + config.gateway()
                                + " " + method.getName());
                    }
                }));
    }
}
