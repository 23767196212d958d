/*
 * Shows a list of essays fetched from the server and keeps it current. initData registers the
 * fragment on the EventBus, creates findListBeanList and starts the first fetch. layoutInit wires
 * that same list into the adapter and the pull-to-refresh control. getFindEssay requests the first
 * ten essays, rebuilds the list from the JSON reply and notifies the adapter. Tapping a row calls
 * getReadNum and opens the essay's URL; a successful view count posts FindRefersh(1), which
 * doEvent receives on the main thread and answers with a full reload.
 */
package com.garvoro.accompany.view.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import bootstrap.router.deepLinking.DeepLinkingUtils;

import butterknife.BindView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.FindListAdapter;
import com.garvoro.accompany.base.AbstractFragment;
import com.garvoro.accompany.model.bean.FindEssayBean;
import com.garvoro.accompany.model.eventbus.FindRefersh;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.view.activity.MainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sobot.chat.SobotApi;

import foundation.activeandroid.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现fragment
 */
public class FindFragment extends AbstractFragment {
    private static final String TAG = "FindFragment";

    @BindView(R.id.lv_find_list)
    ListView lv_find_list;
    /**
     * Pull-to-refresh container; layoutInit switches load-more off, so only its refresh callback
     * reloads from the list screen.
     */
    @BindView(R.id.srl_find)
    SmartRefreshLayout srl_find;

    /**
     * Reloads clear and refill this one instance instead of assigning a new list, because
     * layoutInit hands this reference to the adapter.
     */
    private List<FindEssayBean.EssaysBean> findListBeanList;
    private FindListAdapter findListAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_find;
    }

    @Override
    public void initData() {
        super.initData();
        // The guard keeps a repeated initData call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter built in layoutInit takes this list, so it has to exist by then; the fetch
        // below fills it asynchronously.
        findListBeanList = new ArrayList<>();
        String token = ShareMgr.getMessage("token");
        getFindEssay(token);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        lv_find_list.setVerticalScrollBarEnabled(false);
        lv_find_list.setFastScrollEnabled(false);
        findListAdapter = new FindListAdapter(getActivity(), findListBeanList);
        lv_find_list.setAdapter(findListAdapter);

        srl_find.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cleared before the fetch and the adapter told, so no stale rows stay tappable
                // while the reload is pending.
                findListBeanList.clear();
                findListAdapter.notifyDataSetChanged();
                getFindEssay(ShareMgr.getMessage("token"));
            }
        });
        // Only page 1 is ever requested, so there is nothing further to load.
        srl_find.setEnableLoadmore(false);
        // Sets the row click handler once findListAdapter exists.
        getList();
    }

    /**
     * 点击每一项进入详情
     */
    private void getList() {
        findListAdapter.setOnItemClickListener(new FindListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion, View view) {
                FindEssayBean.EssaysBean essaysBean = findListBeanList.get(postion);
                // The tap does three things in order: it reports a view for the essay id, opens
                // the essay URL through the deep-link router, and sets the slide animation for the
                // screen that the deep link opens.
                getReadNum(essaysBean.getId());
                DeepLinkingUtils.showDeepLinking(getActivity(), essaysBean.getUrl());
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

    }

    /**
     * 收到发现刷新事件后重新加载列表
     *
     * @param msg 发现刷新的实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(FindRefersh msg) {

        // MAIN delivery lets this touch the adapter even when the post comes from a network
        // callback. Both branches clear, notify and refetch, and only the log line differs;
        // getReadNum posts 1 after the server accepts a view, so the reload picks up the new
        // count.
        if (msg.msg == 1) {
            findListBeanList.clear();
            findListAdapter.notifyDataSetChanged();
            String token = ShareMgr.getMessage("token");
            getFindEssay(token);
            Log.e("点赞", "成功刷新");
        } else {
            findListBeanList.clear();
            findListAdapter.notifyDataSetChanged();
            Log.e("点赞", "失败刷新");
            String token = ShareMgr.getMessage("token");
            getFindEssay(token);
        }
    }

    @Override
    protected void initListener(View view) {
        super.initListener(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取未读消息数
        int unreadMsgCount = SobotApi.getUnreadMsg(getActivity());
        // The cast requires the host to be MainActivity, or it throws ClassCastException. Both
        // branches forward the count unchanged, so a count of zero is passed on as well.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (unreadMsgCount > 0) {
            mainActivity.updateMsgCount(3, unreadMsgCount);
        } else {
            mainActivity.updateMsgCount(3, unreadMsgCount);
        }
    }

    /**
     * 获取发现的数据
     */
    private void getFindEssay(String token) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("id", 13);
        map.put("page", 1);
        map.put("per_page", 10);

        /**
         * 先创建一个HttpHeaders的对象httpHeaders,
         * 再调用 httpHeaders.put(key, value);方法把header参数加入即可
         * */
        HttpHeaders headers = new HttpHeaders();
        // When the token is the empty string, the authorization header is left off and the request
        // goes out without it.
        if (!token.equals("")) {
            headers.put("X-ECAPI-Authorization", token);
        }
        // The parameters are fixed: list 13, page 1, ten per page, so every reload asks for the
        // same first page. tag(this) ties the call to the cancelTag in onDestroy.
        OkGo.<String>post("https://api.shop.example/v2/ecapi.essay.list")
                .headers(headers)
                .params("id", 13)
                .params("page", 1)
                .params("per_page", 10)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "response" + response.body().toString());

                        // Stops the refresh spinner before parsing, so it ends whether the reply
                        // parses, carries a non-zero error_code, or throws.
                        srl_find.finishRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("error_code");
                            if (code == 0) {
                                JSONArray jsonObjectJSONArray = jsonObject.getJSONArray("essays");
                                // Cleared again because a pull-to-refresh and a FindRefersh event
                                // can both have requests in flight; clearing on each reply lets
                                // the last reply replace the list instead of appending to it.
                                findListBeanList.clear();

                                // Every field is read with a get method, so one missing or
                                // mistyped key throws JSONException and ends the loop. For
                                // example, if the third essay lacks likes, the first two are
                                // already in the list.
                                for (int i = 0; i < jsonObjectJSONArray.length(); i++) {
                                    JSONObject youtubJSONObject = jsonObjectJSONArray.getJSONObject(i);
                                    String title = youtubJSONObject.getString("title");                          //标题
                                    int id = youtubJSONObject.getInt("id");                               //id
                                    String url = youtubJSONObject.getString("url");                          //url
                                    String desc = youtubJSONObject.getString("desc");              //描述
                                    int views = youtubJSONObject.getInt("views");                        //阅读量
                                    int likes = youtubJSONObject.getInt("likes");                       //点赞量
                                    boolean is_liked = youtubJSONObject.getBoolean("is_liked");       //是否点赞
                                    JSONObject imageJSONObject = youtubJSONObject.getJSONObject("image");
                                    // Only the large entry of the image object is kept, and it is
                                    // stored as the row's thumb.
                                    String thumb = imageJSONObject.getString("large");                       //图片地址
                                    FindEssayBean.EssaysBean findEassayBean = new FindEssayBean.EssaysBean(title, id, url, desc, views, likes, is_liked, thumb);
                                    findListBeanList.add(findEassayBean);
                                }
                                findListAdapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(getActivity(), "请求有误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The adapter is still notified so the essays parsed before the
                            // failure are shown.
                            findListAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "请求有误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The spinner is also stopped here, since onSuccess does not run for a
                        // failed request.
                        srl_find.finishRefresh();
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 访客量加1
     *
     * @param id 获取发现的id
     */
    private void getReadNum(int id) {

        // Sent without the authorization header; only the essay id is posted.
        OkGo.<String>post("https://api.shop.example/v2/ecapi.essay.views")
                .params("id", id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(TAG, "response" + response.body().toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("error_code");
                            if (code == 0) {
                                // This post reaches doEvent, which reloads the whole list so the
                                // new view count appears.
                                EventBus.getDefault().post(new FindRefersh(1));
                            } else {
                                Toast.makeText(getActivity(), "请求有误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed, with no toast and no refresh.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Cancelling by tag stops the pending list and view-count requests started with tag(this)
        // in getFindEssay and getReadNum.
        super.onDestroy();
        // 移除网络请求
        OkGo.getInstance().cancelTag(this);
        //  解除事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
