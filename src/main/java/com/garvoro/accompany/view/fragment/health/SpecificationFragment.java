/*
 * Shows the manual's section menu. initData reads the Type argument and fills four fixed headings,
 * and layoutInit sets the title and attaches an adapter over them. Tapping a row opens
 * SpecificationPictureFragment with a Types argument of position plus one. The inner adapter reads
 * the fragment's mData directly, so the rows always reflect whatever list the fragment holds.
 */
package com.garvoro.accompany.view.fragment.health;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.base.TopBarBaseFragment;
import com.garvoro.accompany.inject.ViewInject;
import com.garvoro.accompany.model.bean.FragmentArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用说明书
 */
public class SpecificationFragment extends TopBarBaseFragment{
    @ViewInject(id = R.id.lv_specification)
    private ListView          lv_specification;
    SpecificationAdapter specificationAdapter;
//1代表手环说明书
    int Type=1;
    /**
     * Headings shown by the list; it is null until initData runs, and getCount treats that as an
     * empty list.
     */
    List<String> mData;
    /**
     * Starts this fragment inside FragmentContainerActivity with the given args; an int under the
     * key Type selects the manual, and 1 is used when it is absent.
     */
    public static void lunch(FragmentActivity from, FragmentArgs args) {
        FragmentContainerActivity.launch(from, SpecificationFragment.class, args);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_specification;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing Type falls back to 1, the only value for which layoutInit sets a title.
        Type = getArguments().getInt("Type", 1);
        // The order of these headings must match the positions handled by the item click listener,
        // so reordering them changes which page each row opens.
        mData = new ArrayList<>();
        mData.add("1、连接说明");
        mData.add("2、功能介绍");
        mData.add("3、注意事项");
        mData.add("4、常见问题");
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // With any Type other than 1, this method sets no title.
        if (Type == 1) {
            setTitle("手环说明书");
        }
        initBack();
        specificationAdapter = new SpecificationAdapter();
        lv_specification.setAdapter(specificationAdapter);
    }

    @Override
    protected void initListener(View view) {
        super.initListener(view);
        // Each row opens the picture page with Types equal to position plus one. For example, the
        // third row, at position 2, passes 3. A position above 3 does nothing.
        lv_specification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    FragmentArgs args = new FragmentArgs();
                    args.add("Types", 1);
                    SpecificationPictureFragment.lunch(getActivity(), args);
                } else if (position == 1) {
                    FragmentArgs args = new FragmentArgs();
                    args.add("Types", 2);
                    SpecificationPictureFragment.lunch(getActivity(), args);
                } else if (position == 2) {
                    FragmentArgs args = new FragmentArgs();
                    args.add("Types", 3);
                    SpecificationPictureFragment.lunch(getActivity(), args);
                } else if (position == 3) {
                    FragmentArgs args = new FragmentArgs();
                    args.add("Types", 4);
                    SpecificationPictureFragment.lunch(getActivity(), args);
                }
            }
        });
    }

    public class SpecificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter is harmless if it is attached before the
            // data exists.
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
         * Inflates a row only when convertView is null and caches its TextView in a ViewHolder
         * tag; recycled rows skip findViewById and only get new text.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = (View) LayoutInflater.from(getContext()).inflate(R.layout.specification_item, parent, false);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_condition);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(mData.get(position));
            return convertView;
        }

        public class ViewHolder {
            TextView textView;
        }
    }
}
