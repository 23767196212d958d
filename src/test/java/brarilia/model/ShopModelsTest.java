/*
 * Checks shop info and shop watching against the shop server, signed in for watching. It also
 * checks that watching from an Activity leaves no progress dialog showing.
 */
package brarilia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import brarilia.protocol.EcShopWatchApi;
import brarilia.protocol.SHOP;

import com.garvoro.accompany.Wait;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ShopModelsTest extends ShopModelTest {

    /**
     * Joins shop ids with single spaces and trims the trailing one, giving for example "3 1".
     */
    private static String names(List<SHOP> shops) {
        StringBuilder sb = new StringBuilder();
        for (SHOP s : shops) {
            sb.append(s.id).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void infoOfAShopAndOfNone() {
        ShopInfoModel info = new ShopInfoModel(app);
        answer(r -> info.getShopInfo(r, "2"));
        assertEquals("康源营养旗舰店", info.shop.name);
        // Shop 99 does not exist, so the call is refused and its toast text is returned.
        assertEquals("店铺不存在", refusal(r -> info.getShopInfo(r, "99")));
    }

    @Test
    public void watch() {
        signIn("13800000001", "123456");
        ShopFavModel fav = new ShopFavModel(app);
        // Watches shop 3 and then shop 1, and the list keeps that order until unwatching 3 leaves
        // only 1.
        EcShopWatchApi watched = answer(r -> fav.addShopFav(r, "3", null));
        assertTrue(watched.response.is_watching);
        answer(r -> fav.addShopFav(r, "1", null));

        ShopFavoritedModel watching = new ShopFavoritedModel(app);
        answer(watching::getShopFav);
        assertEquals("3 1", names(watching.shops));
        answer(r -> fav.unShopFav(r, "3", null));
        answer(watching::getShopFav);
        assertEquals("1", names(watching.shops));

        // From a screen each watch shows its progress dialog; one dropped by the next goes too.
        ShopFavModel onScreen = new ShopFavModel(Robolectric.setupActivity(Activity.class));
        // The first call's callback is not awaited but the second one is, and after that every
        // dialog shown must end up hidden.
        onScreen.addShopFav(r -> { }, "3", null);
        answer(r -> onScreen.addShopFav(r, "2", null));
        Wait.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
