/*
 * Runs a shop search with a sort key and value and optional brand, category and keyword filters,
 * keeping the results in the public shops list. getSearchShops asks for page 1 and replaces the
 * list. getSearchShopsMore computes the next page from the list size and appends it, so it expects
 * the same filters and sort as the first call. Both methods share the API field and the
 * subscription key, each dropping whatever was saved before saving its own. The callback fires
 * only for a zero error code with a non-null result; otherwise a toast shows the error
 * description.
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

import brarilia.protocol.EcShopListApi;
import brarilia.protocol.SHOP;

public class ShopSearchListModel extends BaseModel {

    private EcShopListApi mEcShopListApi;
    
    /**
     * Holds every page loaded since the last getSearchShops call, in the order the server returned
     * them.
     */
    public ArrayList<SHOP> shops = new ArrayList<>();

    /**
     * Sent as per_page and also used to derive the next page number.
     */
    private int pagerNum = 10;


    public ShopSearchListModel(Context context) {
        super(context);
    }


    public void getSearchShops(final HttpApiResponse httpApiResponse
            , int sort_key, int sort_value, String brand, String category, String keyword){

        this.mEcShopListApi = new EcShopListApi();

        // A null filter is left unset, so the request keeps whatever its field held when created.
        if ( brand != null ) {
            this.mEcShopListApi.request.brand = brand;
        }

        if ( category != null ) {
            this.mEcShopListApi.request.category = category;
        }

        if (keyword != null){
            this.mEcShopListApi.request.keyword = keyword;
        }

        this.mEcShopListApi.request.sort_key = sort_key;
        this.mEcShopListApi.request.sort_value = sort_value;

        // Starts from page 1. The handler clears shops before adding, so a new search discards
        // earlier results.
        this.mEcShopListApi.request.page = 1;
        this.mEcShopListApi.request.per_page = this.pagerNum;

        this.mEcShopListApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            maps = Utils.transformJsonToMap(this.mEcShopListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShopListApi.EcShopListService service = retrofit.create(EcShopListApi.EcShopListService.class);

        Observable<JSONObject> call = service.getEcShopList(maps);

        // Shared with getSearchShopsMore, so a new search drops a pending next-page subscription.
        subscriberCenter.unSubscribe(EcShopListApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (ShopSearchListModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShopSearchListModel.this.decryptData(result);
                            ShopSearchListModel.this.mEcShopListApi.response.fromJson(json);
                            // Clearing first makes a new search replace the old results instead of
                            // mixing with them.
                            ShopSearchListModel.this.shops.clear();
                            ShopSearchListModel.this.shops.addAll(ShopSearchListModel.this.mEcShopListApi.response.shops);
                            ShopSearchListModel.this.mEcShopListApi.httpApiResponse.OnHttpResponse( ShopSearchListModel.this.mEcShopListApi );
                        }

                    }else {

                        ShopSearchListModel.this.showToast(ShopSearchListModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShopListApi.apiURI, proSub);

    }


    public void getSearchShopsMore(final HttpApiResponse httpApiResponse
            , int sort_key, int sort_value, String brand, String category, String keyword){

        this.mEcShopListApi = new EcShopListApi();

        this.mEcShopListApi.request.sort_key = sort_key;
        this.mEcShopListApi.request.sort_value = sort_value;

        // Uses integer division: with 30 shops held, 30 / 10 + 1 = 4, and with 15 shops held it
        // gives page 2.
        this.mEcShopListApi.request.page = (this.shops.size() / this.pagerNum) + 1;
        this.mEcShopListApi.request.per_page = this.pagerNum;
        // Assigned even when null, unlike brand and category, so a null keyword overwrites the
        // request's initial value. The check below then sets the same non-null value again.
        this.mEcShopListApi.request.keyword = keyword;

        if ( category != null ) {
            this.mEcShopListApi.request.category = category;
        }

        if ( brand != null ) {
            this.mEcShopListApi.request.brand = brand;
        }

        if (keyword != null){
            this.mEcShopListApi.request.keyword = keyword;
        }


        this.mEcShopListApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            maps = Utils.transformJsonToMap(this.mEcShopListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShopListApi.EcShopListService service = retrofit.create(EcShopListApi.EcShopListService.class);

        Observable<JSONObject> call = service.getEcShopList(maps);

        subscriberCenter.unSubscribe(EcShopListApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (ShopSearchListModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShopSearchListModel.this.decryptData(result);
                            ShopSearchListModel.this.mEcShopListApi.response.fromJson(json);
                            // Appends the new page without clearing, and no duplicate check is
                            // made against shops already held.
                            ShopSearchListModel.this.shops.addAll(ShopSearchListModel.this.mEcShopListApi.response.shops);

                            // Called after the append so the callback sees the extended list.
                            ShopSearchListModel.this.mEcShopListApi.httpApiResponse.OnHttpResponse( ShopSearchListModel.this.mEcShopListApi );
                        }

                    }else {

                        ShopSearchListModel.this.showToast(ShopSearchListModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShopListApi.apiURI, proSub);

    }

}
