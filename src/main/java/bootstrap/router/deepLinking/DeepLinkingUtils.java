package bootstrap.router.deepLinking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import appcore.api.theme.THEME;
import appcore.model.ThemeCenter;

import bootstrap.webContainer.jsbridge.activity.BridgeWebViewActivity;

import com.garvoro.accompany.R;

import module.home.activity.ChangeThemeDialogActivity;
import module.tradecore.activity.GoodsListActivity;

import uikit.homeView.HomeDefaultView;

/**
 * Opens links: the app's own (UIRouter.UISCHEME) through UIRouter, web pages in the web page host.
 * The static methods are the routes of type METHOD.
 */
public class DeepLinkingUtils {

    public static void showDeepLinking(Activity activity, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith(UIRouter.UISCHEME + "://")) {
            UIRouter.process(activity, link, false);
        } else {
            Intent intent = new Intent(activity, BridgeWebViewActivity.class);
            intent.putExtra(BridgeWebViewActivity.WEBURL, link);
            activity.startActivity(intent);
        }
    }

    /** The shops whose names hold the query's k. */
    public static void searchShop(Activity activity, Uri uri) {
        search(activity, uri.getQueryParameter("k"), false);
    }

    /** The goods that the query's k finds. */
    public static void searchProduct(Activity activity, Uri uri) {
        search(activity, uri.getQueryParameter("k"), true);
    }

    private static void search(Activity activity, String keyword, boolean goods) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra(GoodsListActivity.KEYWORD, keyword == null ? "" : keyword);
        intent.putExtra(GoodsListActivity.IS_GOODS, goods);
        activity.startActivity(intent);
    }

    /** Asks whether to preview the theme of the query's id (or theme file url). */
    public static void previewTheme(Activity activity, Uri uri) {
        THEME theme = new THEME();
        theme.id = uri.getQueryParameter("id");
        theme.name = uri.getQueryParameter("url");
        ThemeCenter.getInstance().setNextPreviewTheme(theme);
        activity.startActivity(new Intent(activity, ChangeThemeDialogActivity.class));
    }

    /** Shows the splash screen full screen until it is tapped. */
    public static void previewSphash(Activity activity, Uri uri) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView splash = new ImageView(activity);
        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(splash);
        dialog.show();
    }

    /** Shows the shop's home page (the one page there is, whatever the query's name) full screen. */
    public static void previewPage(Activity activity, Uri uri) {
        Dialog dialog = new Dialog(activity, R.style.AppTheme);
        HomeDefaultView page = (HomeDefaultView) LayoutInflater.from(activity).inflate(R.layout.home_default_view, null);
        dialog.setContentView(page);
        page.bindData();
        dialog.show();
    }
}
