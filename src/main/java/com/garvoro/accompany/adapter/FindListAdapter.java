/*
 * Fills each row of an essay list from the given beans and reuses rows through a ViewHolder kept
 * in the row's tag. Tapping the like icon needs a stored token. With a token, the icon and count
 * flip on screen at once and getZanNum posts a like or unlike request. The server's error_code
 * then turns into a FindRefersh event (1 on success, 2 otherwise) for whatever subscribes to
 * refresh the list. Tapping the thumbnail passes the row position to the listener set through
 * setOnItemClickListener.
 */
package com.garvoro.accompany.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.FindEssayBean;
import com.garvoro.accompany.model.eventbus.FindRefersh;
import com.garvoro.accompany.utils.ImageLoadUtil;
import com.garvoro.accompany.utils.ShareMgr;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.activeandroid.util.Log;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FindListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference as passed in; a null list is treated as empty by getCount.
     */
    private List<FindEssayBean.EssaysBean> mData;
    /**
     * Gets thumbnail taps; stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mListener;

    public FindListAdapter(Context context, List<FindEssayBean.EssaysBean> data) {
        mContext = context;
        mData=data;
        mInflater = LayoutInflater.from(context);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return mData==null ? 0: mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so the click listeners created below can capture this row's holder.
        final ViewHolder holder;

        //判断是否缓存
        if (convertView == null) {
            //新建holder
            holder = new ViewHolder();
            //实例化自定义的布局
            convertView = mInflater.inflate(R.layout.item_find_list,parent,false);
            //获取自定义id
            holder.img = (ImageView) convertView.findViewById(R.id.iv_find_img);
            holder.title= (TextView) convertView.findViewById(R.id.tv_title);
            holder.info= (TextView) convertView.findViewById(R.id.tv_desc);
            holder.readNum= (TextView) convertView.findViewById(R.id.tv_read);
            holder.zanNum= (TextView) convertView.findViewById(R.id.tv_zan);
            holder.zanIv= (ImageView) convertView.findViewById(R.id.iv_zan);
            //设置缓存
            convertView.setTag(holder);
        } else {
            //获取
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind because a recycled row still shows the previous
        // item's values.
        holder.title.setText(mData.get(position).getTitle());
        holder.info.setText(mData.get(position).getDesc());
        // Counts are joined with "" to make strings, since setText with a bare int would be read
        // as a resource id.
        holder.readNum.setText(mData.get(position).getViews()+"");
        holder.zanNum.setText(mData.get(position).getLikes()+"");
        final FindEssayBean.EssaysBean essaysBean = mData.get(position);
        // The thumbnail is only loaded when a path is present.
        if(!TextUtils.isEmpty(mData.get(position).getThumb())){
            ImageLoadUtil.disPlayImage(mData.get(position).getThumb(),holder.img);
        }
        // Both branches set the icon so a recycled row never keeps the other like state.
        if(essaysBean.is_liked()){
            holder.zanIv.setImageResource(R.drawable.cantent_icon_zan_pressed);
        }else {
            holder.zanIv.setImageResource(R.drawable.cantent_icon_zan_default);
        }
        // The listener is replaced on each bind so it captures this row's position and holder.
        holder.zanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again at click time, so the liked flag reflects the list as it
                // is when tapped.
                FindEssayBean.EssaysBean essaysBean=mData.get(position);
                boolean is_liked = essaysBean.is_liked();
                Log.e("Zan","是否已经点赞"+is_liked);
                if (is_liked) {
                    // Already liked: getZanNum sends an unlike request, and the row shows the
                    // stored count minus one (12 becomes 11). The bean itself is not changed here.
                    if(!ShareMgr.getMessage("token").equals("")){
                        getZanNum(holder, essaysBean.getId(), essaysBean.is_liked(), ShareMgr.getMessage("token"));
                        holder.zanIv.setImageResource(R.drawable.cantent_icon_zan_default);
                        holder.zanNum.setText(essaysBean.getLikes()-1 + "");
                    }else {
                        // With no stored token, no request is sent and only a message is shown.
                        Toast.makeText(mContext, "登录后才能点赞", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(!ShareMgr.getMessage("token").equals("")){
                        // Not yet liked: a like request is sent and the stored count plus one is
                        // shown (12 becomes 13).
                        getZanNum(holder, essaysBean.getId(), essaysBean.is_liked(), ShareMgr.getMessage("token"));
                        holder.zanIv.setImageResource(R.drawable.cantent_icon_zan_pressed);
                        holder.zanNum.setText(essaysBean.getLikes()+ 1 + "");
                    }else {
                        Toast.makeText(mContext, "登录后才能点赞", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    // Passes the row position and the tapped image view to the registered
                    // listener.
                    mListener.onItemClick(position,v);
                }
            }
        });

        //返回
        return convertView;
    }

    //点赞
    private void getZanNum(final ViewHolder holder1, final int id, boolean is_liked, final String token) {

        String Url="";
        // The endpoint follows the state at click time: liked leads to unlike, otherwise like.
        if(is_liked){
            Url= "https://api.shop.example/v2/ecapi.essay.unlike";
        }else {
            Url="https://api.shop.example/v2/ecapi.essay.like";
        }
        // A POST with the token in the authorization header and the essay id as a form field.
        // Tagging with the adapter lets OkGo cancel these requests by that tag.
        OkGo.<String>post(Url)
                .headers("X-ECAPI-Authorization",token)
                .params("id", id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("eeeeeeeeee",response.body());
                        try {
                            // A body that is not JSON, or has no error_code, throws JSONException;
                            // this is only printed and no event is posted.
                            JSONObject json = JSONObjectInstrumentation.init(response.body());
                            int error_code = json.getInt("error_code");
                            Log.e("Zan","" + error_code);
                            // error_code 0 posts FindRefersh(1); any other code posts
                            // FindRefersh(2).
                            if(error_code==0){
                                EventBus.getDefault().post(new FindRefersh(1));
                            }else {
                                EventBus.getDefault().post(new FindRefersh(2));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or HTTP failure only a message is shown; the icon and count
                        // changed at click time are left as they are.
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }



    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        ImageView img,zanIv;
        TextView title,info,readNum,zanNum;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

}
