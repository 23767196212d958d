/*
 * Checks the product calls against the shop server: categories, product info, accessories,
 * recommendations and favourites. Lists are compared through their ids, in the order the server
 * returns them.
 */
package brarilia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import brarilia.protocol.PRODUCT;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ProductModelsTest extends ShopModelTest {

    /**
     * Collects product ids in list order, so that toString gives a form like [102, 103].
     */
    private static List<String> ids(List<PRODUCT> products) {
        List<String> ids = new ArrayList<>();
        for (PRODUCT p : products) {
            ids.add(p.id);
        }
        return ids;
    }

    @Test
    public void categoriesAndTheChildrenOfOne() {
        ProductCategoryModel categories = new ProductCategoryModel(app);
        // With no parent there are eight main categories, and with parent "2" the first main
        // category becomes the one named below.
        answer(r -> categories.getMainGoods(r, null, null));
        assertEquals(8, categories.mainCategories.size());
        assertEquals("体脂秤", categories.mainCategories.get(0).categories.get(1).name);
        answer(r -> categories.getMainGoods(r, "2", null));
        assertEquals("营养保健", categories.mainCategories.get(0).name);
    }

    @Test
    public void anUnknownProductAccessoriesAndRecommended() {
        ProductInfoModel info = new ProductInfoModel(app);
        // An unknown id still answers, with a null product rather than a refusal.
        answer(r -> info.info(r, "999", null));
        assertNull(info.product);

        ProductAccessoryModel accessories = new ProductAccessoryModel(app);
        answer(r -> accessories.accessoryList(r, "101"));
        assertEquals("[103]", ids(accessories.products).toString());

        ProductRecommendModel recommend = new ProductRecommendModel(app);
        answer(r -> recommend.recommend(r, "101", null, false));
        assertEquals("[102, 103, 104]", ids(recommend.products).toString());
    }

    @Test
    public void favourites() {
        ProductFavModel fav = new ProductFavModel(app);
        // The model is built before signing in, and only its calls need the session.
        signIn("13800000001", "123456");
        answer(r -> fav.fav(r, "201", null));
        assertTrue(fav.isFavorited);
        answer(r -> fav.fav(r, "104", null));

        ProductFavoritedModel liked = new ProductFavoritedModel(app);
        answer(liked::getGoodsFav);
        // 104 is listed before 201 even though 201 was favourited first.
        assertEquals("[104, 201]", ids(liked.products).toString());
        ProductInfoModel info = new ProductInfoModel(app);
        answer(r -> info.info(r, "201", null));
        // A favourited product reads is_liked 1.
        assertEquals(1, info.product.is_liked);

        // Unfavouriting turns isFavorited back to false and drops 201 from the list.
        answer(r -> fav.unfav(r, "201", null));
        assertFalse(fav.isFavorited);
        answer(liked::getGoodsFav);
        assertEquals("[104]", ids(liked.products).toString());
    }
}
