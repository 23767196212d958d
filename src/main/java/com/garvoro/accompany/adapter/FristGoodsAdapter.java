/*
 * Lists shop categories so that exactly one row, the one at selectedPosition, is drawn as
 * selected. The selected row shows a blue marker and a point image, a white background and the
 * theme's primary text color. Other rows show a gray marker, a light gray background and the
 * theme's text color. setSelectItem only stores the index, so the new choice appears when getView
 * next runs for the affected rows.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.ShopCategoryBean;

import java.util.List;

public class FristGoodsAdapter extends BaseAdapter {

    private List<ShopCategoryBean> shopCategoryBeanList;

    private Context context;
    /**
     * Starts at 0, so the first row is selected until setSelectItem is called.
     */
    private int selectedPosition; // 选中的位置


    // 初始化adapter
    public FristGoodsAdapter(Context context, List<ShopCategoryBean> list) {
        this.context = context;
        this.shopCategoryBeanList = list;
    }

    // 数据条数
    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached.
        return shopCategoryBeanList == null ? 0 : shopCategoryBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopCategoryBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 一个Item显示内容的实现
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookups happen only for a new row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            // 没有可重用的View,创建一个item ，并且加载视图
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_first_item, parent, false);

            holder.mName = (TextView) convertView.findViewById(R.id.goods_main_name);

            holder.mBlue = convertView.findViewById(R.id.goods_main_blue);
            holder.mImageMore = (ImageView) convertView.findViewById(R.id.goods_main_point);

            holder.mGray = convertView.findViewById(R.id.goods_main_gray);

            holder.layout = (LinearLayout) convertView.findViewById(R.id.goods_main_layout);
            //为这个View 设置标签,缓存holder
            convertView.setTag(holder);


        } else {
            //有可重用的View,用之
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCategoryBean shopCategoryBean=shopCategoryBeanList.get(position);
        holder.mName.setText(shopCategoryBean.getName());//商品分类名字


        //判断是否被选中
        if (selectedPosition == position) {
            holder.mGray.setVisibility(View.GONE);
            holder.mBlue.setVisibility(View.VISIBLE);
            holder.mImageMore.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.mName.setTextColor(ThemeCenter.getInstance().getPrimaryColor());
        } else {
            holder.mBlue.setVisibility(View.GONE);
            holder.mImageMore.setVisibility(View.GONE);
            holder.mGray.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(Color.parseColor("#f6f6f6"));
            holder.mName.setTextColor(ThemeCenter.getInstance().getTextColor());

        }


        return convertView;
    }



    /**
     * 设置选中
     *
     * @param position 选中的位置
     */
    public void setSelectItem(int position) {
        // There is no range check; a value that matches no row leaves every row unselected.
        selectedPosition = position;
    }


    // 缓存item中的控件，便于重用
    public static class ViewHolder {
        public TextView mName;
        public View mBlue;
        public ImageView mImageMore;
        public View mGray;
        public LinearLayout layout;
    }

}
