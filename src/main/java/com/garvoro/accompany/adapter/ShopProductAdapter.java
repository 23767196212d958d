/*
 * Fills the shop tab's grid of hot products, binding each ShoppingHotBean's large picture, name
 * and price to a recycled row. Child views are found once per inflated row and kept in a
 * ViewHolder tag, and every later reuse only rebinds data for the new position.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.ShoppingHotBean;
import com.garvoro.accompany.utils.ImageLoadUtil;

import java.util.List;

/**
 * The shop tab's hot-product grid: each product's picture, name and price.
 */
public class ShopProductAdapter extends BaseAdapter {

    private List<ShoppingHotBean> shoppingHotBeans;
    private LayoutInflater inflater;

    public ShopProductAdapter(List<ShoppingHotBean> list, Context context) {
        this.shoppingHotBeans = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return shoppingHotBeans == null ? 0 : shoppingHotBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingHotBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three child views are looked up once; a recycled row reads
        // them back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_product, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_product_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShoppingHotBean bean = shoppingHotBeans.get(position);
        // Every reuse loads the picture again for the new position, so a recycled row does not
        // keep the picture of the product it showed before.
        ImageLoadUtil.disPlayImage(bean.getLarge(), holder.image);
        holder.name.setText(bean.getName());
        // The price is shown as the yuan sign followed by the string form of getPrice, for example
        // 99 becomes ¥99.
        holder.price.setText("¥" + bean.getPrice());
        return convertView;
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to the adapter.
     */
    class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
