/*
 * Drives the Find tab (index 1 of the launched main screen) through one scenario. Two articles
 * load, and a like while signed out only raises a toast. Tapping the first article's picture
 * raises its read count, and a pull on the refresh layout empties the list and then refills it.
 * After signing up and logging in, a like and then an unlike move the first article's liked flag
 * and count up and back.
 */
package com.garvoro.accompany.view.fragment.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.StartTest;
import com.garvoro.accompany.model.bean.FindEssayBean;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.view.activity.login.AccountTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.RealTabHost;

/** The Find tab: the articles, pull to refresh, a read counted, like and unlike once signed in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class FindTabTest {

    @After
    public void tearDown() {
        // JUnit runs this even when an assertion fails, so StartTest.finish is never skipped
        // between tests.
        StartTest.finish();
    }


    @Test
    public void listsArticlesCountsReadsAndLikes() {
        Activity main = StartTest.launch();
        ListView list = StartTest.tab(main, 1).getView().findViewById(R.id.lv_find_list);
        // The rows arrive asynchronously, so the test polls until both are laid out before reading
        // their titles.
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("每天走多少步才健康", text(list, 0, R.id.tv_title));
        assertEquals("体脂率怎么看", text(list, 1, R.id.tv_title));
        list.getChildAt(0).findViewById(R.id.iv_zan).performClick();
        // Signed out, the like is refused, and the toast text is the only sign of it that the test
        // checks.
        assertEquals("登录后才能点赞", ShadowToast.getTextOfLatestToast());

        // The count is read before the click, and the wait below needs the reloaded first item to
        // show one more, e.g. 5 becoming 6.
        int views = essay(list).getViews();
        list.getChildAt(0).findViewById(R.id.iv_find_img).performClick();
        Wait.until(() -> list.getAdapter().getCount() == 2 && essay(list).getViews() == views + 1);
        StartTest.pull(main.findViewById(R.id.srl_find));
        // Read straight after the pull, an empty adapter shows the refresh cleared the list before
        // it loaded again.
        assertEquals(0, list.getAdapter().getCount());
        Wait.until(() -> list.getAdapter().getCount() == 2);

        AccountTest.logIn(AccountTest.signUp("secret1"), "secret1");
        int likes = essay(list).getLikes();
        list.getChildAt(0).findViewById(R.id.iv_zan).performClick();
        // The row's count changes as soon as the click returns, with no wait; the next wait checks
        // that the server's reloaded item agrees.
        assertEquals(String.valueOf(likes + 1), text(list, 0, R.id.tv_zan));
        Wait.until(() -> list.getAdapter().getCount() == 2 && essay(list).is_liked() && essay(list).getLikes() == likes + 1);
        Screenshots.save(main, "tab_find");
        list.getChildAt(0).findViewById(R.id.iv_zan).performClick();
        Wait.until(() -> list.getAdapter().getCount() == 2 && !essay(list).is_liked() && essay(list).getLikes() == likes);
    }

    private static FindEssayBean.EssaysBean essay(ListView list) {
        return (FindEssayBean.EssaysBean) list.getAdapter().getItem(0);
    }

    private static String text(ListView list, int row, int id) {
        View view = list.getChildAt(row);
        return view == null ? "" : ((TextView) view.findViewById(id)).getText().toString();
    }
}
