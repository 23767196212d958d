/*
 * Fills one row per ReportBodyBean with that bean's icon and name. It then adds the value, unit
 * and hint of the assessment entry whose type matches a fixed map from position to type: 0 weight,
 * 1 bmi, 2 bodyfat, 3 water, 4 bone, 5 subfat, 6 bmr, 7 visfat, 8 protein, 9 muscle. Each row
 * holds a nested list backed by a fresh AssessListAdapter over the same assessment list. Rows 7 to
 * 9 get a click listener that points that child adapter at their index and flips an adapter-wide
 * flag to expand or collapse the nested list.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.AssessmentBean;
import com.garvoro.accompany.model.bean.ReportBodyBean;

import java.util.List;

public class ExpandableAdapter extends BaseAdapter {

    public static final String TAG = "ExpandableAdapter";
    Context mContext;
    List<ReportBodyBean> data;
    private AssessListAdapter assessListAdapter;
    List<AssessmentBean> assessmentList;
    /**
     * Expanded state per measurement type, flipped by the click listeners in getView. The flags
     * live on the adapter rather than the view holder, so each is shared by every view that shows
     * that type and is not reset when a row is rebound.
     */
    boolean isWeightShow = false;
    boolean isBMIShow = false;
    boolean isMuscleShow = false;
    boolean isWaterShow = false;
    boolean isBodyfatShow = false;
    boolean isBoneShow = false;
    boolean isProteinShow = false;
    boolean isVisfatShow = false;
    boolean isBmrShow = false;
    boolean isSubfatShow = false;

    /**
     * Both lists are kept by reference, so later changes to them appear on the next bind.
     * assessmentList must be non-null whenever data has rows, because getView iterates it without
     * a check.
     */
    public ExpandableAdapter(List<ReportBodyBean> data, List<AssessmentBean> assessmentList, Context context) {
        this.data = data;
        this.mContext = context;
        this.assessmentList = assessmentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null data list yields zero rows, so getView is never asked to bind from it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a null list or for an index outside 0 to getCount() - 1.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        parentViewHolder parentViewHolder;
        // A new row inflates the layout and finds its views once, storing them in a holder set as
        // the view's tag. A recycled row reuses that holder, so it still shows what the last bound
        // row left unless something below overwrites it.
        if (convertView == null) {
            parentViewHolder = new parentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assessment_parent, parent, false);
            parentViewHolder.imageView = ((ImageView) convertView.findViewById(R.id.iv_ex_icon));
            parentViewHolder.textname = ((TextView) convertView.findViewById(R.id.tv_assess_name));
            parentViewHolder.textvlue = ((TextView) convertView.findViewById(R.id.tv_value));
            parentViewHolder.iv_down_up = ((ImageView) convertView.findViewById(R.id.iv_down_up));
            parentViewHolder.rl_assess = ((RelativeLayout) convertView.findViewById(R.id.rl_assess));
            parentViewHolder.listView = ((ListView) convertView.findViewById(R.id.chrild_listview));
            parentViewHolder.rl_isGet = ((RelativeLayout) convertView.findViewById(R.id.rl_isGet));
            parentViewHolder.tv_duo_shao = ((TextView) convertView.findViewById(R.id.tv_duo_shao));
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ExpandableAdapter.parentViewHolder) convertView.getTag();
        }

        final ReportBodyBean reportBodyBean = data.get(position);
        parentViewHolder.imageView.setImageResource(reportBodyBean.getImageType2());
        parentViewHolder.textname.setText(reportBodyBean.getTypeName());
        // Resets the arrow, hides the hint and drops any old click listener before the
        // type-specific branches, because a recycled view may carry another row's state; only an
        // entry that is not isGet shows the hint again.
        parentViewHolder.iv_down_up.setBackgroundResource(R.drawable.cantent_icon_xia_default);
        parentViewHolder.rl_isGet.setVisibility(View.GONE);
        parentViewHolder.rl_assess.setOnClickListener(null);
        // Each binding creates a fresh child adapter over the same assessment list; the row's own
        // click listener picks its entry.
        final AssessListAdapter assessListAdapter = new AssessListAdapter(mContext, assessmentList);
        parentViewHolder.listView.setAdapter(assessListAdapter);
        //将数据分类的办法 可以省去下面for循环的不必要的判断 优化代码。
        //体重值
        for (int i = 0; i < assessmentList.size(); i++) {
            if (position == 0 && assessmentList.get(i).type.equals("weight")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                // Weight appends the unit 公斤, so a value of 60.5 shows as 60.5公斤.
                parentViewHolder.textvlue.setText(assessmentBean.value + "公斤");
                boolean isGet = assessmentBean.isGet;
                // An entry that is not isGet shows its exDes in the hint area. A weight entry that
                // is isGet hides the nested list instead, a step no other branch takes.
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                } else {
                    parentViewHolder.listView.setVisibility(View.GONE);
                }
                // Row 0 becomes clickable when not isGet, but its listener was cleared above, so a
                // tap has no handler.
                parentViewHolder.rl_assess.setClickable(!isGet);
                // Logs at error level on every bind of the weight row.
                Log.e(TAG, "getGroupView: 体重" + assessmentList.get(i).value);
            }
            //BMI指数
            if (position == 1 && assessmentList.get(i).type.equals("bmi")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                // BMI, like visfat below, shows the bare value with no unit and sets no clickable
                // state.
                parentViewHolder.textvlue.setText(assessmentList.get(i).value);
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }

            }
            //体脂率
            if (position == 2 && assessmentList.get(i).type.equals("bodyfat")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                // Bodyfat, water, subfat, protein and muscle append a percent sign, so 22.4 shows
                // as 22.4%.
                parentViewHolder.textvlue.setText(assessmentList.get(i).value + "%");
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }
            }

            //水分率
            if (position == 3 && assessmentList.get(i).type.equals("water")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                parentViewHolder.textvlue.setText(assessmentList.get(i).value + "%");
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }
            }

            //骨量
            if (position == 4 && assessmentList.get(i).type.equals("bone")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                // Bone uses the same 公斤 unit as weight.
                parentViewHolder.textvlue.setText(assessmentList.get(i).value + "公斤");
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }
            }

            //皮下脂肪率
            if (position == 5 && assessmentList.get(i).type.equals("subfat")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                parentViewHolder.textvlue.setText(assessmentList.get(i).value + "%");
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }
            }

            //基础代谢
            if (position == 6 && assessmentList.get(i).type.equals("bmr")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                // BMR values get a kcal suffix, so 1450 shows as 1450kcal.
                parentViewHolder.textvlue.setText(assessmentList.get(i).value + "kcal");
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }
            }

            //内脏脂肪
            if (position == 7 && assessmentList.get(i).type.equals("visfat")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                parentViewHolder.textvlue.setText(assessmentList.get(i).value);
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }
                // Clickability follows the same rule as the weight row: only an entry that is not
                // isGet is meant to expand.
                parentViewHolder.rl_assess.setClickable(!isGet);

                // The listener captures this row's holder and child adapter. getPosition(7) makes
                // the nested list show assessmentList entry 7, so that index must hold the visfat
                // entry for the detail to match the row. Each tap flips isVisfatShow: when false
                // it shows the list with the up arrow and sets the flag true, and when true it
                // hides the list with the down arrow.
                parentViewHolder.rl_assess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        assessListAdapter.getPosition(7);
                        if (isVisfatShow == true) {
                            parentViewHolder.listView.setVisibility(View.GONE);
                            parentViewHolder.iv_down_up.setImageResource(R.drawable.cantent_icon_xia_default);
                            isVisfatShow = false;
                        } else {
                            parentViewHolder.listView.setVisibility(View.VISIBLE);
                            parentViewHolder.iv_down_up.setImageResource(R.drawable.cantent_icon_shang_default);
                            isVisfatShow = true;
                        }
                    }
                });
            }

            //蛋白质
            if (position == 8 && assessmentList.get(i).type.equals("protein")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                parentViewHolder.textvlue.setText(assessmentList.get(i).value + "%");
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }
                parentViewHolder.rl_assess.setClickable(!isGet);

                // Same toggle as row 7 but driven by isProteinShow; the nested list shows
                // assessmentList entry 8.
                parentViewHolder.rl_assess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        assessListAdapter.getPosition(8);
                        if (isProteinShow == true) {
                            parentViewHolder.listView.setVisibility(View.GONE);
                            parentViewHolder.iv_down_up.setImageResource(R.drawable.cantent_icon_xia_default);
                            isProteinShow = false;
                        } else {
                            parentViewHolder.listView.setVisibility(View.VISIBLE);
                            parentViewHolder.iv_down_up.setImageResource(R.drawable.cantent_icon_shang_default);
                            isProteinShow = true;
                        }
                    }
                });
            }

            //肌肉率
            if (position == 9 && assessmentList.get(i).type.equals("muscle")) {
                AssessmentBean assessmentBean = assessmentList.get(i);
                parentViewHolder.textvlue.setText(assessmentList.get(i).value + "%");
                boolean isGet = assessmentBean.isGet;
                if (!isGet) {
                    parentViewHolder.rl_isGet.setVisibility(View.VISIBLE);
                    parentViewHolder.tv_duo_shao.setText(assessmentBean.exDes);
                }

                parentViewHolder.rl_assess.setClickable(!isGet);
                // Same toggle driven by isMuscleShow. Entry 9 must be the muscle entry, so the
                // list needs at least ten elements when this row is tapped, or the child adapter's
                // getView throws.
                parentViewHolder.rl_assess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        assessListAdapter.getPosition(9);
                        if (isMuscleShow == true) {
                            parentViewHolder.listView.setVisibility(View.GONE);
                            parentViewHolder.iv_down_up.setImageResource(R.drawable.cantent_icon_xia_default);
                            isMuscleShow = false;
                        } else {
                            parentViewHolder.listView.setVisibility(View.VISIBLE);
                            parentViewHolder.iv_down_up.setImageResource(R.drawable.cantent_icon_shang_default);
                            isMuscleShow = true;
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the lookups; it is stored as the row
     * view's tag.
     */
    public static class parentViewHolder {

        public ImageView imageView;
        public TextView textname;
        public TextView textvlue;
        public TextView tv_duo_shao;
        public RelativeLayout rl_assess;
        public ListView listView;
        public RelativeLayout rl_isGet;
        public ImageView iv_down_up;
    }
}
