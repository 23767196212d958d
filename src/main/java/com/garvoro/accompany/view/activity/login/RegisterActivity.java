/*
 * Runs one screen in two modes, chosen by the intent: account sign-up or password reset, both
 * needing a phone number and an SMS code. sendCode checks the phone, starts a 60-second countdown
 * on the resend button and asks the shop to send the code. submit checks every input and posts to
 * the shop's reset or signup endpoint. Shop calls go through post, which runs a Done callback only
 * when error_code is 0, and sign-up then chains createUser on the health server. onDestroy cancels
 * the requests tagged with this activity, together with the timer.
 */
package com.garvoro.accompany.view.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garvoro.accompany.R;
import com.garvoro.accompany.api.Constants;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.CommonUtils;
import com.garvoro.accompany.utils.StatusBarUtil;
import com.garvoro.accompany.widgets.ArrowTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an account (isForgetPassword 0) or sets a new password (1) with a code sent to the
 * phone. An account is made on the shop (auth.mobile.signup) and then on the health server
 * (createUser, with the password LoginActivity uses there: "abc" + phone).
 */
public class RegisterActivity extends AppCompatActivity {

    TextView textView;
    TextView tv_my_send_phone;
    EditText et_auth_code;
    TextView et_set_pass;
    ImageView iv_see;
    ArrowTextView at_login;
    ImageView iv_check;
    EditText et_phone;
    RelativeLayout rl_agree;
    TextView tv_timer_down;
    ImageView iv_back_register;
    TextView tv_login;
    View toolbar_view;
    View view_toolbar;
    View view_password;
    RelativeLayout rl_auth_code;
    RelativeLayout rl_setting_password;
    RelativeLayout rl_my_phone;
    RelativeLayout rl_back_login;

    /**
     * True only when the intent extra isForgetPassword is exactly 1; a missing or different value
     * means sign-up.
     */
    private boolean isForgetPassword;
    /**
     * Starts true, so sign-up goes ahead unless the user unticks the agreement.
     */
    private boolean agreed = true;
    private boolean passwordShown;
    /**
     * Kept so onDestroy can cancel a running countdown. The button is disabled while it runs, so
     * only one countdown is active at a time.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtil.setStatusTransparency(this);
        ButterKnife.bind(this);
        isForgetPassword = getIntent().getIntExtra("isForgetPassword", 0) == 1;
        textView.setText(isForgetPassword ? "找回密码" : "注册");
        at_login.setText(isForgetPassword ? "重置密码" : "注册");
        // The agreement row is hidden in reset mode because submit skips the agreement check
        // there.
        rl_agree.setVisibility(isForgetPassword ? View.GONE : View.VISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_see:
                passwordShown = !passwordShown;
                // Rebuilds the whole input type on each toggle: the text class plus either the
                // visible or the hidden password variation.
                et_set_pass.setInputType(InputType.TYPE_CLASS_TEXT | (passwordShown
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                break;
            case R.id.iv_check:
                agreed = !agreed;
                iv_check.setImageResource(agreed ? R.drawable.register_check_on : R.drawable.register_check_off);
                break;
            case R.id.tv_timer_down:
                sendCode();
                break;
            case R.id.at_login:
                submit();
                break;
            case R.id.iv_back_register:
            case R.id.tv_login:
                finish();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String phone = et_phone.getText().toString().trim();
        if (!CommonUtils.isMobileNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request goes out, so repeated taps cannot start more timers or
        // requests. Only onFinish enables it again, even if the request fails.
        tv_timer_down.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 59,400 ms remaining it shows "59s", because integer division drops
                // the fraction.
                tv_timer_down.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_timer_down.setEnabled(true);
                tv_timer_down.setText("获取验证码");
            }
        }.start();
        post(Constants.SHOP_MOBILE_SEND, map("mobile", phone), new Done() {
            @Override
            public void done() {
                Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submit() {
        final String phone = et_phone.getText().toString().trim();
        String code = et_auth_code.getText().toString().trim();
        String password = et_set_pass.getText().toString().trim();
        // The checks run in order and only the first failure is shown. After trimming, a password
        // of 6 to 20 characters passes.
        if (!CommonUtils.isMobileNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (code.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 20) {
            Toast.makeText(this, R.string.input_password_byrule, Toast.LENGTH_SHORT).show();
        } else if (!isForgetPassword && !agreed) {
            Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = map("mobile", phone);
            params.put("code", code);
            params.put("password", password);
            if (isForgetPassword) {
                post(Constants.SHOP_PASSWORD_RESET, params, new Done() {
                    @Override
                    public void done() {
                        Toast.makeText(RegisterActivity.this, "密码已重置", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            } else {
                post(Constants.SHOP_MOBILE_SIGNUP, params, new Done() {
                    @Override
                    public void done() {
                        // The health-server account is created only after the shop signup
                        // succeeds. If createUser then fails, the shop account already exists.
                        createUser(phone);
                    }
                });
            }
        }
    }

    /** The account on the health server; one that exists already (1000) is kept. */
    private void createUser(String phone) {
        Map<String, String> params = map("userLoginId", phone);
        // This password is derived from the phone number, not taken from the password typed. For a
        // phone p it is "abc" + p.
        params.put("currentPassword", "abc" + phone);
        OkGo.<String>post(Constants.CREATE_USER).params(params).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String msg = new JSONObject(response.body()).getString("msg");
                    // Both "0000" and "1000" count as success; any other code is turned into a
                    // message by ErrorType.ErryType.
                    if (msg.equals("0000") || msg.equals("1000")) {
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(RegisterActivity.this, ErrorType.ErryType(msg), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or has no msg, ends up here and is shown as a
                    // network error.
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called only for a shop reply whose error_code is 0.
     */
    private interface Done {
        void done();
    }

    /** A shop call: error_code 0 runs done, another shows the shop's error_desc. */
    private void post(String url, Map<String, String> params, final Done done) {
        OkGo.<String>post(url).params(params).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // A missing error_code throws JSONException, which is shown as a network
                    // error. error_desc is read only when the code is nonzero.
                    if (json.getInt("error_code") == 0) {
                        done.done();
                    } else {
                        Toast.makeText(RegisterActivity.this, json.getString("error_desc"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns a mutable HashMap so callers can add further parameters.
     */
    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Cancels pending requests from post and createUser, all of which are tagged with this
        // activity.
        OkGo.getInstance().cancelTag(this);
    }
}
