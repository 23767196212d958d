/*
 * Shows scale entries as rows of a round avatar and a nickname. Child views are looked up once per
 * row and reused through a holder stored as the view's tag.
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
import com.garvoro.accompany.model.bean.ScaleBean;
import com.garvoro.accompany.utils.ImageLoadUtil;

import java.util.List;

public class ScaleListAdapter extends BaseAdapter {
    /**
     * Kept by reference; a null list yields zero rows.
     */
    List<ScaleBean.DataBean> scaleBeen;
    LayoutInflater inflater;
    Context context;

    public ScaleListAdapter(List<ScaleBean.DataBean> scaleBeen, Context context) {
        this.scaleBeen = scaleBeen;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return scaleBeen == null ? 0 : scaleBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return scaleBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its child views; a recycled row reads its
        // holder from the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_add_staff, parent, false);
            holder = new ViewHolder();
            holder.icon_iv = (ImageView) convertView.findViewById(R.id.lv_staff_head);
            holder.name_tv = (TextView) convertView.findViewById(R.id.tv_friend_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScaleBean.DataBean device = scaleBeen.get(position);
        // The entry's avatar is loaded into the image view as a round image, and its nickname
        // fills the text view.
        ImageLoadUtil.disPlayRoundImage(device.getAvatar(), holder.icon_iv);
        holder.name_tv.setText(device.getNickname());
        return convertView;
    }

    class ViewHolder {
        ImageView icon_iv;
        TextView name_tv;
    }
}
