/*
 * Turns a list of measurement items into rows, each with an icon, a name, and either a loading
 * spinner or a state image. The list given to the constructor is held directly, and removeItem
 * overwrites one entry's fields before asking the list to redraw.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.HealthMeasureBean;

import java.util.List;

public class HealthMeasureAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as given, not copied, so outside changes to this list show after a notify.
     */
    private List<HealthMeasureBean> mData;

    public HealthMeasureAdapter(Context context, List<HealthMeasureBean> dataList) {
        this.context = context;
        this.mData = dataList;
    }

    /**
     * Nothing is removed here: the state, icon and name of the given bean are copied into the
     * entry at position, which must be in range, and then the list is redrawn.
     */
    public void removeItem(HealthMeasureBean healthMeasureBean,int position) {
        mData.get(position).setState(healthMeasureBean.getState());
        mData.get(position).setIcon(healthMeasureBean.getIcon());
        mData.get(position).setName(healthMeasureBean.getName());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_measure_health, parent, false);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_measure_name);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_measure_icon);
            viewHolder.img_state = (ImageView) convertView.findViewById(R.id.iv_measure_state);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading_process_dialog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HealthMeasureBean healthMeasureBean=mData.get(position);
        viewHolder. imageView.setImageResource(healthMeasureBean.getIcon());
        viewHolder. textView.setText(healthMeasureBean.getName());
        // State 0 shows the spinner and hides the state image, and any other value does the
        // reverse. Both views are set on every bind so a recycled row never keeps the old
        // combination.
        if (healthMeasureBean.getState() == 0) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.img_state.setVisibility(View.GONE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.img_state.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Row views, looked up once at inflation and kept in the tag.
     */
    static class ViewHolder {
        TextView textView;
        ImageView imageView;
        ImageView img_state;
        ProgressBar progressBar;
    }
}
