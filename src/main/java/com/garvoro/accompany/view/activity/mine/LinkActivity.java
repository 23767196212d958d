/*
 * Shows the logged-in user's linked accounts in a swipeable, pull-to-refresh list and sends
 * create, confirm and delete requests for those links to the server. Every request carries the
 * stored externalLoginKey header and the tag TAG, so onDestroy can cancel them together.
 * findUserRelation is the only method that fills dataBeanList. After a "0000" reply, the other
 * three requests clear the list and call findUserRelation to reload it. Taps and swipe actions use
 * the clicked position directly as an index into dataBeanList.
 */
package com.garvoro.accompany.view.activity.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.RelationUserAdapter;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.model.bean.RelationUserBean;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.DisplayUtil;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.widgets.WaitingDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkActivity extends TopBarBaseActivity {

    @BindView(R.id.lv_link)
    SwipeMenuListView listView;
    @BindView(R.id.srl_link)
    RefreshLayout refreshLayout;
    /**
     * Serves both as the request tag passed to OkGo and as the log tag.
     */
    public static final String TAG = "LinkActivity";
    private WaitingDialog waitingDialog;
    /**
     * Written only by showWaiting, which flips it on every call; no request method reads or sets
     * it.
     */
    private boolean isLoading;
    /**
     * Filled only by findUserRelation, which appends. Each reload path clears it first so entries
     * are not repeated.
     */
    private List<RelationUserBean.DataBean> dataBeanList;
    private RelationUserAdapter relationUserAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_link;

    }

    @Override
    protected void initData() {
        // Created here before the first fetch. initLayout passes this list to the adapter, so it
        // must exist before initLayout runs.
        dataBeanList = new ArrayList<>();
        findUserRelation();

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("关联管理");
        setTopRightButton("添加", new OnClickListener() {
            @Override
            public void onClick() {
                // Prompts for a phone number; inputRange(11, -1) sets a minimum length of 11
                // characters with no upper limit.
                new MaterialDialog.Builder(LinkActivity.this)
                        .title("添加关联账号")
                        .content("请输入关联用户的手机号")
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .inputRange(11, -1)
                        .input(R.string.input_hint, R.string.input_prefill, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                                // The raw text goes to createUserRelation as entered, with no
                                // trimming or format check beyond the dialog's length range.
                                createUserRelation(input.toString());
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // On a positive press, the button is disabled when the field holds
                                // 10 or fewer characters, for example a 10-digit entry, and
                                // enabled at 11 or more.
                                if (dialog.getInputEditText().length() <= 10) {
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                } else {
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                }
                            }
                        })
                        .show();

            }
        });


        // Rows of view type 0 get the menu from createMenu2 and type 1 rows the one from
        // createMenu1; any other type gets an empty menu. The adapter decides each row's type.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenu2(menu);
                        break;
                    case 1:
                        createMenu1(menu);
                        break;
                }
            }
        };
        listView.setMenuCreator(creator);

        // Built from dataBeanList, which relies on initData having created the list before this
        // method.
        relationUserAdapter = new RelationUserAdapter(LinkActivity.this, dataBeanList);
        listView.setAdapter(relationUserAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears and notifies first so old rows vanish before the new fetch appends, since
                // findUserRelation never clears on its own.
                dataBeanList.clear();
                relationUserAdapter.notifyDataSetChanged();
                findUserRelation();
                // Ends the refresh indicator after a fixed 2000 ms delay, not when the fetch
                // actually returns.
                refreshlayout.finishRefresh(2000);
            }
        });
    }


    /**
     * A single red item of width DisplayUtil.dip2px(this, 80), used for view type 1 rows; pressing
     * it deletes the relation (see the menu click listener).
     */
    private void createMenu1(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(
                getApplicationContext());
        openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                37)));
        openItem.setWidth(DisplayUtil.dip2px(LinkActivity.this, 80));
        openItem.setTitle("拒绝");
        openItem.setTitleSize(14);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);
    }

    /**
     * Same look as createMenu1 but with its own title; used for view type 0 rows, where pressing
     * it sends confirm "0".
     */
    private void createMenu2(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(
                getApplicationContext());
        openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                37)));
        openItem.setWidth(DisplayUtil.dip2px(LinkActivity.this, 80));
        openItem.setTitle("取消关联");
        openItem.setTitleSize(14);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);
    }


    @Override
    protected void initListener(View view) {
        switch (view.getId()) {

        }
        relationUserAdapter.setOnItemClickListener(new RelationUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // A plain row tap sends confirm "1" for the relation at that position.
                RelationUserBean.DataBean dataBean = dataBeanList.get(postion);
                confirmUserRelation(dataBean.getRelationId(), "1");

            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                                                @Override
                                                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                                                    // The action follows the row's view type, matching
                                                    // the menus built in initLayout: type 0 sends
                                                    // confirm "0", and type 1 deletes the relation.
                                                    switch (menu.getViewType()) {
                                                        case 0:
                                                            RelationUserBean.DataBean dataBean1 = dataBeanList.get(position);
                                                            confirmUserRelation(dataBean1.getRelationId(), "0");

                                                            break;
                                                        case 1:
                                                            RelationUserBean.DataBean dataBean = dataBeanList.get(position);
                                                            deleteUserRelation(dataBean.getRelationId());
                                                            break;
                                                    }

                                                    // Returning false lets the list close the swipe menu
                                                    // after the action runs.
                                                    return false;
                                                }

                                            }
        );
    }

    /**
     * Posts relationId and the confirm flag ("1" from a row tap, "0" from the type 0 swipe item)
     * as form params. A body that is not JSON or has no msg field only prints a stack trace, with
     * no toast. Unlike the other request methods, it does not pass the body to reLogin.
     */
    private void confirmUserRelation(String relationId, String confirm) {
        String key = ShareMgr.getExternalLoginKey();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("relationId", relationId);
        mMap.put("confirm", confirm);
        // No cached response stands in when the request fails. The tag lets onDestroy cancel the
        // call.
        PostRequest postRequest = OkGo.<String>post("https://api.service.example/system/control/confirmUserRelation")
                .params(mMap)
                .headers("externalLoginKey", key)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(TAG);

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = JSONObjectInstrumentation.init(response.body());
                    String msg = json.getString("msg");
                    LogUtils.e("HHHHHH", "msg" + msg);
                    // Clearing before findUserRelation prevents duplicate rows because the fetch
                    // appends. The adapter is not notified until that fetch succeeds.
                    if (msg.equals("0000")) {
                        dataBeanList.clear();
                        findUserRelation();
                    } else {
                        // Any msg other than "0000" is mapped to a user-facing text by
                        // ErrorType.ErryType and shown as a toast.
                        shortToast(ErrorType.ErryType(String.valueOf(msg)));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                shortToast("网络异常");
            }

        });

    }

    /**
     * Fetches all relations, appends each to dataBeanList and notifies the adapter. Callers clear
     * the list first, because a call without clearing would add every row again. With
     * REQUEST_FAILED_READ_CACHE, a failed request falls back to a cached earlier response when one
     * exists.
     */
    private void findUserRelation() {
        String key = ShareMgr.getExternalLoginKey();
        PostRequest postRequest = OkGo.<String>post("https://api.service.example/system/control/findUserRelation")
                .headers("externalLoginKey", key)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(TAG);

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e(TAG, "Msg" + response.body());
                // The body goes to the base class's reLogin before any parsing, and parsing
                // continues afterwards regardless.
                reLogin(response.body(), LinkActivity.this);

                // The body is parsed twice, once for this null check and once for use. A null
                // result leaves the list and the adapter untouched.
                if (JSONUtils.parseJSON(LinkActivity.this, response.body(), RelationUserBean.class) != null) {
                    RelationUserBean relationUserBean = JSONUtils.parseJSON(LinkActivity.this, response.body(), RelationUserBean.class);
                    // An empty data list adds nothing, but the adapter is still notified below.
                    if (relationUserBean.getData().size() > 0) {
                        for (int i = 0; i < relationUserBean.getData().size(); i++) {
                            RelationUserBean.DataBean dataBean = relationUserBean.getData().get(i);
                            // skip the relation entry that belongs to the logged-in user
                            if (!dataBean.getUserLoginId().equals(ShareMgr.getPhone())) {
                                dataBeanList.add(dataBean);
                            }
                        }
                    }


                    relationUserAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                shortToast("网络异常");
            }

        });
    }

    /**
     * Deletes a relation by id. On "0000" it clears and reloads the list the way
     * confirmUserRelation does, and any other msg becomes an ErrorType toast.
     */
    public void deleteUserRelation(String relationId) {
        String key = ShareMgr.getExternalLoginKey();
        PostRequest postRequest = OkGo.<String>post("https://api.service.example/system/control/deleteUserRelation")
                .headers("externalLoginKey", key)
                .params("relationId", relationId)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(TAG);

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e(TAG, "Msg" + response.body());
                reLogin(response.body(), LinkActivity.this);

                try {
                    JSONObject json = JSONObjectInstrumentation.init(response.body());
                    String msg = json.getString("msg");
                    if (msg.equals("0000")) {
                        dataBeanList.clear();
                        findUserRelation();
                    } else {
                        shortToast(ErrorType.ErryType(String.valueOf(msg)));
                    }

                } catch (JSONException e) {
                    // Unparsable JSON or a missing msg field only prints the stack trace, with no
                    // toast.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                shortToast("网络异常");
            }

        });
    }


    /**
     * Asks the server to link the account with the given login id. Success shows a toast and
     * reloads the list. A non-"0000" msg and unparsable JSON show the same failure toast, while a
     * network error shows the generic network toast.
     */
    public void createUserRelation(String userLoginId) {
        String key = ShareMgr.getExternalLoginKey();
        PostRequest postRequest = OkGo.<String>post("https://api.service.example/system/control/createUserRelation")
                .headers("externalLoginKey", key)
                .params("userLoginId", userLoginId)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(TAG);

        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e(TAG, "Msg" + response.body());
                reLogin(response.body(), LinkActivity.this);
                try {
                    JSONObject json = JSONObjectInstrumentation.init(response.body());
                    String msg = json.getString("msg");

                    if (msg.equals("0000")) {
                        Toast.makeText(LinkActivity.this, "请求关联成功", Toast.LENGTH_SHORT).show();
                        dataBeanList.clear();
                        findUserRelation();
                    } else {
                        Toast.makeText(LinkActivity.this, "请求关联失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(LinkActivity.this, "请求关联失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                shortToast("网络异常");
            }

        });
    }


    /**
     * Each call flips isLoading. Only calls that turn it true show the dialog, which is created
     * once, anchored on the toolbar view and then reused. Calls that turn it false do not dismiss
     * the dialog.
     */
    public void showWaiting() {
        isLoading = !isLoading;
        if (isLoading) {
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(findViewById(R.id.toolbar), false);
            }
            waitingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged TAG, which covers all four request methods, so
        // their callbacks are dropped once the activity is destroyed.
        OkGo.getInstance().cancelTag(TAG);
    }
}
