/*
 * Lazily builds one shared OkHttpClient with body-level logging, an SSL socket factory from a
 * certificate in the app's assets, 60-second timeouts, and cookies persisted in a database store.
 * getCline creates the client on its first call and returns that same instance afterward.
 * getSslSocketFactory supplies its SSL settings.
 */
package com.garvoro.accompany.utils;

import bootstrap.appContainer.ElephantApp;

import com.blueware.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkhttpUtils {
    /**
     * Holds the client built by the first getCline call.
     */
    private static OkHttpClient SINGLETON;

    public static OkHttpClient getCline(ElephantApp ElephantApp) {
        // Once the client is built, later calls ignore the argument and return the cached client.
        if (SINGLETON == null) {
            // okhttp
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGO");
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);
            SINGLETON = OkHttp3Instrumentation.newBuilder().addInterceptor(loggingInterceptor)
                    .sslSocketFactory(OkhttpUtils.getSslSocketFactory(ElephantApp).sSLSocketFactory)
                    .readTimeout(60000, TimeUnit.MILLISECONDS).
                            writeTimeout(60000, TimeUnit.MILLISECONDS).
                            connectTimeout(60000, TimeUnit.MILLISECONDS).
                            cookieJar(new CookieJarImpl(new DBCookieStore(ElephantApp)))//使用数据库保持cookie，如果cookie不过期，则一直有效
                            .build();
            // Raises per-host concurrency so up to 20 requests to one host can run at once.
            SINGLETON.dispatcher().setMaxRequestsPerHost(20);        //默认配置是5个
        }
        return SINGLETON;
    }

    public static HttpsUtils.SSLParams getSslSocketFactory(ElephantApp ElephantApp) {
        //设置https的证书
        HttpsUtils.SSLParams sslParams = null;
        try {
            // If opening the asset throws an IOException, the exception is printed and null is
            // returned.
            sslParams = HttpsUtils.getSslSocketFactory(ElephantApp.getAssets().open("2_api.pzn.com.cn.crt"));//打开放在assets里面的证书
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sslParams;
    }


}
