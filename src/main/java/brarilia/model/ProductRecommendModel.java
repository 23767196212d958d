/*
 * Loads recommended products for a given product and/or shop into the public products list, ten
 * per page, and records the server's more flag. recommend asks for page 1 and replaces the list,
 * while recommendMore works out the next page from the list size and appends. Each call builds a
 * fresh request, turns its JSON into a parameter map, calls unSubscribe for the API URI, then
 * subscribes and saves the subscriber under that URI. On a zero error code with a body the
 * response is decrypted, parsed, copied into products and more, and passed to the caller's
 * callback. Any other code only shows a toast.
 */
package brarilia.model;

import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcRecommendProductListApi;
import brarilia.protocol.PRODUCT;

/**
 * 商品推荐看了又看的model层代理.
 * <p>
 */
public class ProductRecommendModel extends BaseModel {

    /**
     * Replaced by recommend and appended to by recommendMore; its size sets the next page number.
     */
    public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();
    /**
     * Replaced on each call; the subscriber reads this field when the response arrives, not the
     * object built in that call.
     */
    private EcRecommendProductListApi mEcRecommendProductListApi;
    /**
     * Sent as per_page and used as the divisor for the next page number, so both uses must share
     * this value.
     */
    private int pagerNum = 10; // 默认一页十个商品
    /**
     * Updated only after a successful parse; a failure or a null body keeps the last value.
     */
    public int more; //  指是否有下一页数据

    public ProductRecommendModel(Context context) {
        super(context);
    }

    /**
     * 获取推荐商品的列表
     */
    public void recommend(HttpApiResponse businessResponse, String product, String shopId, boolean isCache) {
        //初始化API请求
        mEcRecommendProductListApi = new EcRecommendProductListApi();
        // A null shop or product is not set, so the request can carry either, both or neither.
        if (shopId != null)
            mEcRecommendProductListApi.request.shop = shopId;
        if (product != null)
            mEcRecommendProductListApi.request.product = product;
        // recommend always starts from page 1, whatever the list already holds.
        mEcRecommendProductListApi.request.page = 1;
        mEcRecommendProductListApi.request.per_page = pagerNum;
        mEcRecommendProductListApi.httpApiResponse = businessResponse;
        //初始化请求参数
        Map<String, Object> params = new HashMap<>();
        try {
            // On JSONException params stays empty, sending the request without paging, product or
            // shop.
            params = Utils.transformJsonToMap(mEcRecommendProductListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcRecommendProductListApi.EcRecommendProductListService apiService = retrofit.create(EcRecommendProductListApi.EcRecommendProductListService.class);
        Observable<JSONObject> observable = apiService.getEcRecommendProductList(params);
        //防止重复请求
        subscriberCenter.unSubscribe(EcRecommendProductListApi.apiURI);
        //异步请求模式
        NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    // Only a zero code counts as success; any other code shows a toast and skips
                    // the callback.
                    if (getErrorCode() == 0) { //错误代码为0,表示请求成功
                        //JSON对象
                        if (jsonObject != null) { //解析返回数值
                            // The body must be decrypted before fromJson can read it.
                            jsonObject =  decryptData(jsonObject);
                            mEcRecommendProductListApi.response.fromJson(jsonObject);
                            //请求成功后刷新列表数据
                            products.clear();
                            // Clear then add replaces the whole list with page 1.
                            products.addAll(mEcRecommendProductListApi.response.products);
                            more = mEcRecommendProductListApi.response.paged.more;
                            //回调API调用界面
                            mEcRecommendProductListApi.httpApiResponse.OnHttpResponse(mEcRecommendProductListApi);
                        }
                    } else
                        ProductRecommendModel.this.showToast(getErrorDesc());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        // Both methods use this same key, so starting either one unsubscribes the other's pending
        // subscriber.
        subscriberCenter.saveSubscription(EcRecommendProductListApi.apiURI, subscriber);

    }


    /**
     * 分页加载更多
     */
    public void recommendMore(HttpApiResponse businessResponse, String product, String shopId) {
        //初始化API请求
        mEcRecommendProductListApi = new EcRecommendProductListApi();
        if (shopId != null)
            mEcRecommendProductListApi.request.shop = shopId;
        if (product != null)
            mEcRecommendProductListApi.request.product = product;
        // Integer division: 0 items gives page 1, 10 gives 2, and 15 gives 2 again.
        mEcRecommendProductListApi.request.page = products.size() / pagerNum + 1;
        mEcRecommendProductListApi.request.per_page = pagerNum;
        // The callback for this page is taken from this call's argument.
        mEcRecommendProductListApi.httpApiResponse = businessResponse;
        //初始化请求参数
        Map<String, Object> params = new HashMap<>();
        try {
            params = Utils.transformJsonToMap(mEcRecommendProductListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcRecommendProductListApi.EcRecommendProductListService apiService = retrofit.create(EcRecommendProductListApi.EcRecommendProductListService.class);
        Observable<JSONObject> observable = apiService.getEcRecommendProductList(params);
        //防止重复请求
        subscriberCenter.unSubscribe(EcRecommendProductListApi.apiURI);
        //异步请求模式
        NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if (getErrorCode() == 0) { //错误代码为0,表示请求成功
                        //JSON对象
                        if (jsonObject != null) { //解析返回数值
                            jsonObject = decryptData(jsonObject);
                            mEcRecommendProductListApi.response.fromJson(jsonObject);
                            //请求成功后刷新列表数据
                            products.addAll(mEcRecommendProductListApi.response.products);
                            // Taken from the page just appended, so it reflects only the latest
                            // page.
                            more = mEcRecommendProductListApi.response.paged.more;
                            //回调API调用界面
                            mEcRecommendProductListApi.httpApiResponse.OnHttpResponse(mEcRecommendProductListApi);
                        }
                    } else {//可能服务器有数据返回,这里可以添加异常后的处理逻辑
                        // On failure nothing is appended and more keeps its value, so a retry asks
                        // for the same page.
                        ProductRecommendModel.this.showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        // Overwrites whatever subscriber recommend or an earlier recommendMore saved under this
        // key.
        subscriberCenter.saveSubscription(EcRecommendProductListApi.apiURI, subscriber);
    }
}
