/*
 * Wraps one RecyclerView row and caches its child views by id, so repeated binds skip
 * findViewById. It also has helpers that load a round image into a child or toggle a child's
 * visibility.
 */
package com.garvoro.accompany.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.garvoro.accompany.utils.ImageLoadUtil;

/**
 * Holder of one data row of BaseRecyleAdapter; finds the row's views by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public View getView(int id) {
        // A miss, including an id with no view, triggers a new search whose result is then stored.
        View view = mViews.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public void setImageLoadRoundImage(int id, String url) {
        ImageLoadUtil.disPlayRoundImage(url, (ImageView) getView(id));
    }

    public void setVisible(int id, boolean visible) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
