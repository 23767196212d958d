/*
 * Lists the target weights as centred text rows built in code, with no layout file, and paints the
 * row at selectItem green and the others in the normal text colour. The selection is read only
 * while rows are drawn, so a caller that changes it must refresh the list.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvoro.accompany.R;

import java.util.List;

/**
 * The target weights of WeightTargetPopWindow, in kg; the selected one is shown in green.
 */
public class WeightPopWindowAdapter extends BaseAdapter {

    private List<Integer> mData;
    private Context context;
    /**
     * A value of -1 means no row is selected, so every row uses color3 until setSelectItem is
     * called.
     */
    private int selectItem = -1;

    public WeightPopWindowAdapter(List<Integer> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    /**
     * Takes a row position, not a weight; the new colour shows only after notifyDataSetChanged
     * redraws the rows.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews created here, so a recycled view can be cast directly.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            // AbsListView.LayoutParams because the parent is a list view; the height comes from
            // the btn_height dimension.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.btn_height)));
        }
        // For example, 60 shows as "60kg".
        textView.setText(mData.get(position) + "kg");
        textView.setTextColor(context.getResources().getColor(position == selectItem ? R.color.colorGreen : R.color.color3));
        return textView;
    }
}
