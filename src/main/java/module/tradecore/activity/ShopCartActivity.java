/*
 * Lists the cart's goods in GoodsListActivity's row layout and shows their total price, all
 * computed once in onCreate from TradeCore's cart.
 */
package module.tradecore.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import brarilia.protocol.PRODUCT;

import com.garvoro.accompany.R;

import java.math.BigDecimal;

import module.tradecore.TradeCore;

import uikit.component.BaseActivity;

/**
 * The cart: each good put into it with its price, and the total.
 */
public class ShopCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart_activity);
        ((TextView) findViewById(R.id.rest_title)).setText(R.string.shop_cart_title);
        ListView list = (ListView) findViewById(R.id.shop_cart_list);
        list.setEmptyView(findViewById(R.id.shop_cart_empty));
        // BigDecimal keeps the price sum exact: for 19.9 and 5.5 the total is 25.4, shown as 25.40
        // after setScale(2). An empty cart totals 0.00 and shows the empty view.
        BigDecimal total = BigDecimal.ZERO;
        for (PRODUCT product : TradeCore.getInstance().getCartGoods()) {
            total = total.add(new BigDecimal(product.current_price));
        }
        list.setAdapter(new SimpleAdapter(this, GoodsListActivity.rows(this, TradeCore.getInstance().getCartGoods()),
                android.R.layout.simple_list_item_2, GoodsListActivity.ROW_KEYS, GoodsListActivity.ROW_VIEWS));
        ((TextView) findViewById(R.id.shop_cart_total)).setText(getString(R.string.shop_cart_total, total.setScale(2).toPlainString()));
    }
}
