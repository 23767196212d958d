/*
 * Exercises the linked-family screen with two accounts, switching which one is stored in ShareMgr,
 * and also covers the help screen's feedback form. An invitation goes out through the add dialog
 * in invite. The invited account then opens its own list, where rows are found by their text with
 * find and tapped. Replies come asynchronously, so each step waits on a toast or on the list's
 * contents.
 */
package com.garvoro.accompany.view.activity.mine;

import static com.garvoro.accompany.view.activity.login.AccountTest.click;
import static com.garvoro.accompany.view.activity.login.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.StartTest;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.utils.ShareMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Linked family: an invitation is refused, then made the other way and confirmed; help and feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkAndHelpTest {

    @After
    public void tearDown() {
        StartTest.finish();
    }


    @Test
    public void invitesRefusesConfirmsAndLists() {
        // logIn returns the phone. The key read right after it belongs to that account, because
        // the next logIn replaces it.
        String a = Accounts.logIn();
        String keyA = ShareMgr.getExternalLoginKey();
        String b = Accounts.logIn();
        String keyB = ShareMgr.getExternalLoginKey();
        // This phone has no account, so the invitation fails.
        LinkActivity link = invite(Accounts.newPhone());
        Wait.until(() -> "请求关联失败".equals(ShadowToast.getTextOfLatestToast()));
        // b is the stored account at this point, so b invites a.
        invite(a);
        Wait.until(() -> "请求关联成功".equals(ShadowToast.getTextOfLatestToast()));

        // Makes a the stored account again without another login, using the key saved earlier.
        ShareMgr.saveAccount(keyA, a, "abc" + a);
        link = Robolectric.buildActivity(LinkActivity.class).setup().get();
        ListView list = link.findViewById(R.id.lv_link);
        // The list loads asynchronously, so the test waits until a row shows its refuse button.
        Wait.until(() -> find(list, "拒绝") != null);
        find(list, "拒绝").performClick();
        // Refusing removes the invitation, which leaves a's list empty.
        Wait.until(() -> list.getCount() == 0);
        // a is now stored, so this invitation goes the other way, from a to b.
        invite(b);
        Wait.until(() -> "请求关联成功".equals(ShadowToast.getTextOfLatestToast()));

        ShareMgr.saveAccount(keyB, b, "abc" + b);
        LinkActivity linkB = Robolectric.buildActivity(LinkActivity.class).setup().get();
        ListView listB = linkB.findViewById(R.id.lv_link);
        Wait.until(() -> find(listB, "同意") != null);
        find(listB, "同意").performClick();
        // isShown checks that the linked status is visible, not merely present in the row.
        Wait.until(() -> find(listB, "已关联") != null && find(listB, "已关联").isShown());
        assertEquals(1, listB.getCount());
        Screenshots.save(linkB, "link");
    }

    @Test
    public void sendsASuggestion() {
        HelperActivity helper = Robolectric.buildActivity(HelperActivity.class).setup().get();
        // The phone is filled in but the suggestion is left empty, which the first submit refuses.
        type(helper, R.id.et_suggest_phone, "13800000001");
        click(helper, R.id.tv_suggest_submit);
        assertEquals("请输入您的建议", ShadowToast.getTextOfLatestToast());
        type(helper, R.id.et_suggest, "希望增加饮水提醒");
        Screenshots.save(helper, "helper");
        click(helper, R.id.tv_suggest_submit);
        Wait.until(helper::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the linked accounts of the stored user and invites the phone through the 添加 dialog. */
    private static LinkActivity invite(String phone) {
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class).setup().get();
        // The top bar's right button opens the add dialog, which ShadowDialog reports as the
        // latest dialog.
        link.findViewById(R.id.tv_top_bar_right).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(phone);
        // Nothing waits here; callers wait on the toast that follows.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return link;
    }

    /** The view showing this text. */
    private static View find(View view, String text) {
        // Depth-first search: the view itself is tested first, then each child in index order. The
        // first match wins, and null means no view shows the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Views that are not a ViewGroup end the loop at once. Inside a ListView, only rows it has
        // already made are searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
