package com.alipay.b.a.a.c.b;

import org.json.JSONException;

/**
 * Uploads one log; true when the gateway took it.
 */
public interface a {
    boolean a(String log) throws JSONException;
}
