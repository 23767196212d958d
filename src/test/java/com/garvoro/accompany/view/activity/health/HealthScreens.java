package com.garvoro.accompany.view.activity.health;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import bootstrap.appContainer.ElephantApp;

import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.utils.OkhttpUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the health screens' tests do as a user: read, pull, drag, pick; and the records put in first. */
final class HealthScreens {
    private HealthScreens() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** No call to a server is waiting for its answer. */
    static boolean answered() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** A time days from today at the hour. */
    static String time(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(calendar.getTime());
    }

    /** One record of a device, uploaded to the health server as the app uploads them. */
    static void upload(String deviceId, String time, String... values) {
        uploadFor("", deviceId, time, values);
    }

    /** One record of a device for a member or relative ("" for the account itself). */
    static void uploadFor(String userRecordId, String deviceId, String time, String... values) {
        try {
            JSONObject record = new JSONObject().put("time", time);
            for (int i = 0; i < values.length; i += 2) {
                record.put(values[i], values[i + 1]);
            }
            assertEquals("0000", Accounts.post("/system/control/submitHealthReport", "deviceId", deviceId,
                    "userRecordId", userRecordId, "data", new JSONArray().put(record).toString()).getString("msg"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The account's profile on the health server, as the profile screens send it, and as login stores it. */
    static void profile(String gender, String birthday, String height, String weight) {
        send("updateUser", "gender", gender, "birthday", birthday, "height", height, "weight", weight);
        ShareMgr.putMessage("height", height);
        ShareMgr.putMessage("birthday", birthday);
        ShareMgr.putMessage("sex", gender);
    }

    /** A call to the health server whose values go in headers, as the profile and member screens send them. */
    static JSONObject send(String call, String... headers) {
        Request.Builder request = new Request.Builder().url("https://api.health.example/system/control/" + call)
                .header("externalLoginKey", ShareMgr.getExternalLoginKey()).post(new FormBody.Builder().build());
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        try (Response response = OkhttpUtils.getCline((ElephantApp) RuntimeEnvironment.getApplication())
                .newCall(request.build()).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            assertEquals("0000", answer.getString("msg"));
            return answer;
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger pulling the view down from its top and letting go. */
    static void pull(View view) {
        swipe(view, 100, 20, 100, 320);
    }

    /** A finger going down on the view at one point and up at another. */
    static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The values the wheels of the picker on screen show, left to right. */
    static List<Integer> wheels() {
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<Integer> values = new ArrayList<>();
        for (View view : views) {
            if (view instanceof NumberPicker) {
                values.add(((NumberPicker) view).getValue());
            }
        }
        return values;
    }

    /** Turns the wheels of the picker on screen to the values, left to right, and presses 确定. */
    static void pick(int... values) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        int wheel = 0;
        Button submit = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(values[wheel++]);
            } else if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                submit = (Button) view;
            }
        }
        submit.performClick();
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
