/*
 * Fetches the favorited-products list from the liked-list API into the public products list, ten
 * per request, and records the server's more flag. getGoodsFav asks for page 1 and replaces the
 * list, while getGoodsFavMore works out the next page from the list size and appends to it. Each
 * call builds a fresh request object, turns its JSON into a parameter map and calls unSubscribe
 * for the API URI. It then subscribes and saves the new subscriber under that same URI. On a zero
 * error code the response is decrypted, parsed, copied into the fields and passed to the caller's
 * HttpApiResponse; any other code only shows a toast.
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

import brarilia.protocol.EcProductLikedListApi;
import brarilia.protocol.PRODUCT;

/**
 * 用户收藏的商品的model层代理.
 * <p>
 */
public class ProductFavoritedModel extends BaseModel {

    /**
     * Cleared and refilled by getGoodsFav and appended to by getGoodsFavMore; its size is what the
     * next page number is computed from, so changing it outside these methods shifts paging.
     */
    public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();
    /**
     * Replaced on every call; the subscriber reads this field when the response arrives, so a
     * newer call's object is the one filled and reported.
     */
    private EcProductLikedListApi mEcProductLikedListApi;
    /**
     * Sent as per_page and also used as the divisor for the next page number; the page arithmetic
     * only lines up while both uses share this value.
     */
    private int pagerNum = 10; // 默认一页十个商品
    /**
     * Copied from response.paged.more after each successful load; an error code or a null body
     * leaves the previous value in place.
     */
    public int more; //  指是否有下一页数据

    public ProductFavoritedModel(Context context) {
        super(context);
    }

    /**
     * 获取用户收藏的商品
     */
    public void getGoodsFav(HttpApiResponse businessResponse) {
        //初始化API请求
        mEcProductLikedListApi = new EcProductLikedListApi();
        mEcProductLikedListApi.request.page = 1;
        mEcProductLikedListApi.request.per_page = pagerNum;
        mEcProductLikedListApi.httpApiResponse = businessResponse;
        //初始化请求参数
        Map<String, Object> params = new HashMap<>();
        try {
            // If toJson throws, the stack trace is printed and params stays the empty map, so the
            // request is still sent, without page or per_page.
            params = Utils.transformJsonToMap(mEcProductLikedListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcProductLikedListApi.EcProductLikedListService apiService = retrofit.create(EcProductLikedListApi.EcProductLikedListService.class);
        Observable<JSONObject> observable = apiService.getEcProductLikedList(params);
        //防止重复请求
        subscriberCenter.unSubscribe(EcProductLikedListApi.apiURI);
        //异步请求模式
        NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    // A nonzero error code only shows getErrorDesc as a toast; the list, more and
                    // the caller's callback are all left untouched.
                    if (getErrorCode() == 0) {
                        if (jsonObject != null) {
                            // Decryption has to come before fromJson, which parses the object
                            // returned here.
                            jsonObject = decryptData(jsonObject);
                            mEcProductLikedListApi.response.fromJson(jsonObject);
                            //请求成功后刷新列表数据
                            products.clear();
                            products.addAll(mEcProductLikedListApi.response.products);
                            more = mEcProductLikedListApi.response.paged.more;
                            //回调API调用界面
                            mEcProductLikedListApi.httpApiResponse.OnHttpResponse(mEcProductLikedListApi);
                        }
                    } else
                        ProductFavoritedModel.this.showToast(getErrorDesc());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        // Both methods save under this same key, so whichever runs next calls unSubscribe on the
        // key that holds this subscriber.
        subscriberCenter.saveSubscription(EcProductLikedListApi.apiURI, subscriber);
    }

    /**
     * 分页加载更多
     */
    public void getGoodsFavMore(HttpApiResponse businessResponse) {
        //初始化API请求
        mEcProductLikedListApi = new EcProductLikedListApi();
        // Integer division: 0 items gives page 1, 10 gives 2, 20 gives 3, and a list of 25 also
        // gives 3.
        mEcProductLikedListApi.request.page = products.size() / pagerNum + 1;
        mEcProductLikedListApi.request.per_page = pagerNum;
        mEcProductLikedListApi.httpApiResponse = businessResponse;
        //初始化请求参数
        Map<String, Object> params = new HashMap<>();
        try {
            params = Utils.transformJsonToMap(mEcProductLikedListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcProductLikedListApi.EcProductLikedListService apiService = retrofit.create(EcProductLikedListApi.EcProductLikedListService.class);
        Observable<JSONObject> observable = apiService.getEcProductLikedList(params);
        //防止重复请求
        subscriberCenter.unSubscribe(EcProductLikedListApi.apiURI);
        //异步请求模式
        NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if (getErrorCode() == 0) {
                        if (jsonObject != null) {
                            jsonObject = decryptData(jsonObject);
                            mEcProductLikedListApi.response.fromJson(jsonObject);
                            //请求成功后刷新列表数据
                            products.addAll(mEcProductLikedListApi.response.products);
                            // Taken from the page just appended, so it describes the latest page
                            // only.
                            more = mEcProductLikedListApi.response.paged.more;
                            //回调API调用界面
                            mEcProductLikedListApi.httpApiResponse.OnHttpResponse(mEcProductLikedListApi);
                        }
                    } else
                        ProductFavoritedModel.this.showToast(getErrorDesc());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        subscriberCenter.saveSubscription(EcProductLikedListApi.apiURI, subscriber);
    }

}
