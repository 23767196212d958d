/*
 * Maps the app's own links to screens. load fills a static list of route entries once. process
 * then finds the entry whose url equals the link minus its query and copies the query into a
 * Bundle. It then starts an activity, builds or hosts a fragment, or calls a static
 * DeepLinkingUtils method by reflection. The registry is shared by every caller and is never
 * cleared.
 */
package bootstrap.router.deepLinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.DeepLinkTestDetailActivity;
import module.home.fragment.ArticleFragment;
import module.home.fragment.NoticeListFragment;
import module.home.fragment.TabProfileFragment;
import module.tradecore.activity.GoodsDetailActivity;
import module.tradecore.activity.SearchActivity;
import module.tradecore.activity.ShopCartActivity;

/**
 * The app's own links (UISCHEME://host/path?query) and the screens they open. The query's
 * parameters become the opened activity's string extras or the fragment's arguments.
 */
public class UIRouter {

    public static final String UISCHEME = "accompany";

    /**
     * process scans this list in registration order and acts on the first entry whose url matches.
     */
    private static final List<RouterEntry> REGISTRY = new ArrayList<>();

    /** Registers the routes, once. */
    public static synchronized void load() {
        // The emptiness check makes repeat calls do nothing. Because the method is synchronized,
        // two threads cannot both register and duplicate the entries.
        if (!REGISTRY.isEmpty()) {
            return;
        }
        method("search/shop", "searchShop");
        method("search/product", "searchProduct");
        method("preview/theme", "previewTheme");
        method("preview/splash", "previewSphash");
        method("preview/page", "previewPage");
        add("search", RouterEntry.Type.ACTIVITY, SearchActivity.class);
        add("goods/detail", RouterEntry.Type.ACTIVITY, GoodsDetailActivity.class);
        add("cart", RouterEntry.Type.ACTIVITY, ShopCartActivity.class);
        add("article", RouterEntry.Type.FRAGMENT, ArticleFragment.class);
        add("notice", RouterEntry.Type.FRAGMENT, NoticeListFragment.class);
        add("profile", RouterEntry.Type.FRAGMENT, TabProfileFragment.class);
    }

    private static void method(String path, String name) {
        // The name must be a public static method of DeepLinkingUtils that takes (Activity, Uri),
        // because getMethod only finds public members. Otherwise process throws
        // IllegalStateException when the route is opened.
        REGISTRY.add(new RouterEntry(UISCHEME + "://" + path, RouterEntry.Type.METHOD, DeepLinkingUtils.class, name));
    }

    private static void add(String path, RouterEntry.Type type, Class<?> clazz) {
        REGISTRY.add(new RouterEntry(UISCHEME + "://" + path, type, clazz, null));
    }

    /**
     * Returns the shared static list itself, so changing it changes routing for every caller.
     */
    public List<RouterEntry> getRegistrys() {
        return REGISTRY;
    }

    /**
     * Opens url's route: starts its activity or calls its method and returns null; a fragment route
     * gives its fragment when asFragment, else opens it in DeepLinkTestDetailActivity. Null too for
     * a link no route knows.
     */
    public static Fragment process(Activity activity, String url, boolean asFragment) {
        // Loading here means routing works even if no one called load beforehand.
        load();
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String route = url.split("\\?")[0];
        for (RouterEntry entry : REGISTRY) {
            if (!entry.url.equals(route)) {
                continue;
            }
            Bundle params = new Bundle();
            // Each query name becomes one string value. A name that repeats keeps only its first
            // value: "?id=7&id=8" gives id="7".
            for (String name : uri.getQueryParameterNames()) {
                params.putString(name, uri.getQueryParameter(name));
            }
            try {
                switch (entry.type) {
                    case ACTIVITY:
                        activity.startActivity(new Intent(activity, entry.clazz).putExtras(params));
                        return null;
                    case FRAGMENT:
                        if (!asFragment) {
                            // This path passes the whole original url under "url", not the parsed
                            // params.
                            activity.startActivity(new Intent(activity, DeepLinkTestDetailActivity.class).putExtra("url", url));
                            return null;
                        }
                        // newInstance needs an accessible no-argument constructor. If it fails,
                        // the error is wrapped below.
                        Fragment fragment = (Fragment) entry.clazz.newInstance();
                        fragment.setArguments(params);
                        return fragment;
                    default:
                        // The null receiver only works for a static method. An exception thrown
                        // inside the method arrives as an InvocationTargetException, so it is
                        // wrapped below as well.
                        entry.clazz.getMethod(entry.method, Activity.class, Uri.class).invoke(null, activity, uri);
                        return null;
                }
            } catch (ReflectiveOperationException e) {
                // Each reflective failure is rethrown unchecked, with the route url in the
                // message.
                throw new IllegalStateException("route " + entry.url, e);
            }
        }
        // A null url or an unmatched route ends here: nothing opens and the result is null.
        return null;
    }
}
