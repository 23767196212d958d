/*
 * Shows a two-pane shop category browser: a top-level list on one side and the selected entry's
 * sub-categories on the other. onCreate builds both adapters over mainList and subList, then posts
 * for the category tree. The response is parsed into ShopCategoryBean objects, each sub-category
 * is given a local drawable by addPhoto, and the category at the intent's "position" is
 * preselected. Tapping a top-level row refills subList in place. Tapping a sub-category opens
 * GoodsListActivity with that category's id. onDestroy cancels the request by its tag.
 */
package com.garvoro.accompany.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import appcore.model.ThemeCenter;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.FristGoodsAdapter;
import com.garvoro.accompany.adapter.SecondGoodAdapter;
import com.garvoro.accompany.model.bean.ShopCategoryBean;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import foundation.activeandroid.util.Log;

import java.util.ArrayList;
import java.util.List;

import module.tradecore.activity.GoodsListActivity;
import module.tradecore.activity.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarilia.protocol.CATEGORY;

public class ShopCaregoryActivity1 extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private ImageView mCategorySearch;
    private String mLink;
    public ListView mMainListView;
    private ListView mSubListView;
    private String selecrMainCategory;
    /**
     * Handed to firstGoodsAdapter in init(), so it must be filled in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    private ArrayList<ShopCategoryBean> mainList = new ArrayList<>();
    /**
     * Shared with secondGoodAdapter the same way, which is why it is cleared and refilled rather
     * than replaced.
     */
    private ArrayList<ShopCategoryBean.CategoriesBean> subList = new ArrayList<>();
    public  FristGoodsAdapter firstGoodsAdapter;
    private SecondGoodAdapter secondGoodAdapter;
    /**
     * Index into mainList of the top-level row to highlight and expand. It comes from the
     * "position" intent extra and defaults to 0.
     */
    private int selectPosition = 0;
    /**
     * 设置资源
     * @param link
     */
    public void setLink(String link) {
        this.mLink = link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_caregory);
        // Read before init(), because init() passes it to firstGoodsAdapter.setSelectItem.
        selectPosition = getIntent().getIntExtra("position", 0);
        // Must run before getCartgoryData(), since the response callback calls
        // notifyDataSetChanged on the adapters created here.
        init();
        mBack = (ImageView)findViewById(R.id.user_top_view_back);
        mTitle = (TextView)findViewById(R.id.user_top_view_title);
        mCategorySearch = (ImageView)findViewById(R.id.category_search);
        mBack.setImageBitmap(ThemeCenter.getInstance().getReturnIcon());
        mTitle.setTextSize(ThemeCenter.getInstance().getH2Size());
        mTitle.setTextColor(ThemeCenter.getInstance().getTextColor());
        mBack.setOnClickListener(this);
        mCategorySearch.setOnClickListener(this);
        getCartgoryData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the back icon and the search icon are given this listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.user_top_view_back:
                finish();
                break;
            case R.id.category_search:
                Intent in = new Intent();
                in.setClass(this, SearchActivity.class);
                startActivity(in);
                break;
            default:
                break;
        }
    }
    private void init() {
        mMainListView = (ListView)findViewById(R.id.category_mainlist);
        mSubListView = (ListView)findViewById(R.id.category_sublist);


        // Single-choice mode on both lists. The visible highlight of the top-level list is still
        // driven by the adapter's selected item.
        mMainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mSubListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        firstGoodsAdapter = new FristGoodsAdapter(this, mainList);
        secondGoodAdapter = new SecondGoodAdapter(this,subList);
        mMainListView.setAdapter(firstGoodsAdapter);
        mSubListView.setAdapter(secondGoodAdapter);
        // Set while mainList is still empty. The highlight shows once the response fills the list
        // and the adapter is notified.
        firstGoodsAdapter.setSelectItem(selectPosition);
        // 为商品一级列表设置listen
        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the highlight to the tapped row. The adapter only redraws after the notify
                // on the next line.
                firstGoodsAdapter.setSelectItem(position);
                firstGoodsAdapter.notifyDataSetChanged();

                // position indexes mainList directly. The rows map one-to-one to its entries
                // because the adapter was built on this same list.
                ShopCategoryBean products = mainList.get(position);
                selecrMainCategory = products.getId()+"";
                // Clear plus addAll keeps the list instance that secondGoodAdapter holds. For
                // example, tapping row 1 whose bean has 4 sub-categories leaves subList with
                // exactly those 4.
                subList.clear();
                subList.addAll(products.getCategories());
                secondGoodAdapter.notifyDataSetChanged();
            }
        });

        // subList选择事件
        mSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes subList, which holds the sub-categories of whichever top-level row was
                // chosen last.
                ShopCategoryBean.CategoriesBean category = subList.get(i);
                Intent intent = new Intent();
                intent.setClass(ShopCaregoryActivity1.this, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                // The id is passed twice: as a String in a serializable CATEGORY under
                // "product_category", and as an int under "CATEGORY_ID". putExtras merges the
                // bundle into the intent's other extras.
                CATEGORY category1 = new CATEGORY();
                category1.id = category.getId() + "";
                bundle.putSerializable("product_category",category1);
                intent.putExtra("CATEGORY_ID",category.getId());
                intent.putExtra("isgoods",true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getCartgoryData() {
        // Asks for page 1 with 10 per page. REQUEST_FAILED_READ_CACHE makes OkGo serve a cached
        // response only if the network request fails. tag(this) is what onDestroy cancels by.
        OkGo.<String>post("http://api.shop.example/v2/ecapi.category.list")
                .params("page",1)
                .params("per_page",10)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("ShopCategory",response.body().toString());
                        try {
                            // Parses the raw body. Any getInt, getString or getJSONArray below
                            // throws JSONException when its key is missing, and that exception
                            // lands in the catch.
                            JSONObject jsonObject = JSONObjectInstrumentation.init(response.body());
                            int error_code = jsonObject.getInt("error_code");
                            // A nonzero error_code skips all parsing, so both panes stay empty.
                            if (error_code == 0){

                                JSONArray jsonArray = jsonObject.getJSONArray("categories");


                                // Each top-level entry needs id, name, more and a categories
                                // array. If one is missing, the loop stops at that entry. Entries
                                // already added stay in mainList, but the notify below is skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject josnObject1 = jsonArray.getJSONObject(i);
                                    int ids = josnObject1.getInt("id");
                                    String name = josnObject1.getString("name");
                                    int more = josnObject1.getInt("more");

                                    JSONArray jsonArray2 = josnObject1.getJSONArray("categories");
                                    List<ShopCategoryBean.CategoriesBean> cateList = new ArrayList<>();
                                    // Each sub-category needs id, name, desc, photo and more, all
                                    // read with throwing getters.
                                    for (int j = 0;j<jsonArray2.length(); j++){
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                                        int id2 = jsonObject2.getInt("id");
                                        String name2 = jsonObject2.getString("name");
                                        String desc = jsonObject2.getString("desc");
                                        String photo = jsonObject2.getString("photo");
                                        int more1 = jsonObject2.getInt("more");

                                        ShopCategoryBean.CategoriesBean categoryBean = new ShopCategoryBean.CategoriesBean(id2,name2,desc,photo,more1);
                                        cateList.add(categoryBean);
                                    }
                                    // addPhoto sets the local picture on these same beans and
                                    // returns the list it was given.
                                    List<ShopCategoryBean.CategoriesBean> cateList1 = addPhoto(cateList);
                                    ShopCategoryBean bean = new ShopCategoryBean(ids,name,more,cateList1);
                                    // Appended in response order, so mainList indexes line up with
                                    // the row positions used by selectPosition and the click
                                    // listener.
                                    mainList.add(bean);

                                }

                                firstGoodsAdapter.notifyDataSetChanged();
                                // Preselects the category at selectPosition so the right pane
                                // matches the highlight set in init(), when selectPosition is less
                                // than the number of categories returned.
                                if (selectPosition < mainList.size()) {
                                    // For example, with selectPosition 3 and only 3 categories
                                    // returned, this block is skipped. Row 3 stays highlighted in
                                    // the adapter while the right pane stays empty.
                                    selecrMainCategory = mainList.get(selectPosition).getId()+"";
                                    subList.clear();
                                    subList.addAll(mainList.get(selectPosition).getCategories());
                                    secondGoodAdapter.notifyDataSetChanged();
                                }

                            }

                        } catch (JSONException e) {
                            // Parse failures are only printed. Whatever was notified before the
                            // failure is what the user sees.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Leaves error handling to the base callback. No list is touched, so both
                        // panes stay as they were, empty on a first load.
                        super.onError(response);
                    }

                });

    }

    /**
     * 给每个条目加图片
     */


    public List<ShopCategoryBean.CategoriesBean> addPhoto(List<ShopCategoryBean.CategoriesBean> cateList) {
        // Runs every check on every bean, with no else between them, so when several checks match
        // the last one wins. The name checks come after all the id checks, so a name match
        // overrides an id match. A bean that matches nothing keeps whatever local picture it
        // already had. For example, id 49 gets chird_naiping. Id 33 matches twice and gets
        // old_shouzhang both times.
        for (int j = 0;j<cateList.size(); j++) {
            ShopCategoryBean.CategoriesBean cateBean = cateList.get(j);
            if (cateBean.getId() == 27) {
                cateBean.setLocalPic(R.drawable.old_shouhuan1);
            }
            if (cateBean.getId() == 33){
                cateBean.setLocalPic(R.drawable.old_shouzhang);
            }
            if (cateBean.getId() == 45){
                cateBean.setLocalPic(R.drawable.old_shoubiao);
            }

            if (cateBean.getId() == 33){
                cateBean.setLocalPic(R.drawable.old_shouzhang);
            }
            if (cateBean.getId() == 76){
                cateBean.setLocalPic(R.drawable.old_xindianka);
            }
            if (cateBean.getId() == 95){
                cateBean.setLocalPic(R.drawable.old_luanxindan);
            }
            if (cateBean.getId() == 105){
                cateBean.setLocalPic(R.drawable.old_jiqiren);
            }
            if (cateBean.getId() == 49){
                cateBean.setLocalPic(R.drawable.chird_naiping);
            }
            if (cateBean.getId() == 79){
                cateBean.setLocalPic(R.drawable.chird_tiwentie);
            }
            if (cateBean.getId() == 83) {
                cateBean.setLocalPic(R.drawable.chird_xuxukou);
            }
            if (cateBean.getId() == 86){
                cateBean.setLocalPic(R.drawable.chird_tiwenji);
            }
            if (cateBean.getId() == 88){
                cateBean.setLocalPic(R.drawable.chird_henwennaiping);
            }
            if (cateBean.getId() == 94){
                cateBean.setLocalPic(R.drawable.chird_youxiyashua);
            }
            if (cateBean.getId() == 4){
                cateBean.setLocalPic(R.drawable.mother_beiyunyi);
            }
            if (cateBean.getId() == 50){
                cateBean.setLocalPic(R.drawable.chird_naiping);
            }
            if (cateBean.getId() == 51){
                cateBean.setLocalPic(R.drawable.mother_suixingbei);
            }
            if (cateBean.getId() == 73){
                cateBean.setLocalPic(R.drawable.mother_luannan);
            }
            if (cateBean.getId() == 84){
                cateBean.setLocalPic(R.drawable.chird_xuxukou);
            }
            if (cateBean.getId() == 89){
                cateBean.setLocalPic(R.drawable.chird_henwennaiping);
            }
            if (cateBean.getId() == 93) {
                cateBean.setLocalPic(R.drawable.chird_youxiyashua);
            }
            if (cateBean.getId() == 51){
                cateBean.setLocalPic(R.drawable.mother_suixingbei);
            }
            if (cateBean.getId() == 48){
                cateBean.setLocalPic(R.drawable.binren_zhihanzhen);
            }
            if (cateBean.getId() == 52) {
                cateBean.setLocalPic(R.drawable.mother_suixingbei);
            }
            if (cateBean.getId() == 77){
                cateBean.setLocalPic(R.drawable.old_xindianka);
            }
            if (cateBean.getId() == 48){
                cateBean.setLocalPic(R.drawable.binren_zhihanzhen);
            }
            if (cateBean.getId() == 96){
                cateBean.setLocalPic(R.drawable.old_luanxindan);
            }
            if (cateBean.getId() ==117){
                cateBean.setLocalPic(R.drawable.old_shouhuan1);
            }
            if (cateBean.getId() == 46){
                cateBean.setLocalPic(R.drawable.mother_beiyunyi);
            }
            if (cateBean.getId() == 53){
                cateBean.setLocalPic(R.drawable.mother_suixingbei);
            }
            if (cateBean.getId() == 62){
                cateBean.setLocalPic(R.drawable.love_qichemotong);
            }
            if (cateBean.getId() == 71){
                cateBean.setLocalPic(R.drawable.love_huwailvxing);
            }
            if (cateBean.getId() == 74){
                cateBean.setLocalPic(R.drawable.mother_luannan);
            }
            if (cateBean.getId() == 106){
                cateBean.setLocalPic(R.drawable.love_tizhicheng);
            }
            if (cateBean.getId() == 115) {
                cateBean.setLocalPic(R.drawable.old_shouhuan1);
            }
            if (cateBean.getId() == 119){
                cateBean.setLocalPic(R.drawable.binren_zhihanzhen);
            }
            if (cateBean.getId() == 47 ) {
                cateBean.setLocalPic(R.drawable.love_tizhicheng);
            }
            if (cateBean.getId() == 104){
                cateBean.setLocalPic(R.drawable.old_jiqiren);
            }
            if (cateBean.getId() == 120){
                cateBean.setLocalPic(R.drawable.binren_zhihanzhen);
            }
            if (cateBean.getId() == 124){
                cateBean.setLocalPic(R.drawable.jia_zhijiadao);
            }
            if (cateBean.getId() == 127){
                cateBean.setLocalPic(R.drawable.love_huwailvxing);
            }
            if (cateBean.getId() == 128) {
                cateBean.setLocalPic(R.drawable.jia_fanyi);
            }
            if (cateBean.getId() ==129){
                cateBean.setLocalPic(R.drawable.jia_koudaiyujin);
            }
            if (cateBean.getId() == 54){
                cateBean.setLocalPic(R.drawable.mother_suixingbei);
            }
            if (cateBean.getId() == 57){
                cateBean.setLocalPic(R.drawable.chird_naiping);
            }
            if (cateBean.getId() ==59) {
                cateBean.setLocalPic(R.drawable.love_huwailvxing);
            }
            if (cateBean.getId() == 63){
                cateBean.setLocalPic(R.drawable.love_qichemotong);
            }
            if (cateBean.getId() == 65){
                cateBean.setLocalPic(R.drawable.jia_zhijiadao);
            }
            if (cateBean.getId() == 69){
                cateBean.setLocalPic(R.drawable.jia_fanyi);
            }
            if (cateBean.getId() == 72){
                cateBean.setLocalPic(R.drawable.love_huwailvxing);
            }
            if (cateBean.getId() == 78){
                cateBean.setLocalPic(R.drawable.old_xindianka);
            }
            if (cateBean.getId() == 80){
                cateBean.setLocalPic(R.drawable.chird_tiwentie);
            }
            if (cateBean.getId() == 85) {
                cateBean.setLocalPic(R.drawable.chird_xuxukou);
            }
            if (cateBean.getId() == 87){
                cateBean.setLocalPic(R.drawable.chird_tiwenji);
            }
            if (cateBean.getId() == 90) {
                cateBean.setLocalPic(R.drawable.chird_henwennaiping);
            }
            if (cateBean.getId() == 113){
                cateBean.setLocalPic(R.drawable.old_shoubiao);
            }
            if (cateBean.getId() == 114){
                cateBean.setLocalPic(R.drawable.old_shouzhang);
            }
            if (cateBean.getId() == 116){
                cateBean.setLocalPic(R.drawable.old_shouhuan1);
            }
            if (cateBean.getId() == 118){
                cateBean.setLocalPic(R.drawable.mother_beiyunyi);
            }
            if (cateBean.getId() == 121){
                cateBean.setLocalPic(R.drawable.binren_zhihanzhen);
            }
            if (cateBean.getId() == 125){
                cateBean.setLocalPic(R.drawable.mother_luannan);
            }
            if (cateBean.getId() == 132) {
                cateBean.setLocalPic(R.drawable.chird_youxiyashua);
            }
            if (cateBean.getId() == 133){
                cateBean.setLocalPic(R.drawable.old_luanxindan);
            }
            if (cateBean.getId() == 137) {
                cateBean.setLocalPic(R.drawable.old_jiqiren);
            }
            if (cateBean.getId() == 138) {
                cateBean.setLocalPic(R.drawable.love_tizhicheng);
            }


            // Compares with equals on the name text exactly as the server sent it. Any difference
            // in spacing or punctuation means no match.
            if (cateBean.getName().equals("智能药盒")) {
                cateBean.setLocalPic(R.drawable.binren_yaohe);
            }
            if (cateBean.getName().equals("帕金森智能防抖勺")) {
                cateBean.setLocalPic(R.drawable.binren_fangdoushao);
            }
            if (cateBean.getName().equals("Fitsleep睡佳")){
                cateBean.setLocalPic(R.drawable.bingren_shuijia);
            }
            if (cateBean.getName().equals("嘘嘘扣 II（老年版）")) {
                cateBean.setLocalPic(R.drawable.old_xuuxukou);
            }
            if (cateBean.getName().equals("RANABABY机器人")) {
                cateBean.setLocalPic(R.drawable.chongwu_jiqiren);
            }
            if (cateBean.getName().equals("S1宠物项圈")) {
                cateBean.setLocalPic(R.drawable.chongwu_xiangquan);
            }
            if (cateBean.getName().equals("S1宠物项圈")) {
                cateBean.setLocalPic(R.drawable.chongwu_xiangquan);
            }
            if (cateBean.getName().equals("暖心握握")) {
                cateBean.setLocalPic(R.drawable.old_wowo1);
            }
            if (cateBean.getName().equals("智能控温四季被")) {
                cateBean.setLocalPic(R.drawable.jia_sijibei1);
            }
            if (cateBean.getName().equals("儿童声波牙刷")) {
                cateBean.setLocalPic(R.drawable.chird_shengboyashua1);
            }
            if (cateBean.getName().equals("可折叠电水壶")) {
                cateBean.setLocalPic(R.drawable.jia_reshuihu);
            }
            if (cateBean.getName().equals("白领放松伴侣")) {
                cateBean.setLocalPic(R.drawable.love_fangsongbanlv1);
            }
            if (cateBean.getName().equals("内衣手洗宝")) {
                cateBean.setLocalPic(R.drawable.jia_neiyishouxibao1);
            }
            if (cateBean.getName().equals("MIST清洁喷雾")) {
                cateBean.setLocalPic(R.drawable.qingjiepenwu);
            }
            if (cateBean.getName().equals("Motlun防雾霾口罩")) {
                cateBean.setLocalPic(R.drawable.love_kouzhao1);
            }
            if (cateBean.getName().equals("舒心贴")) {
                cateBean.setLocalPic(R.drawable.old_shuxintie);
            }

        }


        // Returns the same list instance it was given, now carrying the local pictures.
        return cateList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the category request tagged with this activity, so its callback does not update
        // adapters after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
