/*
 * Stand-in for OkGo's DBCookieStore (com.lzy.okgo.cookie.store): keeps the cookies the servers
 * set, in memory for the life of the process, and hands back those that match a request.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    /** By domain, path and name: a new cookie of the same three replaces the old one. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            cookies.put(cookie.domain() + cookie.path() + ';' + cookie.name(), cookie);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
