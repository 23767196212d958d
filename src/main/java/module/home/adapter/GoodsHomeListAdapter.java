/*
 * Turns a product list into two-line rows showing name and price. A row's click starts
 * GoodsDetailActivity with the product id under PRODUCT_ID. CardDefaultView also calls getView
 * directly to build static lists.
 */
package module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brarilia.protocol.PRODUCT;

import com.garvoro.accompany.R;

import java.util.ArrayList;

import module.tradecore.activity.GoodsDetailActivity;

/**
 * The rows of a home product list: each product's name and price; a tap opens its details.
 */
public class GoodsHomeListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<PRODUCT> mProducts;

    /**
     * The caller's list is kept without copying, so getCount follows later changes to it.
     */
    public GoodsHomeListAdapter(Context context, ArrayList<PRODUCT> products) {
        mContext = context;
        mProducts = products;
    }

    @Override
    public int getCount() {
        return mProducts.size();
    }

    @Override
    public PRODUCT getItem(int position) {
        return mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it is not tied to a product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null when CardDefaultView calls this, and then a fresh row is inflated.
        // inflate is told not to attach it, so the caller adds it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The second line comes from the goods_price format string, with current_price as its
        // argument.
        final PRODUCT product = mProducts.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(product.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(mContext.getString(R.string.goods_price, product.current_price));
        // The listener is replaced on each call, so a recycled row opens the product now at its
        // position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id travels in the intent; the detail screen reads it under PRODUCT_ID.
                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                        .putExtra(GoodsDetailActivity.PRODUCT_ID, product.id));
            }
        });
        return row;
    }
}
