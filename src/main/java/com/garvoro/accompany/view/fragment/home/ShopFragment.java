/*
 * Shows the shop home screen: a product grid and an auto-advancing banner carousel, each filled
 * from its own POST request fired in initData, plus eight category tiles and a cart button whose
 * clicks all go through initListener. The banner is a ViewPager over a huge virtual page count,
 * and a modulo maps each page back to a real banner while a row of dots mirrors the selected one.
 * A static Handler advances the pager every 3000 ms. Touches, onStop and onDestroy clear it, and
 * onResume reposts it. Both requests are tagged with the fragment so onDestroy can cancel any
 * still in flight.
 */
package com.garvoro.accompany.view.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import bootstrap.router.deepLinking.DeepLinkingUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.ShopProductAdapter;
import com.garvoro.accompany.base.AbstractFragment;
import com.garvoro.accompany.model.bean.BannerListBean;
import com.garvoro.accompany.model.bean.ShoppingHotBean;
import com.garvoro.accompany.utils.ImageLoadUtil;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.utils.StringUtil;
import com.garvoro.accompany.view.activity.MainActivity;
import com.garvoro.accompany.view.activity.ShopCaregoryActivity1;
import com.garvoro.accompany.view.activity.login.LoginActivity;
import com.garvoro.accompany.widgets.MyGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sobot.chat.SobotApi;

import java.util.ArrayList;
import java.util.List;

import module.tradecore.TradeCore;
import module.tradecore.activity.GoodsDetailActivity;
import module.tradecore.utils.ClickUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城
 */

public class ShopFragment extends AbstractFragment {
    @BindView(R.id.my_scrollview)
    ScrollView my_scrollview;
    @BindView(R.id.recycler_shop)
    MyGridView mRyShop;//商品布局的GridView
    @BindView(R.id.ll_shop_old)
    LinearLayout ll_shop_old;
    @BindView(R.id.ll_shop_child)
    LinearLayout ll_shop_child;
    @BindView(R.id.ll_shop_small)
    LinearLayout ll_shop_small;
    @BindView(R.id.ll_shop_patient)
    LinearLayout ll_shop_patient;
    @BindView(R.id.ll_shop_lover)
    LinearLayout ll_shop_lover;
    @BindView(R.id.ll_shop_animal)
    LinearLayout ll_shop_animal;
    @BindView(R.id.ll_shop_family)
    LinearLayout ll_shop_family;
    @BindView(R.id.ll_shop_more)
    LinearLayout ll_shop_more;
    @BindView(R.id.viewpager)
    ViewPager vpBanner;
    @BindView(R.id.ll_lunbo_ll)
    LinearLayout banner;
    @BindView(R.id.iv_shopCar)
    ImageView iv_shopCar;    // 购物车
    /**
     * Built only after the hot-product response parses with error_code 0, and null until then.
     */
    private ShopProductAdapter productAdapter;
    /**
     * Backing list for the grid. Grid clicks index this same list, so click position and adapter
     * order stay aligned. It is created in initData and appended to by RequestHotList.
     */
    private List<ShoppingHotBean> shoppingBeanList;

    /**
     * Static, so one Handler is shared by every instance of this fragment.
     * removeCallbacksAndMessages(null) therefore clears all pending posts on it, not only this
     * fragment's runnable.
     */
    private static Handler handler = new Handler();
    /**
     * Parsed banners. Both the pager adapter and the page listener index it modulo its size.
     */
    private List<BannerListBean> banners;
    /**
     * Auto-advance task that reposts itself every 3000 ms. initShape replaces it once banners
     * arrive, and the touch listener and onResume reuse it.
     */
    private Runnable runnable;
    /**
     * Hosting activity captured in layoutInit. It is used to create the banner pages and indicator
     * dot ImageViews.
     */
    private Context context;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initData() {
        super.initData();
        // The lists must exist before the asynchronous callbacks append to them, so they are
        // created before either request starts.
        shoppingBeanList = new ArrayList<>();
        banners = new ArrayList<>();
        RequestHotList();
        RequestBannerList();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        context = getActivity();
        // Auto-advance starts before any banner exists. With no adapter set, setCurrentItem has no
        // pages to move to until initShape installs one.
        runnable = new Runnable() {
            @Override
            public void run() {
                vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1));
                handler.postDelayed(this, 3000);
            }
        };
        // Clearing first keeps only one copy of the runnable queued on the shared handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
        my_scrollview.setFocusable(false);
        mRyShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shoppingBeanList directly. This matches the grid because
                // the adapter was built from that same list.
                toGoodsDetail(getActivity(), shoppingBeanList.get(position).getId());
            }
        });
    }

    /**
     * Each of the nine listed views calls this with itself, and the switch dispatches on its id.
     * Category tiles map to indexes 0 to 7 in tile order, which toGoodsCategory passes on.
     */
    @OnClick({R.id.iv_shopCar, R.id.ll_shop_old, R.id.ll_shop_child, R.id.ll_shop_small,
            R.id.ll_shop_patient, R.id.ll_shop_lover, R.id.ll_shop_animal, R.id.ll_shop_family, R.id.ll_shop_more})
    @Override
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()) {
            case R.id.iv_shopCar:      // 购物车
                // An empty external login key opens LoginActivity instead of the cart. Otherwise
                // ClickUtil.isFastClick drops a repeated tap before the cart opens.
                if (ShareMgr.getExternalLoginKey().isEmpty()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!ClickUtil.isFastClick()) {
                        TradeCore.getInstance().toShopCartActivity(getActivity());
                    }
                }
                break;
            case R.id.ll_shop_old:     // 老人用品
                toGoodsCategory(0);
                break;
            case R.id.ll_shop_child:    // 儿童用品
                toGoodsCategory(1);
                break;
            case R.id.ll_shop_small:    // 配件耗材
                toGoodsCategory(2);
                break;
            case R.id.ll_shop_patient:   // 康复护理
                toGoodsCategory(3);
                break;
            case R.id.ll_shop_lover:     // 情侣专属
                toGoodsCategory(4);
                break;
            case R.id.ll_shop_animal:    // 宠物用品
                toGoodsCategory(5);
                break;
            case R.id.ll_shop_family:    // 家庭保健
                toGoodsCategory(6);
                break;
            case R.id.ll_shop_more:      // 更多甄选
                toGoodsCategory(7);
                break;
            default:
                break;
        }
    }

    // Gridview请求数据
    private void RequestHotList() {
        // Tagged with this fragment so cancelTag in onDestroy can stop it. Only error_code 0 is
        // parsed. Each hot_products entry needs id, name, current_price and default_photo.large. A
        // missing field throws JSONException, which ends the loop with earlier items already
        // appended and the adapter left unset.
        PostRequest<String> request = OkGo.<String>post("http://api.mall.example/v2/ecapi.home.product.list").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e("--------", "获取商品列表" + response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int error_code = jsonObject.getInt("error_code");
                    if (error_code == 0) {
                        JSONArray hot_products = jsonObject.getJSONArray("hot_products");
                        for (int i = 0; i < hot_products.length(); i++) {
                            JSONObject jsonObject2 = hot_products.getJSONObject(i);
                            String id = jsonObject2.getString("id");
                            String name = jsonObject2.getString("name");
                            String price = jsonObject2.getString("current_price");
                            JSONObject default_photo = jsonObject2.getJSONObject("default_photo");
                            String large = default_photo.getString("large");
                            ShoppingHotBean shoppingHotBean = new ShoppingHotBean(id, name, price, large);
                            shoppingBeanList.add(shoppingHotBean);
                        }
                        // A new adapter is created for each response over the same shared list.
                        productAdapter = new ShopProductAdapter(shoppingBeanList, getActivity());
                        mRyShop.setAdapter(productAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors only reach the base callback, so the grid stays as it was.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

        });
    }

    // banner轮播图请求数据
    private void RequestBannerList() {
        // Each banner entry needs id, link, title, sort and photo.thumb. show() runs only after
        // the whole array parses with error_code 0, so a JSONException leaves the pager without an
        // adapter.
        PostRequest<String> request = OkGo.<String>post("http://api.mall.example/v2/ecapi.banner.list").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e("--------", "获取轮播图列表" + response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int error_code = jsonObject.getInt("error_code");
                    if (error_code == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("banners");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonBan = jsonArray.getJSONObject(i);
                            int id = jsonBan.getInt("id");
                            String link = jsonBan.getString("link");
                            String title = jsonBan.getString("title");
                            String sort = jsonBan.getString("sort");
                            JSONObject jsonPhoto = jsonBan.getJSONObject("photo");
                            String thumb = jsonPhoto.getString("thumb");
                            banners.add(new BannerListBean(id, title, sort, thumb, link));
                        }
                        LogUtils.e("--------", "获取轮播图列表的数量" + banners.size());
                        show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Installs the banner pager. initShape sets the adapter again along with the rest of the
     * carousel setup.
     */
    private void show() {
        vpBanner.setAdapter(new BannerAdapter());
        initShape();
    }

    private void initShape() {
        // The start index on the next line is 536870911 rounded down to a multiple of the banner
        // count, so position % size is 0. With 3 banners, 536870911 % 3 = 1 gives 536870910, the
        // first banner, with room to swipe both ways. An empty list uses a divisor of 1 to avoid
        // division by zero.
        vpBanner.setAdapter(new BannerAdapter());
        // start near the middle of the virtual range, aligned to the first banner
        vpBanner.setCurrentItem(536870911 - 536870911 % (banners.size() == 0 ? 1 : banners.size()));
        // Keeps the dot row in step with the selected page.
        vpBanner.addOnPageChangeListener(new MyPagerListener());
        // Dots are drawn only for two or more banners. Each is 60 by 60 px. The first starts
        // opaque and the rest start at half alpha with a 15 px left gap, the same states
        // MyPagerListener toggles later.
        banner.removeAllViews();
        if (banners != null && banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                ImageView iv = new ImageView(context);
                iv.setBackgroundResource(R.drawable.rb_select);
                LinearLayout.LayoutParams lunboPara = new LinearLayout.LayoutParams(60,
                        60);
                if (i != 0) {
                    lunboPara.leftMargin = 15;
                    iv.setAlpha((float) 0.5);
                } else {
                    iv.setAlpha((float) 1.0);
                }
                iv.setLayoutParams(lunboPara);
                banner.addView(iv);
            }
        }
        // Replaces the runnable from layoutInit and restarts the 3000 ms cycle now that the pager
        // has pages.
        runnable = new Runnable() {
            @Override
            public void run() {
                vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1));
                handler.postDelayed(this, 3000);
            }
        };
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
        // A finger down stops auto-advance, and lifting or cancelling restarts it after a full
        // 3000 ms. Returning false leaves the event to the ViewPager, so swiping still works.
        vpBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(runnable, 3000);
                    }
                    break;
                }
                return false;
            }
        });
    }

    /**
     * Reports Integer.MAX_VALUE / 2, that is 1073741823 pages, so the carousel seems endless. Each
     * page shows banners[position % size].
     */
    class BannerAdapter extends PagerAdapter {

        public BannerAdapter() {
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE / 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are plain ImageViews, so removing the view from the container is all the
            // cleanup needed.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no banners the page is a blank ImageView with no click handler.
            ImageView iv = new ImageView(context);
            if (banners != null && banners.size() > 0) {
                final BannerListBean banner = banners.get(position % banners.size());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoadUtil.disPlayImage(banner.getThumb(), iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = banner.getLink();
                        // A non-empty link that contains both the shop H5 address and the product
                        // path opens the native goods detail, using the id
                        // StringUtil.getShoppingId extracts. Every other link goes through
                        // deep-link routing with the slide-in transition.
                        if (!link.isEmpty() && link.contains("http://www.mall.example/h5") && link.contains("product/?product")) {
                            String id = StringUtil.getShoppingId(link);
                            toGoodsDetail(getActivity(), id);
                        } else {
                            DeepLinkingUtils.showDeepLinking(getActivity(), banner.getLink());
                            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    }
                });
            }
            container.addView(iv);
            return iv;
        }

    }

    /**
     * Moves the full-alpha highlight from the previously selected dot to the current one.
     */
    private class MyPagerListener implements ViewPager.OnPageChangeListener {
        private int prePos;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (vpBanner != null) {
                int pos = 0;
                if (banners.size() > 0) {
                    // Maps the virtual page to a dot. With 4 banners, position 536870913 gives
                    // 536870913 % 4 = 1, the second dot.
                    pos = position % banners.size();
                }
                // getChildAt returns null when no dots were drawn (fewer than two banners), hence
                // the null checks.
                View preChildAt = banner.getChildAt(prePos);
                if (preChildAt != null) {
                    preChildAt.setAlpha((float) 0.5);
                }
                prePos = pos;
                View curChildAt = banner.getChildAt(pos);
                if (curChildAt != null) {
                    curChildAt.setAlpha((float) 1.0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 商品分类
     */
    public void toGoodsCategory(int position) {
        // The position is the tile index 0 to 7, sent to ShopCaregoryActivity1 as the position
        // extra.
        Intent intent3 = new Intent();
        intent3.setClass(getActivity(), ShopCaregoryActivity1.class);
        intent3.putExtra("position", position);
        getActivity().startActivity(intent3);
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 跳转商品详情
     */
    public void toGoodsDetail(Context context, String product_id) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("product_id", product_id);
        // The context must be an Activity, because it is cast for the slide-in transition on the
        // next line.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onStop() {
        // Stops auto-advance while the fragment is not visible. onResume reposts the runnable.
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread chat count is sent to MainActivity slot 3 in both branches. The host must be
        // MainActivity, or the cast throws ClassCastException.
        int unreadMsg = SobotApi.getUnreadMsg(getActivity());
        MainActivity MainActivity = (MainActivity) getActivity();
        if (unreadMsg > 0) {
            MainActivity.updateMsgCount(3, unreadMsg);
        } else {
            MainActivity.updateMsgCount(3, unreadMsg);
        }
        // Restarts auto-advance. The runnable is non-null because layoutInit set it before the
        // first resume.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both tagged requests so their callbacks stop once the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
