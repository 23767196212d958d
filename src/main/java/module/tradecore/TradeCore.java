package module.tradecore;

import android.content.Context;
import android.content.Intent;

import brarilia.protocol.PRODUCT;

import java.util.ArrayList;

import module.tradecore.activity.ShopCartActivity;

/**
 * The shop's trade part (cart and orders), set up once at the app's start. The cart holds the
 * goods put into it in this run.
 */
public class TradeCore {

    private static TradeCore instance;

    private final Context context;
    private final ArrayList<PRODUCT> cartGoods = new ArrayList<>();

    private TradeCore(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new TradeCore(context.getApplicationContext());
    }

    public static TradeCore getInstance() {
        return instance;
    }

    public void addToCart(PRODUCT product) {
        cartGoods.add(product);
    }

    public ArrayList<PRODUCT> getCartGoods() {
        return cartGoods;
    }

    public void toShopCartActivity(Context from) {
        from.startActivity(new Intent(from, ShopCartActivity.class));
    }
}
