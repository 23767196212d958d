/*
 * Redraws the header each time the fragment resumes, from the stored login key, nickname and
 * phone, and routes taps on six entries to their screens. The user counts as signed in only while
 * the stored external login key is non-empty. Both showAccount and onClick read that key afresh,
 * so a tap always acts on the current login state rather than on what the header last showed.
 * Logout clears the stored login and the session object, then redraws the header in place.
 */
package com.garvoro.accompany.view.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import brarilia.SESSION;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.AbstractFragment;
import com.garvoro.accompany.inject.ViewInject;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.view.activity.login.LoginActivity;
import com.garvoro.accompany.view.activity.mine.ChangeInformation;
import com.garvoro.accompany.view.activity.mine.HelperActivity;
import com.garvoro.accompany.view.activity.mine.InformationActivity;
import com.garvoro.accompany.view.activity.mine.LinkActivity;

/**
 * 我的: the signed-in account and the entries to the mine screens (profile, password, linked
 * family, help and feedback) and logout. Signed out, the header and the account's entries open
 * the login.
 */
public class MineFragment extends AbstractFragment implements View.OnClickListener {

    @ViewInject(id = R.id.tv_mine_name)
    private TextView tv_mine_name;
    @ViewInject(id = R.id.tv_mine_phone)
    private TextView tv_mine_phone;
    @ViewInject(id = R.id.tv_mine_logout)
    private TextView tv_mine_logout;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initListener(View view) {
        // Every id must exist in fragment_mine: findViewById returning null for any of them throws
        // a NullPointerException here.
        int[] ids = {R.id.ll_mine_user, R.id.tv_mine_information, R.id.tv_mine_password,
                R.id.tv_mine_link, R.id.tv_mine_helper, R.id.tv_mine_logout};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up a login, logout or profile change made in an activity
        // started from this fragment.
        showAccount();
    }

    private void showAccount() {
        boolean signedIn = !ShareMgr.getExternalLoginKey().isEmpty();
        String nickname = ShareMgr.getMessage("nickname");
        // A signed-in user with an empty nickname sees the phone number as the name, e.g. key set
        // and nickname "" puts the phone in both lines.
        tv_mine_name.setText(!signedIn ? "登录 / 注册" : nickname.isEmpty() ? ShareMgr.getPhone() : nickname);
        tv_mine_phone.setText(signedIn ? ShareMgr.getPhone() : "");
        // GONE rather than INVISIBLE lets the layout close the gap left by the hidden logout
        // entry.
        tv_mine_logout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Help is tested first so it opens even when signed out; every other entry reaches the
        // login check.
        if (v.getId() == R.id.tv_mine_helper) {
            startActivity(new Intent(getActivity(), HelperActivity.class));
        } else if (ShareMgr.getExternalLoginKey().isEmpty()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (v.getId() == R.id.ll_mine_user || v.getId() == R.id.tv_mine_information) {
            startActivity(new Intent(getActivity(), InformationActivity.class));
        } else if (v.getId() == R.id.tv_mine_password) {
            startActivity(new Intent(getActivity(), ChangeInformation.class).putExtra("ChangeType", 3));
        } else if (v.getId() == R.id.tv_mine_link) {
            startActivity(new Intent(getActivity(), LinkActivity.class));
        } else if (v.getId() == R.id.tv_mine_logout) {
            ShareMgr.logout(getActivity());
            SESSION.getInstance().clear();
            // showAccount is called directly because logging out does not leave the fragment, so
            // onResume would not run.
            showAccount();
        }
    }
}
