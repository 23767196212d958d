/*
 * Stand-in for SwipeMenuListView: a ListView whose rows, swiped left, open the menu the SwipeMenuCreator
 * built for their view type; a tap on a menu item reports (position, menu, index) to the listener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private Row touched;
    private Row opened;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean swiping;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touched = v instanceof Row ? (Row) v : null;
            boolean onMenu = touched != null && touched == opened && downX >= touched.getWidth() - touched.getScrollX();
            if (opened != null && !onMenu) {
                // The open row snaps shut at once; the library's list slides it closed with an
                // animation.
                opened.scrollTo(0, 0);
                opened = null;
            }
            downScroll = touched == null ? 0 : touched.getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        swiping = swiping || (touched != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY));
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            int scroll = (int) (downScroll - (ev.getX() - downX));
            touched.scrollTo(Math.max(0, Math.min(scroll, touched.menuView.getWidth())), 0);
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
            swiping = false;
            boolean open = touched.getScrollX() > touched.menuView.getWidth() / 2;
            // The row jumps fully open or shut, by how far the drag got; the library's list slides
            // it there with an animation.
            touched.scrollTo(open ? touched.menuView.getWidth() : 0, 0);
            opened = open ? touched : null;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** A list row: the adapter's view, with its menu laid out to its right, shown by scrolling the row. */
    private class Row extends ViewGroup {
        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        int position;

        Row(Context context, View content, final SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            addView(content);
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuListener == null || !menuListener.onMenuItemClick(position, menu, index)) {
                            // The menu shuts at once here, where the library slides it shut.
                            scrollTo(0, 0);
                            opened = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }

    /** Hands everything on to the app's adapter, wrapping each of its rows in a Row with its type's menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (creator != null) {
                    creator.create(menu);
                }
                row = new Row(getContext(), content, menu);
            }
            row.position = position;
            row.scrollTo(0, 0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
