/*
 * Edits each profile field of a freshly registered account through InformationActivity and its
 * dialogs, saves, then reads the user back from the server and from a reopened screen. Screens
 * started for a result are built by hand from the recorded intent, and their results are fed back
 * through the shadow with giveResult or receiveResult. Dialog wheels are set by pick. The second
 * test takes the password form through its length and wrong-password refusals, then proves the
 * change by logging in with the new password.
 */
package com.garvoro.accompany.view.activity.mine;

import static com.garvoro.accompany.view.activity.login.AccountTest.click;
import static com.garvoro.accompany.view.activity.login.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.StartTest;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.view.activity.login.AccountTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile: its fields are changed and saved to the health server; the password is changed on the shop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @After
    public void tearDown() {
        StartTest.finish();
    }


    @Test
    public void changesNicknameGenderBirthdayHeightAndAvatar() throws Exception {
        // signUp returns the new phone, which is passed straight to logIn.
        AccountTest.logIn(AccountTest.signUp("secret1"), "secret1");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        info.findViewById(R.id.rl_change_name).performClick();
        ChangeInformation name = Robolectric.buildActivity(ChangeInformation.class,
                shadowOf(info).peekNextStartedActivityForResult().intent).setup().get();
        // An empty nickname is refused with a toast.
        click(name, R.id.tv_sure);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_change_nickname, "小明");
        click(name, R.id.tv_sure);
        // Hands the nickname screen's result back to info, since no real activity stack does this.
        giveResult(info, name);
        info.findViewById(R.id.rl_change_sex).performClick();
        // tv_item2 is the choice that the server later stores as gender "1" and the screen shows
        // as 男.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2).performClick();
        info.findViewById(R.id.rl_check_birthday).performClick();
        // The wheels are filled in tree order as year, month and day. Month 3 comes back from the
        // server as "03".
        pick(ShadowDialog.getLatestDialog(), 1985, 3, 12);
        info.findViewById(R.id.rl_change_height).performClick();
        pick(ShadowDialog.getLatestDialog(), 176);
        info.findViewById(R.id.rl_change_icon).performClick();
        // The avatar tap opens a popup window, and its album choice starts an activity for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.open_album).performClick();
        // The album returns a content Uri. The screen then starts a second activity for a result,
        // which answers with a bitmap in the "data" extra.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // A 300 by 300 bitmap filled with blue serves as that returned picture.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", cropped));
        // Runs the work posted to the main thread, so the new avatar is in place before the
        // screenshot and the save.
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(info, "information");
        info.findViewById(R.id.at_save).performClick();
        Wait.until(info::isFinishing);

        // The saved profile is read from the server, not from the screen.
        JSONObject user = Accounts.post("/system/control/getUserInfo").getJSONArray("data").getJSONObject(0);
        assertEquals("小明", user.getString("nickname"));
        assertEquals("1", user.getString("gender"));
        assertEquals("1985-03-12", user.getString("birthday"));
        assertEquals("176", user.getString("height"));
        assertFalse(user.getString("avatar").isEmpty());
        // Opened again, the profile shows what was saved.
        InformationActivity again = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The reopened screen loads asynchronously, so the test waits on the height before reading
        // the other fields.
        Wait.until(() -> text(again, R.id.tv_height).equals("176"));
        assertEquals("1985-03-12", text(again, R.id.tv_birth));
        assertEquals("男", text(again, R.id.tv_change_sex));
        assertEquals("小明", text(again, R.id.tv_change_nickname));
    }

    @Test
    public void changesThePassword() {
        String phone = AccountTest.signUp("secret1");
        AccountTest.logIn(phone, "secret1");
        // ChangeType 3 makes ChangeInformation show the password form.
        ChangeInformation change = Robolectric.buildActivity(ChangeInformation.class,
                new Intent().putExtra("ChangeType", 3)).setup().get();
        type(change, R.id.et_old_password, "secret1");
        // "new" has three characters, under the six that the length toast asks for.
        type(change, R.id.et_current_password, "new");
        click(change, R.id.tv_sure);
        assertEquals("请输入长度为6-20的新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_old_password, "wrong12");
        type(change, R.id.et_current_password, "secret2");
        click(change, R.id.tv_sure);
        // The wrong old password is refused only after a server reply, hence the wait.
        Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_old_password, "secret1");
        Screenshots.save(change, "change_password");
        click(change, R.id.tv_sure);
        Wait.until(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // logIn returns only after the login screen finishes, which shows secret2 is now accepted.
        AccountTest.logIn(phone, "secret2");
    }

    private static void giveResult(Activity caller, Activity called) {
        // Reads the result code and intent that the called activity set, then delivers them to the
        // caller along with the intent the caller started.
        ShadowActivity shadow = shadowOf(called);
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Turns the picker's wheels to the values and taps 确定. */
    private static void pick(Dialog picker, int... values) {
        // One-element arrays carry the 确定 button and the next wheel index through the recursion.
        View[] submit = new View[1];
        pick(picker.getWindow().getDecorView(), values, new int[1], submit);
        // The dialog must hold a text view reading 确定, or submit[0] is still null here.
        submit[0].performClick();
    }

    private static void pick(View view, int[] values, int[] next, View[] submit) {
        // NumberPicker is tested before ViewGroup because a NumberPicker is itself a ViewGroup, so
        // its inner views are never visited. Each wheel takes the next value in tree order. For
        // the birthday, 1985, 3 and 12 fill three wheels, and having more wheels than values would
        // run past the array.
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setValue(values[next[0]++]);
        } else if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
            submit[0] = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pick(((ViewGroup) view).getChildAt(i), values, next, submit);
            }
        }
    }

    private static String text(Activity activity, int id) {
        // Returns a view's text as a String, for comparing with what the server saved.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
