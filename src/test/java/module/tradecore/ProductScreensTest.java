/*
 * Opens the shop's product activities under Robolectric, waits with Wait.until for their data to
 * load, and checks the names, prices, rows and totals they show, saving a screenshot of each. A
 * screen change is followed by taking the intent the activity started from its shadow and building
 * the target activity from that intent with open. The three tests cover a product detail whose
 * add-to-cart fills the cart, a category list whose first row opens a product's detail, and a
 * search by a hot keyword or by a typed word.
 */
package module.tradecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import brarilia.protocol.CATEGORY;

import com.garvoro.accompany.R;
import com.garvoro.accompany.Screenshots;
import com.garvoro.accompany.Wait;

import java.util.Map;

import module.tradecore.activity.GoodsDetailActivity;
import module.tradecore.activity.GoodsListActivity;
import module.tradecore.activity.SearchActivity;
import module.tradecore.activity.ShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The shop's product screens against the shop server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductScreensTest {

    /**
     * setClass overwrites the intent's component, so both a bare new Intent() and an intent
     * captured from another activity open the given screen; setup() then runs the lifecycle up to
     * visible.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A row that is a Map gives its "title" entry; String.valueOf turns a missing entry into
     * "null". Any other item gives its own toString, so the same helper reads both kinds of
     * adapter.
     */
    private static String row(ListView list, int position) {
        Object item = list.getAdapter().getItem(position);
        return item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("title")) : String.valueOf(item);
    }

    @Test
    public void detailsPutIntoTheCart() {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("product_id", "101"));
        // The test treats the add-to-cart button becoming enabled as the sign that the product's
        // details have arrived.
        Wait.until(() -> detail.findViewById(R.id.goods_detail_add_cart).isEnabled());
        assertEquals("智能手环 B1", text(detail, R.id.goods_detail_name));
        assertEquals("¥199.00", text(detail, R.id.goods_detail_price));
        Screenshots.save(detail, "goods_detail");
        detail.findViewById(R.id.goods_detail_add_cart).performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

        // This only starts an activity; Robolectric does not create it, so the cart is built below
        // from the captured intent.
        TradeCore.getInstance().toShopCartActivity(detail);
        Intent next = shadowOf(detail).getNextStartedActivity();
        ShopCartActivity cart = open(ShopCartActivity.class, next);
        ListView list = cart.findViewById(R.id.shop_cart_list);
        assertEquals("智能手环 B1", row(list, 0));
        // The total must equal the one product's price, which holds only if the cart contains
        // exactly the single item added above.
        assertEquals("合计：¥199.00", text(cart, R.id.shop_cart_total));
        Screenshots.save(cart, "shop_cart");
    }

    @Test
    public void aCategorysGoodsOpenTheirDetails() {
        CATEGORY category = new CATEGORY();
        category.id = "11";
        // The category is passed both as an object and as the numeric "CATEGORY_ID" extra, with
        // "isgoods" set to true.
        GoodsListActivity goods = open(GoodsListActivity.class, new Intent()
                .putExtra("product_category", category).putExtra("CATEGORY_ID", 11).putExtra("isgoods", true));
        ListView list = goods.findViewById(R.id.goods_list);
        Wait.until(() -> list.getAdapter() != null);
        Screenshots.save(goods, "goods_list");
        // Clicks the first row through the list's item-click listener, as a tap on it would.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Only the prefix is checked, so any product id starting with "10", for example "101",
        // passes.
        assertTrue(next.getStringExtra("product_id").startsWith("10"));
    }

    @Test
    public void searchByHotKeywordOrTypedWord() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        ListView hot = search.findViewById(R.id.search_hot_list);
        Wait.until(() -> hot.getAdapter() != null);
        assertEquals("手环", row(hot, 0));
        Screenshots.save(search, "search");
        shadowOf(hot).performItemClick(0);
        // getNextStartedActivity removes the intent it returns, so the keyword screen's intent is
        // used up here and the next call yields the search button's intent.
        assertEquals("手环", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        ((TextView) search.findViewById(R.id.search_input)).setText("蛋白");
        search.findViewById(R.id.search_button).performClick();
        GoodsListActivity found = open(GoodsListActivity.class, shadowOf(search).getNextStartedActivity());
        ListView list = found.findViewById(R.id.goods_list);
        Wait.until(() -> list.getAdapter() != null);
        assertTrue(row(list, 0).contains("蛋白"));
        // The typed word must also appear as the result list's title, not only inside the first
        // row.
        assertEquals("蛋白", text(found, R.id.rest_title));
    }
}
