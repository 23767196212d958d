/*
 * Exercises the Shop tab (index 2). It waits for two banner dots and a grid of four hot products,
 * clicks each banner page and records the screen it opens, and opens a product from the grid. The
 * cart asks for a login first and opens only once signed in. The category screen is then built
 * from the intent the tab started; switching its main category changes the sublist, and a
 * subcategory opens its goods list. The search entry is checked, and the last tile opens the last
 * category.
 */
package com.garvoro.accompany.view.fragment.home;

import static com.garvoro.accompany.view.activity.login.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import brarilia.protocol.CATEGORY;

import com.garvoro.accompany.Accounts;
import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.StartTest;
import com.garvoro.accompany.Wait;
import com.garvoro.accompany.model.bean.ShopCategoryBean;
import com.garvoro.accompany.model.bean.ShoppingHotBean;
import com.garvoro.accompany.view.activity.ShopCaregoryActivity1;
import com.garvoro.accompany.view.activity.login.LoginActivity;

import module.tradecore.activity.GoodsDetailActivity;
import java.util.ArrayList;

import java.util.List;

import module.tradecore.activity.GoodsListActivity;
import module.tradecore.activity.SearchActivity;
import module.tradecore.activity.ShopCartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.RealTabHost;

/** The Shop tab: banners and hot products, a product's details, the cart, categories with their goods, search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ShopTabTest {

    @After
    public void tearDown() {
        StartTest.finish();
    }


    @Test
    public void showsTheShopAndOpensItsScreens() {
        Activity main = StartTest.launch();
        StartTest.tab(main, 2);
        ViewGroup dots = main.findViewById(R.id.ll_lunbo_ll);
        GridView products = main.findViewById(R.id.recycler_shop);
        // The dots are added with the banners and the adapter is set after the hot products load,
        // so both must hold before the grid is counted.
        Wait.until(() -> dots.getChildCount() == 2 && products.getAdapter() != null);
        assertEquals(4, products.getAdapter().getCount());
        Screenshots.save(main, "tab_shop");
        // a banner with a mall product link opens that product
        ViewGroup banners = main.findViewById(R.id.viewpager);
        List<String> opened = new ArrayList<>();
        // Every banner child is clicked, and each started intent is logged as its class name and
        // product_id, so the check below does not depend on the banner order.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // getShortClassName drops the package prefix only when the class lies in the app's own
            // package, so an activity outside it keeps its full name, as the expected entry does.
            opened.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra("product_id"));
        }
        // The message shows every opened entry if the expected product link is not among them.
        assertTrue(opened.toString(), opened.contains("module.tradecore.activity.GoodsDetailActivity 102"));
        shadowOf(products).performItemClick(1);
        // The product_id passed on equals the id of the grid item at position 1.
        assertEquals(((ShoppingHotBean) products.getAdapter().getItem(1)).getId(),
                next(main, GoodsDetailActivity.class).getStringExtra("product_id"));
        // Before a login the cart opens the login screen; after Accounts.logIn the same click
        // opens the cart.
        click(main, R.id.iv_shopCar);
        next(main, LoginActivity.class);
        Accounts.logIn();
        click(main, R.id.iv_shopCar);
        next(main, ShopCartActivity.class);

        click(main, R.id.ll_shop_child);
        // The tab only records the intent; building the activity from it with setup runs its
        // lifecycle, so its lists start loading.
        ShopCaregoryActivity1 categories = Robolectric.buildActivity(ShopCaregoryActivity1.class,
                next(main, ShopCaregoryActivity1.class)).setup().get();
        ListView sub = categories.findViewById(R.id.category_sublist);
        // The sublist fills from the server asynchronously; the first main category has two
        // subcategories, the first being 蛋白粉.
        Wait.until(() -> sub.getAdapter().getCount() == 2);
        assertEquals("蛋白粉", ((ShopCategoryBean.CategoriesBean) sub.getAdapter().getItem(0)).getName());
        Screenshots.save(categories, "shop_category");
        shadowOf((ListView) categories.findViewById(R.id.category_mainlist)).performItemClick(0);
        // No wait follows the click, so the sublist already holds the chosen main category's
        // children when performItemClick returns.
        assertEquals("手环", ((ShopCategoryBean.CategoriesBean) sub.getAdapter().getItem(0)).getName());
        shadowOf(sub).performItemClick(0);
        Intent goods = next(categories, GoodsListActivity.class);
        // The goods list receives the subcategory as a serialized CATEGORY whose id is 11.
        assertEquals("11", ((CATEGORY) goods.getSerializableExtra("product_category")).id);
        // Built from that intent, the goods list loads three goods for the subcategory.
        ListView list = Robolectric.buildActivity(GoodsListActivity.class, goods).setup().get().findViewById(R.id.goods_list);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        click(categories, R.id.category_search);
        next(categories, SearchActivity.class);

        // the last tile opens the last of the shop's eight categories
        click(main, R.id.ll_shop_more);
        ShopCaregoryActivity1 more = Robolectric.buildActivity(ShopCaregoryActivity1.class,
                next(main, ShopCaregoryActivity1.class)).setup().get();
        ListView moreSub = more.findViewById(R.id.category_sublist);
        // The last category has a single subcategory.
        Wait.until(() -> moreSub.getAdapter().getCount() == 1);
        assertEquals("智能手表", ((ShopCategoryBean.CategoriesBean) moreSub.getAdapter().getItem(0)).getName());
    }

    /** The screen the activity opened last, which must be of this class. */
    private static Intent next(Activity activity, Class<?> screen) {
        // Same queue as in the other tab tests: the call takes the oldest started intent, and a
        // null fails on getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
