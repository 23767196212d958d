/*
 * Drives the register, login, forgotten-password and complete-profile screens under Robolectric by
 * typing into views and tapping them as a user would, then checks toasts, stored preferences and
 * the session. Server replies arrive asynchronously, so each step waits on a toast or on a screen
 * finishing before it goes on. Each registration reads the real SMS code for its phone through
 * smsCode. The static helpers signUp, logIn, click and type are shared with the other test
 * classes, so changing their steps changes those tests too.
 */
package com.garvoro.accompany.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import bootstrap.appContainer.ElephantApp;
import brarilia.SESSION;

import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.StartTest;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.utils.OkhttpUtils;
import com.garvoro.accompany.utils.ShareMgr;

import java.io.IOException;

import module.user.activity.CompleteInformationActivity;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Register with a code sent to the phone, then log in: the shop and the health server's keys are stored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether the test passed or failed.
        StartTest.finish();
    }


    @Test
    public void registersLogsInAndCompletesTheProfile() throws Exception {
        // Kept as a controller rather than just the activity, so the login screen can later be
        // taken through pause, stop and destroy.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        // Robolectric only records the intent that tv_login_tag starts, so the register screen is
        // built by hand from that recorded intent.
        login.findViewById(R.id.tv_login_tag).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        String phone = Accounts.newPhone();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_timer_down).performClick();
        // The code request is asynchronous, so the code can only be read after the "code sent"
        // toast appears.
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Typing a code that can never be the real one is a sure way to get a refusal. For
        // example, if the real code is "483920", then "000000" is typed, and if the real code is
        // "000000", then "111111" is typed.
        type(register, R.id.et_auth_code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        type(register, R.id.et_set_pass, "secret1");
        Screenshots.save(register, "register");
        register.findViewById(R.id.at_login).performClick();
        // The wrong code is refused with the "wrong code" toast, and the screen stays open for the
        // retry.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_auth_code, smsCode(phone));
        register.findViewById(R.id.at_login).performClick();
        // The screen finishes only once the registration is accepted, so the success toast is read
        // after this wait.
        Wait.until(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The login activity built at the start is still alive and is used again here.
        type(login, R.id.et_account, phone);
        login.findViewById(R.id.at_login).performClick();
        // This toast comes straight from the tap, so it is asserted without waiting.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pass, "wrong12");
        login.findViewById(R.id.at_login).performClick();
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves no external login key in the preferences.
        assertEquals("", ShareMgr.getExternalLoginKey());
        type(login, R.id.et_pass, "secret1");
        Screenshots.save(login, "login");
        login.findViewById(R.id.at_login).performClick();
        Wait.until(login::isFinishing);
        // The finished screen goes at once; the profile and the shop's token still arrive.
        loginScreen.pause().stop().destroy();
        // The nickName entry and the shop token arrive after the screen has finished, so the test
        // waits for both of them.
        Wait.until(() -> ShareMgr.hasTest("nickName") && !ShareMgr.getMessage("token").isEmpty());
        // Both servers' keys are now held: the external login key in ShareMgr and the token in the
        // session.
        assertFalse(ShareMgr.getExternalLoginKey().isEmpty());
        assertFalse(SESSION.getInstance().getToken().isEmpty());
        assertEquals(phone, ShareMgr.getPhone());
        // The password is kept nowhere on the phone.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.garvoro.accompany.perfer", 0)
                .getAll().containsValue("secret1"));

        // A new shop user is not completed: the next screen asks for the nickname and gender.
        Intent next = shadowOf(login).getNextStartedActivity();
        // Login goes on to CompleteInformationActivity, and its intent is used to build that
        // screen.
        assertEquals(CompleteInformationActivity.class.getName(), next.getComponent().getClassName());
        CompleteInformationActivity complete = Robolectric.buildActivity(CompleteInformationActivity.class, next).setup().get();
        complete.findViewById(R.id.tv_complete_save).performClick();
        // Saving with neither a nickname nor a gender is refused with a toast, without the screen
        // finishing.
        assertEquals("请填写昵称并选择性别", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.et_complete_nickname, "阿福");
        ((RadioButton) complete.findViewById(R.id.rb_complete_male)).setChecked(true);
        Screenshots.save(complete, "complete_information");
        complete.findViewById(R.id.tv_complete_save).performClick();
        Wait.until(complete::isFinishing);
        // The session's user info is JSON, and after saving it marks the profile as completed.
        assertTrue(new JSONObject(SESSION.getInstance().getUserInfo()).getBoolean("is_completed"));
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() {
        // The account is made with secret1 first, so the reset has an old password to replace.
        String phone = signUp("secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget-password link also opens RegisterActivity, with the intent it records.
        login.findViewById(R.id.tv_forget_pass).performClick();
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(reset, R.id.et_phone, phone);
        reset.findViewById(R.id.tv_timer_down).performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_set_pass, "secret2");
        // The tap goes through click so the main looper runs before the toast is read. Without a
        // code, the reset is refused.
        click(reset, R.id.at_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_auth_code, smsCode(phone));
        Screenshots.save(reset, "forgotten_password");
        reset.findViewById(R.id.at_login).performClick();
        Wait.until(reset::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // After the reset the old password fails, and only secret2 logs in.
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pass, "secret1");
        login.findViewById(R.id.at_login).performClick();
        Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_pass, "secret2");
        login.findViewById(R.id.at_login).performClick();
        Wait.until(login::isFinishing);
        assertFalse(ShareMgr.getExternalLoginKey().isEmpty());
    }

    /** Makes an account through the register screen; returns its phone. */
    public static String signUp(String password) {
        // Built directly with no intent, the screen registers the new phone and finishes once the
        // server accepts it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = Accounts.newPhone();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_timer_down).performClick();
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_auth_code, smsCode(phone));
        type(register, R.id.et_set_pass, password);
        register.findViewById(R.id.at_login).performClick();
        // Returning only after the screen finishes means the account exists by the time the phone
        // is returned.
        Wait.until(register::isFinishing);
        return phone;
    }

    /** Logs in through the login screen. */
    public static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pass, password);
        login.findViewById(R.id.at_login).performClick();
        // Returns only once the login screen finishes, so any failed login keeps this waiting.
        Wait.until(login::isFinishing);
    }

    /** Taps a view; the main looper then runs, as between a user's taps (ButterKnife drops a tap that comes too soon). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text straight on the view, with no key events. The cast to TextView also covers
     * EditText fields.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The code the shop's stand-in "sent" to the phone. */
    static String smsCode(String phone) {
        // A GET request carrying the phone as the mobile query parameter.
        Request request = new Request.Builder().url("https://api.shop.example/standin/sms?mobile=" + phone).build();
        // Uses the app's own OkHttp client from OkhttpUtils and runs the call synchronously on the
        // test thread. The try-with-resources block closes the response.
        try (okhttp3.Response response = OkhttpUtils.getCline((ElephantApp) RuntimeEnvironment.getApplication()).newCall(request).execute()) {
            // The response body is JSON, and the code is its "code" field.
            return new JSONObject(response.body().string()).getString("code");
        } catch (IOException | JSONException e) {
            // Network and parse failures become an AssertionError, so callers need no throws
            // clause and the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }
}
