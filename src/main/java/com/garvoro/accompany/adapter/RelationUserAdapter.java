/*
 * Lists linked users with an avatar and nickname. For each row, it shows either an already-agreed
 * label or an agree button, depending on the relation status. Tapping the agree button reports the
 * row's position to the listener set through setOnItemClickListener, which must be registered
 * before any button is tapped. Rows are split into two view types by status, so a recycled view is
 * handed back to a row of the same type.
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
import com.garvoro.accompany.model.bean.RelationUserBean;
import com.garvoro.accompany.utils.ImageLoadUtil;

import java.util.List;

public class RelationUserAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference; a null list yields zero rows.
     */
    private List<RelationUserBean.DataBean> dataBeanList;
    /**
     * Receives agree-button taps; stays null until setOnItemClickListener is called.
     */
    private  OnItemClickListener mListener;

    public RelationUserAdapter(Context context,List<RelationUserBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        String state = dataBeanList.get(position).getRelationStatus();
        // "success" maps to type 0 and "confirm" to type 1; any other non-null status defaults to
        // 0. The status must not be null, since switching on a null String throws
        // NullPointerException.
        int flag = 0;
        switch (state){
            case "success":flag=0; break;
            case "confirm":flag = 1;break;
        }
        return flag;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // Both view types inflate the same layout; which label shows is decided per bind
            // below.
            convertView = inflater.inflate(R.layout.item_link, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_link_icon);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_link_nickname);
            viewHolder.sure = (TextView) convertView.findViewById(R.id.tv_agree);
            viewHolder.already_sure = (TextView) convertView.findViewById(R.id.tv_agreed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RelationUserBean.DataBean dataBean = dataBeanList.get(position);

        viewHolder.nickname.setText(dataBean.getUserNickname());
        ImageLoadUtil.disPlayRoundImage(dataBean.getPeerUserAvatar(),viewHolder.icon);
        String state = dataBean.getRelationStatus();

        // Putting the literal first means a null status does not throw here and lands in the
        // agree-button branch.
        if ("success".equals(state)){
            viewHolder.already_sure.setVisibility(View.VISIBLE);
            viewHolder.sure.setVisibility(View.GONE);
        }else{
            viewHolder.already_sure.setVisibility(View.GONE);
            viewHolder.sure.setVisibility(View.VISIBLE);
            // The listener is attached on every bind, so a recycled button reports the current
            // row's position rather than the row it was first built for.
            viewHolder.sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position);
                }
            });
        }

        return convertView;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
    public class ViewHolder{
        ImageView icon;
        TextView nickname;
        TextView sure;
        TextView already_sure;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
