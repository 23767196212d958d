/*
 * Turns related-user records into popup rows, each with a round avatar and a name field. A row
 * shows the relation nickname when one is set and otherwise the user's own nickname. The name
 * field is an EditText, but every bind makes it non-focusable and non-clickable, so it only
 * displays text; an edit flag and a name callback can be set from outside.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.RelationUserBean;
import com.garvoro.accompany.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthPopWindowAdapter extends BaseAdapter {
    public HashMap<Integer, String> contents = new HashMap<>();
    private List<RelationUserBean.DataBean> dataBeanList = new ArrayList<>();
    private boolean isEdit = false;
    private Context context;
    private SetEditName setEditName;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, replacing the empty default.
     */
    public HealthPopWindowAdapter(Context context, List<RelationUserBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setEditState(boolean isedit) {
        this.isEdit = isedit;
    }

    public void setOnItemEditName(SetEditName setEditName) {
        this.setEditName = setEditName;
    }

    @Override
    public int getCount() {
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_health_popwindow, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.rv_popwindow);
            viewHolder.name = (EditText) convertView.findViewById(R.id.tv_friend_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RelationUserBean.DataBean dataBean = dataBeanList.get(position);
        // Focus and click are turned off on every bind, so a recycled row never stays editable.
        viewHolder.name.setFocusableInTouchMode(false);
        viewHolder.name.setFocusable(false);
        viewHolder.name.setClickable(false);
        if (dataBean != null) {
            // A null or empty relation nickname falls back to the user nickname. A null record
            // leaves the recycled row's text and avatar unchanged.
            if (dataBean.getRelationNickname() != null && !dataBean.getRelationNickname().equals("")) {
                viewHolder.name.setText(dataBean.getRelationNickname());
            } else {
                viewHolder.name.setText(dataBean.getUserNickname());
            }
            ImageLoadUtil.disPlayRoundImage(dataBean.getPeerUserAvatar(), viewHolder.icon);
        }
        return convertView;
    }

    /**
     * Callback that takes a row position and a name; it is stored by setOnItemEditName.
     */
    public interface SetEditName {
        public void onItemClick(int position, String name);
    }

    /**
     * Row views, looked up once at inflation and kept in the tag.
     */
    public static class ViewHolder {
        ImageView icon;
        EditText name;
    }
}
