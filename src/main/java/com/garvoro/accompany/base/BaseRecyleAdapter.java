/*
 * Adapts a list of items to a RecyclerView, inflating one layout per data row and passing each
 * bound row to the subclass's convert method. Header views are stacked into a single vertical
 * LinearLayout row before the data, and footer views into one row after it, so the header and the
 * footer each add at most one position. getItemViewType and onBindViewHolder both map adapter
 * positions to list indexes by subtracting the header count. Click listeners for the whole row,
 * for long presses and for child views with registered ids are attached during each bind and
 * report the list index, not the adapter position.
 */
package com.garvoro.accompany.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyleAdapter<T> extends RecyclerView.Adapter {

    private Context mContext;
    private List<T> mDatas;
    private int mLayoutId;
    /**
     * Keyed by view id, with at most one listener per id; see setOnItemViewClickListener.
     */
    private SparseArray<ItemViewClickListener> onClickListeners;//item中各items的点击事件在他得实例中去设置。
    private OnItemClickListener mItemClickListener;
    private onLongItemClickListener mLongItemClickListener;
    private OnFootViewClickListener mFootViewClickListener;
    /**
     * View types for the header row, the footer row and data rows; the values only need to differ
     * from each other.
     */
    private final static int TYPE_HEADVIEW = 100;
    private final static int TYPE_FOOTVIEW = 101;
    private final static int TYPE_ITEM = 102;

    /**
     * All views in each list share one container row, so getHeaderCount and getFootCount count
     * that row, not the views.
     */
    private List<View> headerViews = new ArrayList<>();
    private List<View> footViews = new ArrayList<>();



    /**
     * The list is kept by reference, so updateData and addAll change the caller's list as well.
     */
    public BaseRecyleAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
        onClickListeners=new SparseArray<>();
    }



    public void addHeaderView(View headerView){
        headerViews.add(headerView);
        notifyDataSetChanged();
    }

    public void addFootView(View footView){
        footViews.add(footView);
        notifyDataSetChanged();
    }

    public void updateData(List<T> datas) {
        // Clearing before addAll replaces the content; e.g. a list of 3 updated with 2 items ends
        // up holding just those 2.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addAll(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADVIEW) {
            holder = new HeadViewHolder(createHeaderOrFootView(headerViews));
        } else if (viewType == TYPE_FOOTVIEW) {
             holder = new FootViewHolder(createHeaderOrFootView(footViews));
        } else {
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new BaseViewHolder(view);

        }
        return holder;
    }

    /**
     * Builds the container row for either list, header or footer, despite the parameter name.
     */
    private View createHeaderOrFootView(List<View> headerViews) {
        LinearLayout headView = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        headView.setOrientation(LinearLayout.VERTICAL);
        for (View view : headerViews) {
            headView.addView(view);
        }
        return headView;
    }

    public int getHeaderCount() {
        // Returns 1 when any header view exists and 0 otherwise, because all headers share one
        // row.
        return headerViews.size() > 0 ? 1 : 0;
    }

    public int getFootCount() {
        return footViews.size() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: 2 header views, 3 items and 1 footer view give 3 + 1 + 1 = 5 positions.
        int size = mDatas.size();
        return size + getHeaderCount() +getFootCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseViewHolder) {
            // Converts the adapter position to a list index; with a header row, position 1 maps to
            // item 0.
            final int truePosition = position -getHeaderCount();
            // convert gets the adapter position as its last argument, while the item itself is
            // looked up by list index.
            convert(mContext, (BaseViewHolder) holder, mDatas.get(truePosition),position);
            for(int i=0;i<onClickListeners.size();i++){//通过循环就可以实现为item中设置点击事件
                int id=onClickListeners.keyAt(i);
                View view = ((BaseViewHolder)holder).getView(id);
                if(view!=null){
                    final ItemViewClickListener listener = onClickListeners.get(id);
                    // A new listener replaces the previous one on each bind, so a recycled view
                    // reports the row it currently shows.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClicked(v,truePosition);
                        }
                    });
                }
            }
            if (mItemClickListener!=null){
                ((BaseViewHolder) holder).mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListener.onItemClick(view, truePosition);
                    }
                });
            }
            if (mLongItemClickListener!=null){
                ((BaseViewHolder) holder).mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mLongItemClickListener.onLongItemClick(view, truePosition);
                        // Returning true consumes the long press, so no normal click follows it.
                        return true;
                    }
                });
            }
        } else {
            // Views added after the container row was created are appended when it is bound again.
            LinearLayout container = (LinearLayout) holder.itemView;
            // Header holders take the header list and all others the footer list; views that
            // already have a parent are skipped so none is added twice.
            for (View view : holder instanceof BaseRecyleAdapter.HeadViewHolder ? headerViews : footViews) {
                if (view.getParent() == null) {
                    container.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header row, 3 items and a footer row: position 0 is the header, 1 to 3
        // are items and 4 is the footer.
        if (position < getHeaderCount()) {
            return TYPE_HEADVIEW;
        } else if (position >= getHeaderCount()+mDatas.size()) {
            return TYPE_FOOTVIEW;
        } else {
            return TYPE_ITEM;
        }
    }


    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View view) {
            super(view);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
            // Set once at creation, but mFootViewClickListener is read on each click, so a
            // listener set later still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFootViewClickListener != null)
                        mFootViewClickListener.onFootViewClick(v);
                }
            });
        }
    }

    public void setFootViewClickListener(OnFootViewClickListener listener){
        this.mFootViewClickListener=listener;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemClickListener =listener;
    }

    public void setonLongItemClickListener(onLongItemClickListener listener){
        this.mLongItemClickListener =listener;
    }

    /**
     * Only the first listener for a view id is kept, and later calls with the same id are ignored.
     * Listeners are attached at bind time, so rows already on screen pick them up only on their
     * next bind.
     */
    public void setOnItemViewClickListener(int viewId,ItemViewClickListener listener) {
        ItemViewClickListener listener_ = onClickListeners.get(viewId);
        if(listener_==null){
            onClickListeners.put(viewId, listener);
        }
    }
    //将抽象方法提供一个回调。
    protected abstract void convert(Context context,BaseViewHolder viewHolder,T t,int position);

    //定义一个点击事件的接口，对不同点击事件，定义不同的id，以便在回调的时候区分。
    public interface ItemViewClickListener{
        void onItemClicked(View view, int position);
    }
    // 定义整个item被点击的点击事件
    public interface ItemClickListener{
        void onItemClicked(View view, int position);
    }

    public interface onLongItemClickListener{
        void onLongItemClick(View view, int position);
    }

    public interface OnFootViewClickListener{
        void onFootViewClick(View view);
    }

    /**
     * The position passed is the list index, with the header row already subtracted.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
