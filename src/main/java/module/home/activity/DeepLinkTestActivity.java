/*
 * Lists deep-link routes for manual testing. The routes registered with UIRouter are copied into
 * mRegistryList, a fixed set of sample links is appended, and the combined list feeds a
 * DeepLinkTestAdapter shown in an XListView. Pull-to-refresh and load-more are off because the
 * list is built once in onCreate.
 */
package module.home.activity;

import android.os.Bundle;

import bootstrap.router.deepLinking.DeepLinkingUtils;
import bootstrap.router.deepLinking.RouterEntry;
import bootstrap.router.deepLinking.UIRouter;

import com.garvoro.accompany.R;

import java.util.ArrayList;
import java.util.List;

import module.home.adapter.DeepLinkTestAdapter;

import uikit.component.BaseActivity;
import uikit.component.view.XListView;

public class DeepLinkTestActivity extends BaseActivity {

    private XListView mTestListView;
    private DeepLinkTestAdapter mAdapter;
    ArrayList<RouterEntry> mRegistryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.deeplink_test_activity);
        mTestListView = (XListView) findViewById(R.id.test_layout);
        mTestListView.setPullLoadEnable(false);
        mTestListView.setPullRefreshEnable(false);

        UIRouter router = new UIRouter();
        // The static load runs before getRegistrys is read from the instance, so the registry is
        // filled by the time it is copied.
        UIRouter.load();

        List<RouterEntry> registryList = router.getRegistrys();
        mRegistryList.addAll(registryList);

        // Runs after the registry copy, so the sample links come after the registered routes in
        // the list.
        initTestCase();

        mAdapter = new DeepLinkTestAdapter(this, mRegistryList);
        mTestListView.setAdapter(mAdapter);
    }

    /**
     * Each sample is a METHOD entry whose URL is scheme, "://", host, path and query, bound to the
     * named DeepLinkingUtils method; the first, for example, is UISCHEME +
     * "://search/shop?k=sexy", handled by searchShop.
     */
    public void initTestCase() {
        mRegistryList.add(new RouterEntry(UIRouter.UISCHEME + "://" + "search" + "/" + "shop" + "?k=" + "sexy", RouterEntry.Type.METHOD, DeepLinkingUtils.class, "searchShop"));
        mRegistryList.add(new RouterEntry(UIRouter.UISCHEME + "://" + "search" + "/" + "product" + "?k=" + "sexy", RouterEntry.Type.METHOD, DeepLinkingUtils.class, "searchProduct"));
        mRegistryList.add(new RouterEntry(UIRouter.UISCHEME + "://" + "preview" + "/" + "theme" + "?id=" + "1", RouterEntry.Type.METHOD, DeepLinkingUtils.class, "previewTheme"));
        mRegistryList.add(new RouterEntry(UIRouter.UISCHEME + "://" + "preview" + "/" + "theme" + "?url=" + "http://themes.example/492b6150190170a8955a280ba97ddd0d571877e453562.zip", RouterEntry.Type.METHOD, DeepLinkingUtils.class, "previewTheme"));
        mRegistryList.add(new RouterEntry(UIRouter.UISCHEME + "://" + "preview" + "/" + "splash" + "?id=" + "1", RouterEntry.Type.METHOD, DeepLinkingUtils.class, "previewSphash"));
        mRegistryList.add(new RouterEntry(UIRouter.UISCHEME + "://" + "preview" + "/" + "page" + "?name=" + "index1", RouterEntry.Type.METHOD, DeepLinkingUtils.class, "previewPage"));
    }
}
