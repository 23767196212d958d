/*
 * Walks the Mine tab (index 3) signed out, then signed in. Signed out, the name line shows the
 * login prompt, and the link and helper entries open the login and helper screens. After signing
 * up and logging in, the tab is shown again so the name reads the phone, and the user, password
 * and link entries open their screens. Logout brings back the prompt, empties the stored login key
 * and the session token, and keeps the phone.
 */
package com.garvoro.accompany.view.fragment.home;

import static com.garvoro.accompany.view.activity.login.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import brarilia.SESSION;

import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.StartTest;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.view.activity.login.AccountTest;
import com.garvoro.accompany.view.activity.login.LoginActivity;
import com.garvoro.accompany.view.activity.mine.ChangeInformation;
import com.garvoro.accompany.view.activity.mine.HelperActivity;
import com.garvoro.accompany.view.activity.mine.InformationActivity;
import com.garvoro.accompany.view.activity.mine.LinkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.RealTabHost;

/** The Mine tab: the login entry signed out; signed in, the account, its screens and logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MineTabTest {

    @After
    public void tearDown() {
        StartTest.finish();
    }


    @Test
    public void opensTheAccountsScreensAndLogsOut() {
        Activity main = StartTest.launch();
        StartTest.tab(main, 3);
        assertEquals("登录 / 注册", text(main, R.id.tv_mine_name));
        // Signed out, this entry leads to the login screen; signed in, the same entry opens the
        // link screen further down.
        click(main, R.id.tv_mine_link);
        next(main, LoginActivity.class);
        click(main, R.id.tv_mine_helper);
        next(main, HelperActivity.class);

        String phone = AccountTest.signUp("secret1");
        AccountTest.logIn(phone, "secret1");
        // The name is read only after another tab has been shown and this one reopened with the
        // account signed in.
        StartTest.tab(main, 0);
        StartTest.tab(main, 3);
        assertEquals(phone, text(main, R.id.tv_mine_name));
        Screenshots.save(main, "tab_mine");
        click(main, R.id.ll_mine_user);
        next(main, InformationActivity.class);
        click(main, R.id.tv_mine_password);
        // The password entry passes ChangeType 3; 0 is only the fallback the check uses, so a
        // missing extra fails the assertion.
        assertEquals(3, next(main, ChangeInformation.class).getIntExtra("ChangeType", 0));
        click(main, R.id.tv_mine_link);
        next(main, LinkActivity.class);

        click(main, R.id.tv_mine_logout);
        assertEquals("登录 / 注册", text(main, R.id.tv_mine_name));
        assertEquals("", ShareMgr.getExternalLoginKey());
        assertEquals("", SESSION.getInstance().getToken());
        // the phone stays for the next login
        assertEquals(phone, ShareMgr.getPhone());
        // isShown is false when the button or any parent is not visible, so the logout entry is
        // hidden once signed out.
        assertFalse(main.findViewById(R.id.tv_mine_logout).isShown());
    }

    private static String text(Activity activity, int id) {
        // The cast assumes the id is a TextView on this screen; a missing view ends the test with
        // a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Robolectric hands out and removes the oldest started intent, so each call checks the
        // screen opened by the preceding click. A null means nothing started, and getComponent
        // then fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
