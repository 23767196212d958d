/*
 * Shows a drop-down list of relation records through HealthPopWindowAdapter and turns taps into
 * EventBus events. An edit flag switches both the adapter's state and the meaning of a row tap.
 * Outside edit mode a tap selects the person. In edit mode a tap unlocks that row's name field and
 * records it in a map keyed by position. finishEdit reads those fields back, posts events for real
 * changes and leaves edit mode. getData swaps in a new list and adapter but keeps the current
 * mode.
 */
package com.garvoro.accompany.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.HealthPopWindowAdapter;
import com.garvoro.accompany.model.bean.RelationUserBean;
import com.garvoro.accompany.model.eventbus.ChangeName;
import com.garvoro.accompany.model.eventbus.CreateUserRelation;
import com.garvoro.accompany.model.eventbus.RefreshMsg2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The health tab's friend selector, dropped under the friend icon: the signed-in user (first row)
 * and the confirmed relations.
 * - A tap on a row posts ChangeName with that person's record id, shown name, avatar and login id
 *   (an empty record id for the own row), and closes.
 * - 编辑 makes a tapped relation's name editable; 完成 posts a sticky RefreshMsg2(relationId, name)
 *   for each name changed.
 * - 添加 posts a sticky CreateUserRelation with the phone number typed in, and closes.
 */
public class HealthPopWindow extends PopupWindow {
    private Activity context;
    private List<RelationUserBean.DataBean> dataBeanList;
    private ListView listView;
    private HealthPopWindowAdapter adapter;
    private TextView tv_edit;
    private EditText et_phone;
    private boolean isEdit;
    /**
     * Maps a list position to the name field unlocked for that row during the current edit
     * session. The map is cleared when editing ends or the list is replaced, because the positions
     * would no longer match.
     */
    private Map<Integer, EditText> editing = new HashMap<>();

    public HealthPopWindow(Activity context, List<RelationUserBean.DataBean> dataBeanList) {
        super(context);
        this.context = context;
        this.dataBeanList = dataBeanList;
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_health, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null transparent background together with outside-touchable lets a tap outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        listView = (ListView) view.findViewById(R.id.lv_pop_relation);
        adapter = new HealthPopWindowAdapter(context, dataBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                RelationUserBean.DataBean dataBean = HealthPopWindow.this.dataBeanList.get(position);
                if (isEdit) {
                    // Only rows with a non-empty relation id become editable; a tap on any other
                    // row is ignored while editing.
                    if (dataBean.getRelationId() != null && !dataBean.getRelationId().equals("")) {
                        EditText name = (EditText) row.findViewById(R.id.tv_friend_name);
                        name.setFocusableInTouchMode(true);
                        name.requestFocus();
                        editing.put(position, name);
                    }
                    // Returning here stops an edit-mode tap from also selecting the person and
                    // closing the popup.
                    return;
                }
                // ChangeName is posted without sticky, so only subscribers registered at this
                // moment receive it.
                EventBus.getDefault().post(new ChangeName(dataBean.getUserRecordId(), shownName(dataBean),
                        dataBean.getPeerUserAvatar(), dataBean.getUserLoginId()));
                dismiss();
            }
        });

        tv_edit = (TextView) view.findViewById(R.id.tv_pop_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    finishEdit();
                } else {
                    isEdit = true;
                    adapter.setEditState(true);
                    tv_edit.setText("完成");
                }
            }
        });

        et_phone = (EditText) view.findViewById(R.id.et_pop_phone);
        view.findViewById(R.id.tv_pop_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so spaces alone count as empty and the popup stays open.
                String phone = et_phone.getText().toString().trim();
                if (!phone.equals("")) {
                    EventBus.getDefault().postSticky(new CreateUserRelation(phone));
                    // Clearing the field means the next opening starts with an empty number.
                    et_phone.setText("");
                    dismiss();
                }
            }
        });
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // Calling this again while the popup is shown closes it, so the anchor works as a
            // toggle.
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    public void getData(List<RelationUserBean.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        // Unlocked fields are dropped because their positions refer to the old list; the edit mode
        // itself carries over to the new adapter.
        editing.clear();
        adapter = new HealthPopWindowAdapter(context, dataBeanList);
        adapter.setEditState(isEdit);
        listView.setAdapter(adapter);
    }

    private void finishEdit() {
        for (Map.Entry<Integer, EditText> entry : editing.entrySet()) {
            RelationUserBean.DataBean dataBean = dataBeanList.get(entry.getKey());
            String name = entry.getValue().getText().toString().trim();
            // A name is posted only when it is non-empty and differs from what the row showed. For
            // example, clearing a field or retyping the same nickname posts nothing.
            if (!name.equals("") && !name.equals(shownName(dataBean))) {
                EventBus.getDefault().postSticky(new RefreshMsg2(dataBean.getRelationId(), name));
            }
        }
        editing.clear();
        isEdit = false;
        adapter.setEditState(false);
        // The list data was not changed by the typing, so the rows are redrawn from it with the
        // adapter out of edit state.
        adapter.notifyDataSetChanged();
        tv_edit.setText("编辑");
    }

    /** The name the adapter shows: the relation's nickname, else the user's own. */
    private static String shownName(RelationUserBean.DataBean dataBean) {
        // An empty nickname counts as absent, the same as null.
        if (dataBean.getRelationNickname() != null && !dataBean.getRelationNickname().equals("")) {
            return dataBean.getRelationNickname();
        }
        return dataBean.getUserNickname();
    }
}
