package brarilia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appcore.model.AppDataCenter;

import brarilia.protocol.PRODUCT;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ProductModelsTest extends ShopModelTest {

    private static List<String> ids(List<PRODUCT> products) {
        List<String> ids = new ArrayList<>();
        for (PRODUCT p : products) {
            ids.add(p.id);
        }
        return ids;
    }

    @Test
    public void listSortAndSearch() {
        ProductListModel list = new ProductListModel(app);
        answer(r -> list.getSortProducts(r, 1, 2, "11", null, null, null));
        assertEquals("[102, 101, 103]", ids(list.products).toString());
        answer(r -> list.getSortProducts(r, 2, 2, null, null, null, "手环"));
        assertEquals("[101, 103, 102]", ids(list.products).toString());
        assertEquals("请输入关键字", refusal(r -> list.getSortProducts(r, 0, 0, null, null, null, "")));
    }

    @Test
    public void homeListsBannersCategoriesAndHotKeywords() {
        HomeProductListModel home = new HomeProductListModel(app);
        answer(home::getHomeProductList);
        assertEquals("201", home.hotProducts.get(0).id);
        assertEquals("102", home.newProducts.get(0).id);
        assertEquals("[103, 101, 201]", ids(home.goodProducts).toString());
        assertTrue(AppDataCenter.getInstance().getDefaultData().contains("recently_products"));

        BannerListModel banners = new BannerListModel(app);
        answer(banners::getBannerList);
        assertEquals("营养季", banners.banners.get(0).title);
        assertEquals(2, banners.banners.size());

        ProductCategoryModel categories = new ProductCategoryModel(app);
        answer(r -> categories.getMainGoods(r, null, null));
        assertEquals(8, categories.mainCategories.size());
        assertEquals("体脂秤", categories.mainCategories.get(0).categories.get(1).name);
        answer(r -> categories.getMainGoods(r, "2", null));
        assertEquals("营养保健", categories.mainCategories.get(0).name);

        HotSearchModel hot = new HotSearchModel(app);
        answer(hot::getHotSearch);
        assertEquals(3, hot.keywords.size());
    }

    @Test
    public void infoAccessoriesAndRecommended() {
        ProductInfoModel info = new ProductInfoModel(app);
        answer(r -> info.info(r, "101", null));
        assertEquals("智能手环 B1", info.product.name);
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
        signIn("13800000001", "123456");
        answer(r -> fav.fav(r, "201", null));
        assertTrue(fav.isFavorited);
        answer(r -> fav.fav(r, "104", null));

        ProductFavoritedModel liked = new ProductFavoritedModel(app);
        answer(liked::getGoodsFav);
        assertEquals("[104, 201]", ids(liked.products).toString());
        ProductInfoModel info = new ProductInfoModel(app);
        answer(r -> info.info(r, "201", null));
        assertEquals(1, info.product.is_liked);

        answer(r -> fav.unfav(r, "201", null));
        assertFalse(fav.isFavorited);
        answer(liked::getGoodsFav);
        assertEquals("[104]", ids(liked.products).toString());
    }
}
