package com.garvoro.accompany;

import bootstrap.appContainer.ElephantApp;

import com.garvoro.accompany.utils.OkhttpUtils;
import com.garvoro.accompany.utils.ShareMgr;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Accounts on the health server's stand-in for the tests, made and logged in with the calls and
 * the password ("abc" + phone) that LoginActivity uses; the key is stored as LoginActivity stores it.
 */
public final class Accounts {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Accounts() {
    }

    /** A phone number no test has used in this run. */
    public static String newPhone() {
        return String.format("139%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Creates the account of a new phone number, logs in and stores the key; returns the phone. */
    public static String logIn() {
        String phone = newPhone();
        post("/system/control/createUser", "userLoginId", phone, "currentPassword", "abc" + phone);
        try {
            String key = post("/system/control/userLogin", "userName", phone, "password", "abc" + phone)
                    .getJSONArray("data").getJSONObject(0).getString("externalLoginKey");
            ShareMgr.saveAccount(key, phone, "abc" + phone);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return phone;
    }

    /** A form post to the health server with the stored key, as the app sends them. */
    public static JSONObject post(String path, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url("https://api.health.example" + path)
                .header("externalLoginKey", ShareMgr.getExternalLoginKey()).post(form.build()).build();
        try (Response response = OkhttpUtils.getCline((ElephantApp) RuntimeEnvironment.getApplication()).newCall(request).execute()) {
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }
}
