/*
 * Binds each staff entry to a round avatar, and shows an arrow image only for entries flagged as
 * checked.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.BaseRecyleAdapter;
import com.garvoro.accompany.base.BaseViewHolder;
import com.garvoro.accompany.model.bean.SfaffIconBean;

import java.util.List;

public class StaffInformationAdapter extends BaseRecyleAdapter<SfaffIconBean> {
    private List<SfaffIconBean> mDataList;
    public StaffInformationAdapter(Context mContext, List<SfaffIconBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
        // The same list is handed to the base class, so checked flags changed by the caller show
        // up when entries are bound again.
        this.mDataList = mDatas;

    }

    @Override
    protected void convert(Context mContext, BaseViewHolder holder, SfaffIconBean sfaffIconBean, int position) {
        holder.setImageLoadRoundImage(R.id.iv_tou,sfaffIconBean.getAvater());
        // Visibility is set in both branches so that a view's arrow always reflects the current
        // entry, even when the view was bound before.
        if(mDataList.get(position).isChecked()){
         holder.setVisible(R.id.iv_jiantou,true);
        }else{
            holder.setVisible(R.id.iv_jiantou,false);
        }
    }
}
