/*
 * Backs a list that always shows exactly one row: the seek bar and comment of one assessment
 * entry, picked from the shared list by the index set through getPosition. The bar and its
 * container are hidden when that entry's isGet is true.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.AssessmentBean;

import java.util.List;

/**
 * 仅作二级item布局 适配器
 */
public class AssessListAdapter extends BaseAdapter {

    private Context context;
    private List<AssessmentBean> assessmentList;
    //记录二级item显示的数据 
    private int mPosition = 0;

    public AssessListAdapter(Context c, List<AssessmentBean> list) {
        this.context = c;
        this.assessmentList = list;

    }

    //获取二级item的坐标值
    public void getPosition(int position) {
        mPosition = position;
    }

    @Override
    public int getCount() {
        // One row regardless of the list size.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        childViewHolder childViewHolder;
        // Inflates and looks up the views only for a new row; a recycled row reads its holder back
        // from the tag.
        if (view == null) {
            childViewHolder = new childViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout
                    .item_chrild_expandable, viewGroup, false);
            childViewHolder.seekbar = ((SeekBar) view.findViewById(R.id.sb_seekBar));
            childViewHolder.tv_comment = ((TextView) view.findViewById(R.id.tv_comment));
            childViewHolder.ll_item = ((LinearLayout) view.findViewById(R.id.ll_item));

            view.setTag(childViewHolder);
        } else {
            childViewHolder = (AssessListAdapter.childViewHolder) view.getTag();
        }
        // With a null or empty list, a recycled row keeps whatever it showed before.
        if (assessmentList != null && assessmentList.size() > 0) {
            AssessmentBean assessmentBean = assessmentList.get(mPosition);

            if (assessmentBean.isGet) {
                childViewHolder.ll_item.setVisibility(View.GONE);
                childViewHolder.seekbar.setVisibility(View.GONE);
            } else {
                childViewHolder.ll_item.setVisibility(View.VISIBLE);
                childViewHolder.seekbar.setVisibility(View.VISIBLE);
            }
            // The cast to int drops any fraction toward zero, so a number of 72.6 sets progress
            // 72.
            int progress = (int) assessmentBean.number;

            childViewHolder.seekbar.setProgress(progress);
            childViewHolder.tv_comment.setText(assessmentBean.commentText);

        }
        return view;
    }

    /**
     * 二级视图 包括：滑动条，解说文字。
     */
    public class childViewHolder {

        SeekBar seekbar;
        TextView tv_comment;

        LinearLayout ll_item;
    }
}
