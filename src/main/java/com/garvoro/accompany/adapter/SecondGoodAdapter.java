/*
 * Fills the grid of subcategories with each one's picture resource and name. It uses the
 * view-holder pattern: each row view is inflated once and its child views are looked up once, and
 * then it is rebound for every position the list view reuses it for.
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
import com.garvoro.accompany.model.bean.ShopCategoryBean;

import java.util.ArrayList;

/**
 * Right pane of the category browser: each subcategory's bundled picture and name. It shows the
 * caller's list, which the caller refills and then notifies.
 */
public class SecondGoodAdapter extends BaseAdapter {

    private ArrayList<ShopCategoryBean.CategoriesBean> categoriesBeans;
    private Context context;

    public SecondGoodAdapter(Context context, ArrayList<ShopCategoryBean.CategoriesBean> list) {
        this.context = context;
        this.categoriesBeans = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows instead of failing.
        return categoriesBeans == null ? 0 : categoriesBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return categoriesBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row view builds the holder and stores it as the view's tag; a
        // recycled view gets its holder back from the tag, so findViewById is not repeated while
        // scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            // The parent supplies the layout params, but the view is not attached to it; the grid
            // attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_second_item, parent, false);
            holder.mPic = (ImageView) convertView.findViewById(R.id.goods_second_pic);
            holder.mName = (TextView) convertView.findViewById(R.id.goods_second_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCategoryBean.CategoriesBean categoriesBean = categoriesBeans.get(position);
        // A subcategory that addPhoto found no picture for shows none.
        holder.mPic.setImageResource(categoriesBean.getLocalPic());
        holder.mName.setText(categoriesBean.getName());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class ViewHolder {
        public ImageView mPic;
        public TextView mName;
    }
}
