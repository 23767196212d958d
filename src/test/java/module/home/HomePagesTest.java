/*
 * Opens the shop framework's pages one at a time and checks what each shows and what a tap starts.
 * The pages covered are the article, notice and profile hosts, the deep link test page and its
 * routes, the home card dialog online and offline, the theme preview dialog, the web host and its
 * JavaScript bridge, and the push receiver's notification. Pages are built straight from intents,
 * often the intent a previous step started, so each step checks the launch as well as the page it
 * leads to.
 */
package module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import appcore.model.ThemeCenter;
import appcore.utility.UserAppConst;

import bootstrap.appContainer.ElephantApp;
import bootstrap.router.deepLinking.UIRouter;
import bootstrap.webContainer.jsbridge.activity.BridgeWebViewActivity;
import bootstrap.webContainer.jsbridge.fragment.BridgeWebViewFragment;

import brarilia.SESSION;
import brarilia.model.ConfigInfoModel;

import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.view.activity.MainActivity;
import com.garvoro.accompany.view.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import module.home.activity.ArticleActivity;
import module.home.activity.ChangeThemeDialogActivity;
import module.home.activity.DeepLinkTestActivity;
import module.home.activity.DeepLinkTestDetailActivity;
import module.home.activity.NoticeListActivity;
import module.home.activity.ProfileActivity;
import module.home.fragment.TabProfileFragment;
import module.tradecore.activity.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The shop framework's pages (module.home) against the shop server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePagesTest {

    /**
     * The Robolectric application, used for system services, broadcasts and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass puts the given screen in place of any component the intent named, so an intent
        // taken from the started queue can be replayed. setup then runs create, start and resume,
        // so the page is ready to be read.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(View root, int id) {
        // The cast fails if the id is not a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView listOf(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void hostsShowTheirFragments() {
        ArticleActivity articles = open(ArticleActivity.class, new Intent().putExtra("title", "健康知识").putExtra("article_id", "1"));
        ListView list = listOf(articles, R.id.article_list);
        assertEquals("健康知识", text(articles.getWindow().getDecorView(), R.id.rest_title));
        assertEquals(2, list.getCount());
        // The article list's items are the titles themselves, so they compare directly with
        // strings.
        assertEquals("如何看懂睡眠报告", list.getItemAtPosition(0));
        Screenshots.save(articles, "article");

        NoticeListActivity notices = open(NoticeListActivity.class, new Intent());
        assertEquals("售后服务说明", listOf(notices, R.id.article_list).getItemAtPosition(0));
        assertEquals("公告", text(notices.getWindow().getDecorView(), R.id.rest_title));

        ProfileActivity profile = open(ProfileActivity.class, new Intent());
        assertEquals("未登录", text(profile.getWindow().getDecorView(), R.id.profile_name));
        Screenshots.save(profile, "profile");
        profile.findViewById(R.id.profile_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // Profile pages show the session's user info, which is set here as JSON. A newly opened
        // page shows the nickname, not the username, and hides the login button.
        SESSION.getInstance().setUserInfo("{\"username\":\"13800000001\",\"nickname\":\"小安\"}");
        ProfileActivity signedIn = open(ProfileActivity.class, new Intent());
        assertEquals("小安", text(signedIn.getWindow().getDecorView(), R.id.profile_name));
        assertEquals(View.GONE, signedIn.findViewById(R.id.profile_login).getVisibility());
    }

    @Test
    public void deepLinkPageListsTheRoutesAndOpensThem() {
        DeepLinkTestActivity page = open(DeepLinkTestActivity.class, new Intent());
        ListView list = page.findViewById(R.id.test_layout);
        // The list carries header views, so counting the wrapped adapter gives only the 17 route
        // rows and keeps the positions below on routes.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(17, rows.getCount());
        Screenshots.save(page, "deeplink_test");
        // The row is built outside the list and clicked directly, so the route opens from a click
        // listener on the row itself, not from the list's item click.
        View sample = rows.getView(12, null, list);
        assertEquals("accompany://search/product?k=sexy", text(sample, android.R.id.text1));
        sample.performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("sexy", search.getStringExtra("keyword"));
        // The shop search is routed without a row. The intent it starts is then opened as a goods
        // list, whose items are maps with a title.
        UIRouter.process(page, "accompany://search/shop?k=健康", false);
        GoodsListActivity shops = open(GoodsListActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals("伴你健康自营店", ((Map<?, ?>) listOf(shops, R.id.goods_list).getItemAtPosition(0)).get("title"));

        View profileRoute = rows.getView(10, null, list);
        assertEquals("accompany://profile", text(profileRoute, android.R.id.text1));
        profileRoute.performClick();
        // The profile route opens the detail host, which puts the profile fragment in its content
        // frame.
        DeepLinkTestDetailActivity detail = open(DeepLinkTestDetailActivity.class, shadowOf(page).getNextStartedActivity());
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof TabProfileFragment);
    }

    @Test
    public void homeCardShowsBannersAndListsAndReloadsWhenTheNetworkComesBack() {
        DeepLinkTestActivity activity = open(DeepLinkTestActivity.class, new Intent());
        ListView routes = activity.findViewById(R.id.test_layout);
        ((HeaderViewListAdapter) routes.getAdapter()).getWrappedAdapter().getView(16, null, routes).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        LinearLayout banners = page.findViewById(R.id.card_banners);
        LinearLayout good = page.findViewById(R.id.card_good_list);
        // Banners and the good list fill after their requests answer; the hot and new lists are
        // counted only once this holds.
        Wait.until(() -> banners.getChildCount() == 2 && good.getChildCount() == 3);
        assertEquals("营养季", text(banners.getChildAt(0), R.id.card_banner_title));
        assertEquals(4, ((LinearLayout) page.findViewById(R.id.card_hot_list)).getChildCount());
        assertEquals(4, ((LinearLayout) page.findViewById(R.id.card_new_list)).getChildCount());
        // Dialog windows are drawn with the local save helper below.
        save(page, "home_card");
        page.dismiss();

        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network reported as disconnected, opening the card again shows a new
        // dialog with the no network view.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ((HeaderViewListAdapter) routes.getAdapter()).getWrappedAdapter().getView(16, null, routes).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_network).getVisibility());
        save(offline, "home_card_offline");

        // The network is reported as connected before reload is clicked, so the reload hides the
        // no network view and shows the card list.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        offline.findViewById(R.id.not_network_reload).performClick();
        ListView card = offline.findViewById(R.id.card_system_listview);
        assertEquals(View.GONE, offline.findViewById(R.id.no_network).getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());
        // The view built at position 0 is treated as the refresh header, and the wait takes its
        // collapse to zero height as the reload ending.
        View refreshHeader = card.getAdapter().getView(0, null, card);
        Wait.until(() -> refreshHeader.getLayoutParams().height == 0);
    }

    @Test
    public void themeDialogOkAppliesTheNextPreviewThemeAndCancelDropsIt() {
        DeepLinkTestActivity page = open(DeepLinkTestActivity.class, new Intent());
        // The preview route starts the confirm dialog for theme 1, which is opened from the
        // started intent.
        UIRouter.process(page, "accompany://preview/theme?id=1", false);
        ChangeThemeDialogActivity ask = open(ChangeThemeDialogActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals("预览主题 1？", text(ask.getWindow().getDecorView(), R.id.change_theme_message));
        Screenshots.save(ask, "change_theme");
        // OK turns on preview mode, clears the pending next theme, starts the main screen and
        // finishes the dialog.
        ask.findViewById(R.id.change_theme_ok).performClick();
        assertTrue(ThemeCenter.getInstance().getIsPreviewTheme());
        assertNull(ThemeCenter.getInstance().getNextPreviewTheme());
        assertEquals(MainActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ask.isFinishing());

        // Preview mode is cleared first, so the cancel case starts with no preview on.
        ThemeCenter.getInstance().clearPreviewTheme();
        UIRouter.process(page, "accompany://preview/theme?id=2", false);
        ChangeThemeDialogActivity cancel = open(ChangeThemeDialogActivity.class, shadowOf(page).getNextStartedActivity());
        // Cancel drops the pending theme, leaves preview mode off, starts no screen and finishes
        // the dialog.
        cancel.findViewById(R.id.change_theme_cancel).performClick();
        assertNull(ThemeCenter.getInstance().getNextPreviewTheme());
        assertFalse(ThemeCenter.getInstance().getIsPreviewTheme());
        assertNull(shadowOf(cancel).getNextStartedActivity());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void webHostLoadsAnArticlesPageAndItsLoginHandlerOpensLogin() {
        ArticleActivity articles = open(ArticleActivity.class, new Intent().putExtra("article_id", "1"));
        // Tapping an article opens the web host, which is built from the started intent.
        shadowOf(listOf(articles, R.id.article_list)).performItemClick(0);
        BridgeWebViewActivity web = open(BridgeWebViewActivity.class, shadowOf(articles).getNextStartedActivity());
        WebView page = web.findViewById(R.id.bridge_webview);
        // The page is loaded as data with a base URL, so the test waits for that call and then
        // checks the content and the base.
        Wait.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("深睡、浅睡与清醒"));
        assertEquals("https://www.mall.example/article/1", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("如何看懂睡眠报告", text(web.getWindow().getDecorView(), R.id.rest_title));
        Screenshots.save(web, "web_page");

        ((BridgeWebViewFragment) shadowOf(page).getJavascriptInterface("bridge")).callHandler("login", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with needLogin set true.
        assertTrue(login.getBooleanExtra("needLogin", false));
    }

    @Test
    public void aPushWithALinkShowsANotificationWhoseTapOpensHome() {
        // A one-element array lets the callback lambda set a flag that the wait reads.
        boolean[] config = new boolean[1];
        new ConfigInfoModel(app).getConfigInfo(api -> config[0] = true);
        Wait.until(() -> config[0]);
        ((ElephantApp) app).initAVOSCloud();
        // The broadcast action is the package name, and the push payload is JSON under the
        // com.avos.avoscloud.Data key, holding an alert and a link.
        app.sendBroadcast(new Intent(app.getPackageName())
                .putExtra("com.avos.avoscloud.Data", "{\"alert\":\"新品上架\",\"link\":\"accompany://goods/detail?product_id=102\"}"));
        // Idling the main looper delivers the broadcast so the notification is posted before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新品上架", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The saved intent of the content PendingIntent targets the main screen with the push
        // click action and carries the link as CustomContent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("bccsclient.action.PUSHCLICK", tap.getAction());
        assertEquals("accompany://goods/detail?product_id=102", tap.getStringExtra("CustomContent"));

        // commit writes synchronously, so isPush is false before the second push arrives. That
        // push posts nothing, and the count stays 1.
        app.getSharedPreferences(UserAppConst.USER_DATA, 0).edit().putBoolean("isPush", false).commit();
        app.sendBroadcast(new Intent(app.getPackageName()).putExtra("com.avos.avoscloud.Data", "{\"alert\":\"a\",\"link\":\"b\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    private static void save(Dialog dialog, String name) {
        // Idling first lets layout finish, since a window still 0 wide or high makes createBitmap
        // throw.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The screenshots folder under target must already exist, or opening the file fails and
        // the test ends with an AssertionError.
        try (FileOutputStream out = new FileOutputStream(new File("target/screenshots/" + name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
