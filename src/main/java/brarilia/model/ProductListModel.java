/*
 * Loads product listings ten at a time into one public products list, either by keyword search or
 * by a plain filtered list. getSortProducts requests page 1 and replaces the list, while
 * getSortProductsNext works out the next page from the list size and appends. A non-null keyword
 * selects the search API and a null one selects the plain list API. Both carry the sort key and
 * value, and set category, shop and brand only when those arguments are non-null. Each branch
 * builds a fresh request, maps its JSON to parameters, calls unSubscribe for its own API URI, then
 * subscribes and saves the subscriber under that URI; success leads to decrypt, parse, list update
 * and callback, failure to a toast.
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

import brarilia.protocol.EcProductListApi;
import brarilia.protocol.EcSearchProductListApi;
import brarilia.protocol.PRODUCT;

/**
 * 获取商品列表的model层代理.
 * <p>
 */
public class ProductListModel extends BaseModel {

    /**
     * Written by both the search and the plain branch, so the next page is computed from its size
     * whichever API filled it.
     */
    public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();
    private EcProductListApi mEcProductListApi;
    /**
     * Each branch has its own API object, replaced on every call and read by that branch's
     * subscriber when the response arrives.
     */
    private EcSearchProductListApi mEcSearchProductListApi;
    /**
     * Sent as per_page and used as the divisor for the next page number; the page arithmetic only
     * lines up while both uses share this value.
     */
    private int pagerNum = 10; // 默认一页十个商品

    public ProductListModel(Context context) {
        super(context);
    }

    /**
     * 获取列表
     */
    public void getSortProducts(HttpApiResponse businessResponse, int sortKey, int sortValue, String category, String shop, String brandId, String keyword) {
        // Only a null keyword takes the plain list branch; any non-null keyword goes to the search
        // API.
        if (keyword != null) {
            //初始化API请求
            mEcSearchProductListApi = new EcSearchProductListApi();
            // Sort key and value are passed through as given, with no range check here.
            mEcSearchProductListApi.request.sort_key = sortKey;
            mEcSearchProductListApi.request.sort_value = sortValue;
            mEcSearchProductListApi.request.page = 1;
            mEcSearchProductListApi.request.per_page = pagerNum;
            mEcSearchProductListApi.request.keyword = keyword;
            // Null filters are skipped, so the request keeps whatever value its field already
            // holds.
            if (category != null)
                mEcSearchProductListApi.request.category = category;
            if (shop != null)
                mEcSearchProductListApi.request.shop = shop;
            if (brandId != null)
                mEcSearchProductListApi.request.brand = brandId;
            // The subscriber calls back through this field, not through the businessResponse
            // argument directly.
            mEcSearchProductListApi.httpApiResponse = businessResponse;
            //初始化请求参数
            Map<String, Object> params = new HashMap<>();
            try {
                // On JSONException params stays the empty map and the search is sent without
                // keyword, filters or paging.
                params = Utils.transformJsonToMap(mEcSearchProductListApi.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            EcSearchProductListApi.EcSearchProductListService apiService = retrofit.create(EcSearchProductListApi.EcSearchProductListService.class);
            Observable<JSONObject> observable = apiService.getEcSearchProductList(params);
            //防止重复请求
            subscriberCenter.unSubscribe(EcSearchProductListApi.apiURI);
            //异步请求模式
            NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        if (getErrorCode() == 0) {
                            // A success with a null body is skipped: the list keeps its old items
                            // and the callback does not run.
                            if (jsonObject != null) { //解析返回数值
                                jsonObject =  decryptData(jsonObject);
                                mEcSearchProductListApi.response.fromJson(jsonObject);
                                //请求成功后刷新列表数据
                                products.clear();
                                // Clear then add makes this a full replace, so the list holds
                                // exactly page 1 of the new search.
                                products.addAll(mEcSearchProductListApi.response.products);
                                //回调API调用界面
                                mEcSearchProductListApi.httpApiResponse.OnHttpResponse(mEcSearchProductListApi);
                            }
                        } else {//可能服务器有数据返回,这里可以添加异常后的处理逻辑
                            // A failure leaves products unchanged and skips the callback, so the
                            // caller gets only the toast.
                            ProductListModel.this.showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(observable, subscriber);
            // Saved under the search API's URI, the key that unSubscribe uses at the next search
            // call from either method.
            subscriberCenter.saveSubscription(EcSearchProductListApi.apiURI, subscriber);
        } else {
            //初始化API请求
            mEcProductListApi = new EcProductListApi();
            // Same request shape as the search branch, without a keyword.
            mEcProductListApi.request.sort_key = sortKey;
            mEcProductListApi.request.sort_value = sortValue;
            mEcProductListApi.request.page = 1;
            mEcProductListApi.request.per_page = pagerNum;
            if (category != null)
                mEcProductListApi.request.category = category;
            if (shop != null)
                mEcProductListApi.request.shop = shop;
            if (brandId != null)
                mEcProductListApi.request.brand = brandId;
            mEcProductListApi.httpApiResponse = businessResponse;
            //初始化请求参数
            Map<String, Object> params = new HashMap<>();
            try {
                // As in the search branch, params stays empty if toJson throws.
                params = Utils.transformJsonToMap(mEcProductListApi.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EcProductListApi.EcProductListService apiService = retrofit.create(EcProductListApi.EcProductListService.class);
            Observable<JSONObject> observable = apiService.getEcProductList(params);
            //防止重复请求
            subscriberCenter.unSubscribe(EcProductListApi.apiURI);

            //异步请求模式
            NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        if (getErrorCode() == 0) { //错误代码为0,表示请求成功
                            //JSON对象
                            if (jsonObject != null) { //解析返回数值
                                jsonObject =  decryptData(jsonObject);
                                // Parsing follows decryption, in the same order as on every path
                                // in this class.
                                mEcProductListApi.response.fromJson(jsonObject);
                                //请求成功后刷新列表数据
                                products.clear();
                                // Full replace of the list with page 1 of the filtered listing.
                                products.addAll(mEcProductListApi.response.products);
                                //回调API调用界面
                                mEcProductListApi.httpApiResponse.OnHttpResponse(mEcProductListApi);
                            }
                        } else {//可能服务器有数据返回,这里可以添加异常后的处理逻辑
                            // As in the search branch, a failure does not call the callback.
                            ProductListModel.this.showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(observable, subscriber);
            // Saved under the plain list API's URI for the next plain-list call to unsubscribe.
            subscriberCenter.saveSubscription(EcProductListApi.apiURI, subscriber);
        }
    }


    /**
     * 分页加载更多
     */
    public void getSortProductsNext(HttpApiResponse businessResponse, final int sortKey, final int sortValue, final String category, final String shop, final String brandId, String keyword) {
        // The page number below comes only from products.size(), so the keyword and filters passed
        // here should match the first-page call; otherwise paging continues from a different
        // result set.
        if (keyword != null) {
            //初始化API请求
            mEcSearchProductListApi = new EcSearchProductListApi();
            mEcSearchProductListApi.request.sort_key = sortKey;
            mEcSearchProductListApi.request.sort_value = sortValue;
            // Integer division: 10 items gives page 2, 30 gives 4, and a list of 17 gives 2 again.
            mEcSearchProductListApi.request.page = products.size() / pagerNum + 1;
            mEcSearchProductListApi.request.per_page = pagerNum;
            mEcSearchProductListApi.request.keyword = keyword;
            if (category != null)
                mEcSearchProductListApi.request.category = category;
            if (shop != null)
                mEcSearchProductListApi.request.shop = shop;
            if (brandId != null)
                mEcSearchProductListApi.request.brand = brandId;
            // The callback is taken from this call, not from the first-page call, so each load can
            // report to a different listener.
            mEcSearchProductListApi.httpApiResponse = businessResponse;
            Map<String, Object> params = new HashMap<>();
            try {
                // On JSONException the search goes out with empty params, so the page computed
                // above is not sent.
                params = Utils.transformJsonToMap(mEcSearchProductListApi.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EcSearchProductListApi.EcSearchProductListService apiService = retrofit.create(EcSearchProductListApi.EcSearchProductListService.class);
            Observable<JSONObject> observable = apiService.getEcSearchProductList(params);
            //防止重复请求
            subscriberCenter.unSubscribe(EcSearchProductListApi.apiURI);
            //异步请求模式
            NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        // Same success test as the first-page handler, but the result is appended
                        // to the list instead of replacing it.
                        if (getErrorCode() == 0) { //错误代码为0,表示请求成功
                            //JSON对象
                            if (jsonObject != null) { //解析返回数值
                                jsonObject =  decryptData(jsonObject);
                                mEcSearchProductListApi.response.fromJson(jsonObject);
                                //请求成功后刷新列表数据
                                products.addAll(mEcSearchProductListApi.response.products);
                                //回调API调用界面
                                mEcSearchProductListApi.httpApiResponse.OnHttpResponse(mEcSearchProductListApi);
                            }
                        } else {//可能服务器有数据返回,这里可以添加异常后的处理逻辑
                            // On failure nothing is appended, so the next call computes the same
                            // page again.
                            ProductListModel.this.showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(observable, subscriber);
            // Same key as the first-page search, so a load-more here and a fresh search
            // unsubscribe each other.
            subscriberCenter.saveSubscription(EcSearchProductListApi.apiURI, subscriber);
        } else {
            //初始化API请求
            mEcProductListApi = new EcProductListApi();
            mEcProductListApi.request.sort_key = sortKey;
            mEcProductListApi.request.sort_value = sortValue;
            // Same page arithmetic as the search branch: size 0 gives 1, size 20 gives 3.
            mEcProductListApi.request.page = products.size() / pagerNum + 1;
            mEcProductListApi.request.per_page = pagerNum;
            if (category != null)
                mEcProductListApi.request.category = category;
            if (shop != null)
                mEcProductListApi.request.shop = shop;
            if (brandId != null)
                mEcProductListApi.request.brand = brandId;
            // The subscriber below reaches the caller only through this field.
            mEcProductListApi.httpApiResponse = businessResponse;
            Map<String, Object> params = new HashMap<>();
            try {
                params = Utils.transformJsonToMap(mEcProductListApi.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EcProductListApi.EcProductListService apiService = retrofit.create(EcProductListApi.EcProductListService.class);
            Observable<JSONObject> observable = apiService.getEcProductList(params);
            //防止重复请求
            subscriberCenter.unSubscribe(EcProductListApi.apiURI);
            //异步请求模式
            NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        // A zero code with a body appends; a zero code with a null body does
                        // nothing.
                        if (getErrorCode() == 0) { //错误代码为0,表示请求成功
                            //JSON对象
                            if (jsonObject != null) { //解析返回数值
                                jsonObject = decryptData(jsonObject);
                                mEcProductListApi.response.fromJson(jsonObject);
                                //请求成功后刷新列表数据
                                products.addAll(mEcProductListApi.response.products);
                                //回调API调用界面
                                mEcProductListApi.httpApiResponse.OnHttpResponse(mEcProductListApi);
                            }
                        } else {//可能服务器有数据返回,这里可以添加异常后的处理逻辑
                            // No callback and no list change on failure, so products.size() and
                            // the next page stay as they were.
                            ProductListModel.this.showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(observable, subscriber);
            // Shares its key with the plain first-page call, so either one unsubscribes the other.
            subscriberCenter.saveSubscription(EcProductListApi.apiURI, subscriber);
        }
    }

}
