/*
 * Shows one section of the manual as a vertical list of images. initData reads the Types argument
 * and fills mData with drawable resource ids for that section. layoutInit sets the matching title
 * and attaches an adapter that loads each id into an ImageView row. Types 1 to 4 are the sections
 * opened from SpecificationFragment's rows, and 5 is a separate manual chosen by whichever caller
 * passes it. Any other value leaves mData empty, so the list shows no rows.
 */
package com.garvoro.accompany.view.fragment.health;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.base.TopBarBaseFragment;
import com.garvoro.accompany.inject.ViewInject;
import com.garvoro.accompany.model.bean.FragmentArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用说明书 fragment
 */
public class SpecificationPictureFragment extends TopBarBaseFragment {
    @ViewInject(id = R.id.lv_pic)
    private ListView lv_pic;
    //1代表连接说明书，2代表功能介绍，3代表注意事项，4代表常见问题，5代表体脂秤说明书
    int Type = 1;
    /**
     * Drawable resource ids in display order; row n shows the nth id.
     */
    List<Integer> mData;
    SpecificationPicAdapter adapter;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_pic;
    }

    /**
     * Callers must put the section number under the key Types, not Type, or the default of 1 is
     * used.
     */
    public static void lunch(FragmentActivity from, FragmentArgs args) {
        FragmentContainerActivity.launch(from, SpecificationPictureFragment.class, args);
    }

    @Override
    protected void initData() {
        super.initData();
        mData = new ArrayList<>();
        // A missing Types defaults to 1, the three-image connection section.
        Type = getArguments().getInt("Types", 1);
        // Each branch supplies the complete image sequence for one section. For example, Types 2
        // yields six rows, Types 3 two, and Types 5 six.
        if (Type == 1) {
            mData.clear();
            mData.add(R.drawable.g15sms1);
            mData.add(R.drawable.g15sms2);
            mData.add(R.drawable.g15sms3);
        } else if (Type == 2) {
            mData.clear();
            mData.add(R.drawable.g15sms4);
            mData.add(R.drawable.g15sms5);
            mData.add(R.drawable.g15sms6);
            mData.add(R.drawable.g15sms7);
            mData.add(R.drawable.g15sms8);
            mData.add(R.drawable.g15sms9);
        } else if (Type == 3) {
            mData.clear();
            mData.add(R.drawable.g15sms10);
            mData.add(R.drawable.g15sms11);
        } else if (Type == 4) {
            mData.clear();
            mData.add(R.drawable.g15sms12);
            mData.add(R.drawable.g15sms13);
            mData.add(R.drawable.g15sms14);
        } else if (Type==5){
            mData.clear();
            mData.add(R.drawable.yolanda_cs20g1);
            mData.add(R.drawable.yolanda_cs20g2);
            mData.add(R.drawable.yolanda_cs20g3);
            mData.add(R.drawable.yolanda_cs20g4);
            mData.add(R.drawable.yolanda_cs20g5);
            mData.add(R.drawable.yolanda_cs20g6);
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        initBack();
        // Titles follow the same Types numbering as initData; an unmatched value sets no title
        // here.
        if (Type == 1) {
            setTitle("连接说明");
        } else if (Type == 2) {
            setTitle("功能介绍");
        } else if (Type == 3) {
            setTitle("注意事项");
        } else if (Type == 4) {
            setTitle("常见问题");
        }else if (Type==5){
            setTitle("体脂秤说明书");
        }
        adapter = new SpecificationPicAdapter();
        lv_pic.setAdapter(adapter);
    }


    /**
     * Only defers to the base class; the image rows have no click handling of their own.
     */
    @Override
    protected void initListener(View view) {
        super.initListener(view);
    }

    public class SpecificationPicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so getCount is safe to call before initData has run.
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

        /**
         * Rows are recycled through the ViewHolder tag, so each call inflates at most once and
         * otherwise only swaps the image.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.specification_pic_item, parent, false);
                viewHolder.textView = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The list holds resource ids rather than bitmaps, so each row loads its drawable here
            // when it is bound.
            viewHolder.textView.setImageResource(mData.get(position));
            return convertView;
        }

        public class ViewHolder {
            ImageView textView;
        }
    }

}
