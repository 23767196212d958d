/*
 * Lists goods or shops in a two-line list and opens a good's details when it is tapped. onCreate
 * reads the extras and starts one of two searches, keeping mGoods to remember which.
 * OnHttpResponse turns that model's results into title/text rows for a SimpleAdapter, and
 * onItemClick maps a tapped row back to the product at the same index. rows and the ROW_ constants
 * are package-wide so that ShopCartActivity shows cart goods the same way.
 */
package module.tradecore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import brarilia.model.ProductListModel;
import brarilia.model.ShopSearchListModel;
import brarilia.protocol.CATEGORY;
import brarilia.protocol.PRODUCT;
import brarilia.protocol.SHOP;

import com.garvoro.accompany.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uikit.component.BaseActivity;

/**
 * The goods of a category ("product_category") or that a keyword finds ("keyword"); with "isgoods"
 * false, the shops that the keyword finds. A good opens its details.
 */
public class GoodsListActivity extends BaseActivity implements HttpApiResponse, AdapterView.OnItemClickListener {

    public static final String KEYWORD = "keyword";
    public static final String IS_GOODS = "isgoods";
    public static final String PRODUCT_CATEGORY = "product_category";

    /**
     * Row map keys paired by index with the two text views of simple_list_item_2: title goes to
     * text1, text goes to text2.
     */
    static final String[] ROW_KEYS = {"title", "text"};
    static final int[] ROW_VIEWS = {android.R.id.text1, android.R.id.text2};

    private boolean mGoods;
    private ProductListModel mProductListModel;
    private ShopSearchListModel mShopSearchListModel;
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_activity);
        // Without the extra, the screen lists goods.
        mGoods = getIntent().getBooleanExtra(IS_GOODS, true);
        String keyword = getIntent().getStringExtra(KEYWORD);
        CATEGORY category = (CATEGORY) getIntent().getSerializableExtra(PRODUCT_CATEGORY);
        ((TextView) findViewById(R.id.rest_title)).setText(keyword != null ? keyword
                : getString(mGoods ? R.string.goods_list_title : R.string.shop_list_title));
        mList = (ListView) findViewById(R.id.goods_list);
        mList.setOnItemClickListener(this);
        if (mGoods) {
            mProductListModel = new ProductListModel(this);
            // A category search sends the category's id, otherwise null; the keyword is null when
            // the screen is opened by category alone.
            mProductListModel.getSortProducts(this, 0, 0, category == null ? null : category.id, null, null, keyword);
        } else {
            mShopSearchListModel = new ShopSearchListModel(this);
            mShopSearchListModel.getSearchShops(this, 0, 0, null, null, keyword);
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        List<Map<String, String>> rows;
        if (mGoods) {
            rows = rows(this, mProductListModel.products);
        } else {
            rows = new ArrayList<>();
            for (SHOP shop : mShopSearchListModel.shops) {
                rows.add(row(shop.name, shop.desc));
            }
        }
        // Each reply replaces the adapter with fresh rows rather than adding to the old ones.
        mList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, ROW_KEYS, ROW_VIEWS));
        // Set only after a reply: with no adapter, the empty view would show at once, so the empty
        // message waits until a search has actually returned nothing.
        mList.setEmptyView(findViewById(R.id.goods_list_empty));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shop rows lead nowhere when tapped.
        if (mGoods) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            // The list has no header, so position is the index into products, in the same order
            // that rows built them.
            intent.putExtra(GoodsDetailActivity.PRODUCT_ID, mProductListModel.products.get(position).id);
            startActivity(intent);
        }
    }

    /** The rows of goods: name, and price. */
    static List<Map<String, String>> rows(Context context, List<PRODUCT> products) {
        // One row per product, in list order; an empty list gives no rows. The text is
        // current_price formatted by goods_price.
        List<Map<String, String>> rows = new ArrayList<>();
        for (PRODUCT product : products) {
            rows.add(row(product.name, context.getString(R.string.goods_price, product.current_price)));
        }
        return rows;
    }

    private static Map<String, String> row(String title, String text) {
        Map<String, String> row = new HashMap<>();
        row.put(ROW_KEYS[0], title);
        row.put(ROW_KEYS[1], text);
        return row;
    }
}
