/*
 * Fills a fixed nine-row list of body indicators. Each row's icon and name come from mData, and
 * its value comes from one of two sources. setNewQnData supplies per-row values that, while
 * non-empty, win for every row. UpdateHealthBody supplies health records, and a single field is
 * pulled from them per row when no per-row values are held. Each setter replaces its list's
 * contents and calls notifyDataSetChanged to redraw. Once setNewQnData has supplied a non-empty
 * list, later health records are ignored until it is called again with an empty list.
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
import com.garvoro.accompany.model.bean.HealthBodyBean;
import com.garvoro.accompany.model.bean.ReportBodyBean;
import com.kitnew.ble.QNData;

import java.util.ArrayList;
import java.util.List;

public class IndicatorAdapter extends BaseAdapter {
    /**
     * Row labels: position i uses element i for its icon and name, and getView reads positions 0
     * to 8, so the list needs at least nine entries.
     */
    private List<ReportBodyBean> mData;
    /**
     * Per-row values, indexed like mData; when non-empty it must hold at least nine entries, since
     * getView reads mNewData.get(position) directly.
     */
    private List<ReportBodyBean> mNewData = new ArrayList<>();
    /**
     * Health records scanned for one field per row; read only while mNewData is empty.
     */
    private List<HealthBodyBean.DataBean> dataBeenList = new ArrayList<>();
    private QNData qnData;
    private LayoutInflater inflater;

    /**
     * 构造
     *
     * @param context
     */
    public IndicatorAdapter(Context context, List<ReportBodyBean> mData) {
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, so the caller's later changes show on the
        // next redraw.
        this.mData = mData;
    }

    public void setNewQnData(List<ReportBodyBean> mDatas) {
        mNewData.clear();
        // Dropping the health records too means the new per-row values are the only source shown
        // after this call.
        dataBeenList.clear();
        this.mNewData.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void UpdateHealthBody(List<HealthBodyBean.DataBean> dataBeen) {
        dataBeenList.clear();
        this.dataBeenList.addAll(dataBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is fixed at nine, one per indicator, whatever mData's size; it is zero
        // only when no label list was given.
        return mData == null ? 0 : 9;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndicatorViewHolder viewHolder;
        // Views are inflated and looked up only for a fresh row; a recycled row gets its holder
        // back from the tag set below.
        if (null == convertView) {
            viewHolder = new IndicatorViewHolder();
            convertView = inflater.inflate(R.layout.item_indicator_list, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.valueTv = (TextView) convertView.findViewById(R.id.tv_item_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IndicatorViewHolder) convertView.getTag();
        }
        ReportBodyBean reportBodyBean = mData.get(position);
        viewHolder.icon.setImageResource(reportBodyBean.getImageType());
        viewHolder.nameTv.setText(reportBodyBean.getTypeName());
        // Per-row values take priority over health records whenever any are held.
        if (mNewData.size() > 0) {
            ReportBodyBean reportBodyBean1 = mNewData.get(position);
            // Concatenating "" turns whatever getValue returns into text.
            viewHolder.valueTv.setText(reportBodyBean1.getValue() + "");
        } else {
            // Blank first, because a recycled row may still show an earlier value, and a row whose
            // branch below does not run must stay empty.
            viewHolder.valueTv.setText("");
            // Positions 0 to 8 map to bmi, bodyfat, water, bone, subfat, bmr, visfat, protein and
            // muscle, and each branch repeats the same scan for its field.
            if (0 == position && dataBeenList.size() > 0) {
                float bmi = 0.0f;
                // Every entry whose field parses overwrites bmi, so the last parsable entry wins:
                // fields "21.5", "", "abc", "22.4" give 22.4, and with none parsable the row shows
                // 0.0.
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getBmi() != null && !dataBeenList.get(i).getBmi().equals("")) {

                        // A malformed number is logged and skipped, leaving the value taken from
                        // an earlier entry.
                        try {
                            bmi = Float.parseFloat(dataBeenList.get(i).getBmi());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Float concatenation yields text such as "22.4"; a whole value like 60 shows as
                // "60.0".
                viewHolder.valueTv.setText(bmi + "");
            }

            // Same scan as position 0, reading the body-fat field.
            if (1 == position && dataBeenList.size() > 0) {
                float bodyfat = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getBodyfat() != null && !dataBeenList.get(i).getBodyfat().equals("")) {
                        try {
                            bodyfat = Float.parseFloat(dataBeenList.get(i).getBodyfat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(bodyfat + "");
            }
            if (2 == position && dataBeenList.size() > 0) {
                float water = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getWater() != null && !dataBeenList.get(i).getWater().equals("")) {

                        try {
                            water = Float.parseFloat(dataBeenList.get(i).getWater());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(water + "");
            }
            if (3 == position && dataBeenList.size() > 0) {
                float bone = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getBone() != null && !dataBeenList.get(i).getBone().equals("")) {

                        try {
                            bone = Float.parseFloat(dataBeenList.get(i).getBone());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(bone + "");
            }
            if (4 == position && dataBeenList.size() > 0) {
                float subfat = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getSubfat() != null && !dataBeenList.get(i).getSubfat().equals("")) {
                        try {
                            subfat = Float.parseFloat(dataBeenList.get(i).getSubfat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(subfat + "");
            }
            if (5 == position && dataBeenList.size() > 0) {
                float bmr = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getBmr() != null && !dataBeenList.get(i).getBmr().equals("")) {
                        try {
                            bmr = Float.parseFloat(dataBeenList.get(i).getBmr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(bmr + "");
            }
            if (6 == position && dataBeenList.size() > 0) {
                float visfat = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getVisfat() != null && !dataBeenList.get(i).getVisfat().equals("")) {
                        try {
                            visfat = Float.parseFloat(dataBeenList.get(i).getVisfat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(visfat + "");
            }
            if (7 == position && dataBeenList.size() > 0) {
                float protein = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getProtein() != null && !dataBeenList.get(i).getProtein().equals("")) {
                        try {
                            protein = Float.parseFloat(dataBeenList.get(i).getProtein());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(protein + "");
            }
            // Last of the nine branches; a position above 8 would match none and stay blank, but
            // getCount never asks for one.
            if (8 == position && dataBeenList.size() > 0) {
                float muscle = 0.0f;
                for (int i = 0; i < dataBeenList.size(); i++) {
                    if (dataBeenList.get(i).getMuscle() != null && !dataBeenList.get(i).getMuscle().equals("")) {
                        try {
                            muscle = Float.parseFloat(dataBeenList.get(i).getMuscle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.valueTv.setText(muscle + "");
            }
        }
        return convertView;
    }

    /**
     * Caches one row's three child views, stored as that row's tag so they are looked up only
     * once.
     */
    public static class IndicatorViewHolder {
        ImageView icon;
        TextView nameTv;
        TextView valueTv;
    }
}
