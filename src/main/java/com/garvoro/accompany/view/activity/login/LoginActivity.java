/*
 * Runs the login screen: a validated tap on the login arrow starts a chain of network calls that
 * ends in a stored session and a finished activity. userLogin checks the input and hands it to
 * mLoginModel.signin; its result comes back through OnHttpResponse, which starts both the account
 * login (Login) and the shop login (newLogin). Login either saves the account, fetches the profile
 * with getUserInfo, broadcasts a LoginMessage and finishes, or on code "1006" registers the phone
 * through StartRegister and then retries Login. The phone and password fields carry the typed
 * values from onClick to these later callbacks, and results are stored through ShareMgr.
 */
package com.garvoro.accompany.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import appcore.model.AppDataCenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.ShopUserBean;
import com.garvoro.accompany.model.bean.UserInfoBean;
import com.garvoro.accompany.model.eventbus.LoginMessage;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.CommonUtils;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StatusBarUtil;
import com.garvoro.accompany.widgets.ArrowTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.user.activity.CompleteInformationActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarilia.model.UserSigninModel;
import brarilia.protocol.EcAuthSigninApi;

import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

/**
 * @name 登陆页面
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, HttpApiResponse {
    /**
     * Bound by hand with findViewById in onCreate rather than through ButterKnife, unlike the
     * fields below.
     */
    TextView tv_login_tag, tv_forget_pass;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.at_login)
    ArrowTextView at_login;
    // 是否需要登录
    private boolean mNeedLogin = true;

    /**
     * Created in onCreate with this activity; its signin calls are also given this activity, whose
     * OnHttpResponse picks out the EcAuthSigninApi result.
     */
    private UserSigninModel mLoginModel;

    private List<ShopUserBean.UserBean> shopUserBeanList;

    /**
     * Overwritten on each tap of the login arrow and read later by asynchronous callbacks, so
     * those callbacks always use the values from the most recent tap.
     */
    private String phone;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setStatusTransparency(this);
        // Must run before at_login is used below, because at_login is only assigned by this
        // binding.
        ButterKnife.bind(this);
        shopUserBeanList = new ArrayList<ShopUserBean.UserBean>();
        mLoginModel = new UserSigninModel(this);
        tv_login_tag = (TextView) findViewById(R.id.tv_login_tag);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        tv_login_tag.setOnClickListener(this);
        tv_forget_pass.setOnClickListener(this);
        at_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登陆点击
            case R.id.at_login:
                // Both values are trimmed, so input made only of spaces counts as empty and gets
                // the matching prompt.
                phone = et_account.getText().toString().trim();
                password = et_pass.getText().toString().trim();
                if (phone != null && !phone.equals("")) {
                    //检查手机号码的正确性
                    if (CommonUtils.isMobileNum(phone)) {
                        if (password != null && !password.equals("")) {
                            //流程为先调用商城登录接口，登录成功后再调用账号登录接口，若没有账户则用手机号码注册，然后再去登陆
                            userLogin(phone, password, this);
                        } else {
                            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                // Runs after every login tap, whether validation passed or a prompt was shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_pass.getWindowToken(), 0);
                break;
        //创建用户tag页面
        case R.id.tv_login_tag:
        Intent i = new Intent(this, RegisterActivity.class);
        // Registration and forgot-password open the same activity; the extra 0 or 1 tells it which
        // mode to show.
        i.putExtra("isForgetPassword", 0);
        startActivity(i);
        break;
        //忘记密码页面
        case R.id.tv_forget_pass:
        Intent j = new Intent(this, RegisterActivity.class);
        j.putExtra("isForgetPassword", 1);
        startActivity(j);
        break;
        //默认
        default:
        break;
    }

}

    //登陆商城接口，保存token和用户信息
    public void newLogin(String username, String password) {
        // Sent as form parameters; only a response whose error_code is 0 changes stored data.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("username", username);
        mMap.put("password", password);
        OkGo.<String>post("https://shop-api.example/v2/ecapi.auth.signin").params(mMap).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int errorcode = jsonObject.getInt("error_code");
                    if (errorcode == 0) {
                        // The token is stored before the user object is read, so a reply lacking
                        // "user" leaves the token saved and the nickname and gender unchanged once
                        // the JSONException is caught.
                        String token = jsonObject.getString("token");
                        ShareMgr.putMessage("token", token);
                        JSONObject object = jsonObject.getJSONObject("user");
                        String name = object.getString("nickname");
                        int gender = object.getInt("gender");
                        ShareMgr.putMessage("nickname", name);
                        // Gender is stored as text, so a gender of 1 is saved as "1".
                        ShareMgr.putMessage("gender", gender + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    //登陆账号接口，账号不存在时先注册
    public void Login(final String username, final String password) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("userName", username);
        mMap.put("password", password);
        // Tagged with this activity so onDestroy cancels the call if the screen closes first.
        OkGo.<String>post("https://api.example/system/control/userLogin").params(mMap).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String msg = jsonObject.getString("msg");
                    LogUtils.e("----Login----", "msg" + msg);
                    // "0000" means success and "1006" sends the user to registration; any other
                    // code is turned into a message by ErrorType.
                    if (msg.equals("0000")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String userName = jsonObject1.getString("externalLoginKey");
                            // The stored password is the field typed in onClick, not the password
                            // parameter of this method.
                            ShareMgr.saveAccount(userName, username, LoginActivity.this.password);//保存
                        }
                        // getUserInfo is started here, after the save loop, and runs on after
                        // finish() below because its request has no tag.
                        getUserInfo();
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        LoginMessage loginMessage = new LoginMessage();
                        loginMessage.LoginState = 1;
                        // LoginState 1 is posted on the greenrobot EventBus so other screens can
                        // react to the completed login before this one closes.
                        EventBus.getDefault().post(loginMessage);
                        finish();
                    } else if (msg.equals("1006")) {
                        // Registration uses the same derived password that OnHttpResponse passes
                        // to Login, so the retry in StartRegister can log in with it.
                        StartRegister(username, "abc" + username);
                    } else {
                        String errMsg = ErrorType.ErryType(String.valueOf(msg));
                        Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Shown for any transport failure, not only for wrong credentials.
                Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //注册
    public void StartRegister(final String username, final String password) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("userLoginId", username);
        mMap.put("currentPassword", password);
        // Tagged like Login, so leaving the screen cancels a pending registration.
        OkGo.<String>post("https://api.example/system/control/createUser").params(mMap).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String msg = object.getString("msg");
                    LogUtils.e("HHHHHH", "msg" + msg);
                    if (msg.equals("0000")) {
                        // On success the login is repeated with the same derived password; any
                        // other code is only logged.
                        LoginActivity.this.Login(username, "abc" + username);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.e("HHHHHH", "msg" + response);
                Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //商城登陆
    public void userLogin(String userName, String pwd, Context context) {
        // Every path in this branch returns without calling signin, whatever the AppDataCenter
        // flags are; onClick never reaches it because it rejects an empty phone first.
        if (userName == null || userName.length() == 0) {
            if (AppDataCenter.getInstance().isDefaultSigninEnable()) {
                if (AppDataCenter.getInstance().isMobileSigninEnable()) {
                    return;
                } else {
                    return;
                }
            }
            if (!AppDataCenter.getInstance().isDefaultSigninEnable()) {
                return;
            }
        } else if (!Utils.isEmail(userName) && !Utils.isMobile(userName)) {
            // Applies only when Utils sees neither an email nor a mobile number: the name must be
            // 3 to 25 characters, so "ab" is rejected and "abc" passes.
            if (userName.length() < 3
                    || userName.length() > 25) {
                ToastUtil.toastShow(LoginActivity.this, R.string.input_username_byrule);
                return;
            }
            if (pwd == null || pwd.length() == 0) {
                ToastUtil.toastShow(LoginActivity.this, R.string.please_input_password_no_null);
                return;
            }
            // Together with the next check the password must be 6 to 20 characters, so "12345" and
            // a 21-character password are both rejected.
            if (pwd != null && pwd.length() < 6) {
                ToastUtil.toastShow(LoginActivity.this, R.string.input_password_byrule);
                return;
            }
            if (pwd != null && pwd.length() > 20) {
                ToastUtil.toastShow(LoginActivity.this, R.string.input_password_byrule);
                return;
            }
            // Prompts in this branch come through ToastUtil on the activity, while the email or
            // mobile branch below uses Toast with the context argument.
            mLoginModel.signin(this, userName, pwd,
                    MyProgressDialog.getProgressDialog(this,
                            getResources().getString(R.string.pending_login)));
        } else if (pwd != null && pwd.length() != 0) {
            if (pwd != null && pwd.length() < 6) {
                Toast.makeText(context, R.string.input_password_byrule, Toast.LENGTH_SHORT).show();
                return;
            }
            if (pwd != null && pwd.length() > 20) {
                Toast.makeText(context, R.string.input_password_byrule, Toast.LENGTH_SHORT).show();
                return;
            }
            // The email or mobile path runs the same 6 to 20 length checks and the same signin
            // call with a progress dialog.
            mLoginModel.signin(this, userName, pwd,
                    MyProgressDialog.getProgressDialog(this,
                            getResources().getString(R.string.pending_login)));
        } else {
            // Email or mobile with an empty password ends here without a network call.
            Toast.makeText(context, R.string.please_input_password_no_null, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    //获取用户信息
    private void getUserInfo() {
        final String externalLoginKey = ShareMgr.getExternalLoginKey();
        // The key is sent as a request header rather than a form parameter; this request has no
        // tag, so onDestroy does not cancel it.
        OkGo.<String>post("https://api.example/system/control/getUserInfo").headers("externalLoginKey", externalLoginKey).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed twice; the first parse only guards against a null result
                // before the second is used.
                if (JSONUtils.parseJSON(LoginActivity.this, response.body(), UserInfoBean.class) != null) {
                    UserInfoBean userInfoBean = JSONUtils.parseJSON(LoginActivity.this, response.body(), UserInfoBean.class);
                    // Only the first data entry is stored, and an empty list leaves all profile
                    // values unchanged.
                    if (userInfoBean.getData().size() > 0) {
                        ShareMgr.putMessage("height", userInfoBean.getData().get(0).getHeight());
                        ShareMgr.putMessage("weight", userInfoBean.getData().get(0).getWeight());
                        ShareMgr.putMessage("birthday", userInfoBean.getData().get(0).getBirthday());
                        ShareMgr.putMessage("nickName", userInfoBean.getData().get(0).getNickname());
                        ShareMgr.putMessage("Avatar", userInfoBean.getData().get(0).getAvatar());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged with this activity, which here are those from Login and
        // StartRegister.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // An exact class match, so a subclass of EcAuthSigninApi would not be handled here.
        if (api.getClass() == EcAuthSigninApi.class) {// 登录返回
            Message msg = new Message();
            msg.what = 10009;
            // The message goes to the foundation EventBus, not the greenrobot one used by Login,
            // with what set to 10009.
            foundation.eventbus.EventBus.getDefault().post(msg);
            EcAuthSigninApi ecAuthSigninApi = (EcAuthSigninApi) api;
            // Both follow-up logins use the phone saved in onClick; the account login gets "abc"
            // plus the phone as its password, while the shop login gets the typed password.
            this.Login(phone, "abc" + phone);
            this.newLogin(phone, password);
            // Opens the profile-completion screen right after both requests are sent, so it can
            // appear before Login finishes this activity.
            if (ecAuthSigninApi.response.user.is_completed == false) {
                Intent intent = new Intent(this, CompleteInformationActivity.class);
                startActivity(intent);
            }
        }
    }

}
