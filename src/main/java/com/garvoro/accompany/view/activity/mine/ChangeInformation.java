/*
 * Lets the user change one of three profile items on one screen, chosen by the int extra
 * ChangeType: 1 for nickname, 2 for address, 3 for password. initData reads the mode and creates
 * the password model, initLayout sets the title and row visibility for that mode, and the tv_sure
 * click handler validates the input. Nickname and address go back to the calling screen as a
 * result and this screen closes. A password change is sent through UserUpdatePasswordModel, and
 * OnHttpResponse closes the screen when that call succeeds. Both initLayout and the click handler
 * read ChangeType, which stays 0 until initData sets it.
 */
package com.garvoro.accompany.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import brarilia.model.UserUpdatePasswordModel;
import brarilia.protocol.EcUserPasswordUpdateApi;

import uikit.component.MyProgressDialog;
import uikit.component.ToastUtil;

/**
 * 描述：修改
 */
public class ChangeInformation extends TopBarBaseActivity implements HttpApiResponse {

    /**
     * Bound by ChangeInformation_ViewBinding, which assigns these package-visible fields directly;
     * they are null after unbind.
     */
    @BindView(R.id.rl_change_add)
    RelativeLayout rl_change_add;
    @BindView(R.id.rl_change_nickname)
    RelativeLayout rl_change_nickname;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.rl_new_password)
    RelativeLayout rl_new_password;
    @BindView(R.id.rl_original_password)
    RelativeLayout rl_original_password;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_current_password)
    EditText et_current_password;
    @BindView(R.id.tv_change_pass)
    TextView tv_change_pass;

    @BindView(R.id.et_change_nickname)
    EditText et_change_nickname;
    @BindView(R.id.et_change_address)
    EditText et_change_address;

    /**
     * Mode taken from the launching intent. It is 0 when the extra is missing, and then no branch
     * in initLayout or the click handler matches, so tapping tv_sure does nothing.
     */
    int ChangeType;

    /**
     * Created in initData with this activity; used only for the password change.
     */
    private UserUpdatePasswordModel mUserUpdatePasswordModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_information;
    }

    @Override
    protected void initData() {
        ChangeType = getIntent().getIntExtra("ChangeType", 0);
        mUserUpdatePasswordModel = new UserUpdatePasswordModel(this);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Nickname mode hides both password rows and tv_change_pass and shows the nickname row;
        // address mode does the same with the address row. Password mode changes only the title,
        // so the password rows keep the visibility the layout gives them.
        if (ChangeType == 1) {
            setTitle("修改昵称");
            rl_original_password.setVisibility(View.GONE);
            rl_new_password.setVisibility(View.GONE);
            rl_change_nickname.setVisibility(View.VISIBLE);
            tv_change_pass.setVisibility(View.GONE);
        } else if (ChangeType == 2) {
            setTitle("修改地址");
            rl_original_password.setVisibility(View.GONE);
            rl_new_password.setVisibility(View.GONE);
            rl_change_add.setVisibility(View.VISIBLE);
            tv_change_pass.setVisibility(View.GONE);
        } else if (ChangeType == 3) {
            setTitle("修改密码");
        }
    }

    /**
     * Bound to tv_sure through the binding class, so view is always that TextView here. The three
     * ChangeType checks are separate ifs, but only one can match a given mode.
     */
    @Override
    @OnClick({R.id.tv_sure})
    protected void initListener(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (ChangeType == 1) {
                    // Because of trim, an input made only of spaces counts as empty and is
                    // refused.
                    String nikcname = et_change_nickname.getText().toString().trim();
                    if (TextUtils.isEmpty(nikcname) || nikcname.equals("")) {
                        shortToast("请输入昵称");
                    } else {
                        // The result Intent goes back to whoever started this activity for a
                        // result. Its target class does not route it; only the code 4 and the
                        // nickname extra matter to the caller.
                        Intent intent = new Intent(ChangeInformation.this, InformationActivity.class);
                        intent.putExtra("nickname", nikcname);
                        setResult(4, intent);
                        finish();
                    }
                }
                if (ChangeType == 2) {
                    String ChangeAddress = et_change_address.getText().toString().trim();
                    if (TextUtils.isEmpty(ChangeAddress) || ChangeAddress.equals("")) {
                        shortToast("请输入地址");
                    } else {
                        // Code 5 with the address extra lets the caller tell an address result
                        // from a nickname result.
                        Intent intent = new Intent(ChangeInformation.this, InformationActivity.class);
                        intent.putExtra("address", ChangeAddress);
                        setResult(5, intent);
                        finish();
                    }
                }
                if (ChangeType == 3) {
                    String mOldPasswordStr = et_old_password.getText().toString().trim();
                    String mNewPasswordStr = et_current_password.getText().toString().trim();
                    if (TextUtils.isEmpty(mOldPasswordStr) || mOldPasswordStr.equals("")) {
                        shortToast("请输入原密码");
                    } else if (TextUtils.isEmpty(mNewPasswordStr) || mNewPasswordStr.equals("")) {
                        shortToast("请输入新密码");
                    } else {
                        // Only non-empty trimmed values reach verifyContent, which adds the length
                        // rules.
                        verifyContent(mOldPasswordStr, mNewPasswordStr);
                    }
                }
                break;
        }
    }

    /**
     * 功能描述：验证输入
     */
    private void verifyContent(String mOldPasswordStr, String mNewPasswordStr) {

        // Checks run top to bottom, and only the first failing message is shown: old password
        // present, old length 6 to 20, new password present, new length 6 to 20. For example, a
        // 5-character old password stops at the second check, a 21-character new one stops at the
        // last, and lengths of exactly 6 or 20 pass. When all checks pass, modifyPwd receives the
        // new password before the old one, plus a progress dialog with the changing-password text.
        if (mOldPasswordStr == null || mOldPasswordStr.length() == 0) {
            ToastUtil.toastShow(this, getResources().getString(R.string.please_input_old_password));
        } else if (mOldPasswordStr.length() < 6 || mOldPasswordStr.length() > 20) {
            //请输入6-20字符数的原始密码
            ToastUtil.toastShow(this, getResources().getString(R.string.please_input_old_password_length));
        } else if (mNewPasswordStr == null || mNewPasswordStr.length() == 0) {
            ToastUtil.toastShow(this, getResources().getString(R.string.please_input_new_password));
        } else if (mNewPasswordStr.length() < 6) {
            //请输入长度为6-20的新密码
            ToastUtil.toastShow(this, getResources().getString(R.string.please_input_new_password_leagth));
        } else if (mNewPasswordStr.length() > 20) {
            //请输入长度为6-20的新密码
            ToastUtil.toastShow(this, getResources().getString(R.string.please_input_new_password_leagth));
        } else {
            //调用修改密码接口
            mUserUpdatePasswordModel.modifyPwd(this, mNewPasswordStr, mOldPasswordStr, MyProgressDialog.getProgressDialog(this, getResources().getString(R.string.changing_password)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called with the finished API object; getClass is compared exactly, so only an
     * EcUserPasswordUpdateApi instance, not a subclass, closes the screen.
     */
    @Override
    public void OnHttpResponse(HttpApi api) {
        //接口调用成功
        if (api.getClass() == EcUserPasswordUpdateApi.class) {
            //修改密码接口
            ChangeInformation.this.finish();
            // finish only schedules the close, so the activity is still a usable context for the
            // success toast shown right after it.
            ToastUtil.toastShow(ChangeInformation.this, ChangeInformation.this.getResources().getString(R.string.password_change_success));

        }
    }
}
