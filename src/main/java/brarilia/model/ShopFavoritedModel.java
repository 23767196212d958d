/*
 * Loads pages of shops from the watching-list API into the public shops list and records the
 * server's more flag. getShopFav requests page 1 and replaces the list. getShopFavMore derives the
 * next page number from how many shops are already held and appends that page. Both methods share
 * one API field and one subscription key, so starting either drops the subscription saved by the
 * other before its own is saved. The caller's callback runs only after a successful non-null
 * response, once shops and more have been updated.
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

import brarilia.protocol.EcShopWatchingListApi;
import brarilia.protocol.SHOP;

public class ShopFavoritedModel extends BaseModel {

    private EcShopWatchingListApi mEcShopWatchingListApi;
    public ArrayList<SHOP> shops = new ArrayList<>();

    /**
     * Copied from response.paged.more after each successful page. It stays 0 until the first page
     * arrives.
     */
    public int more = 0;


    /**
     * Sent as per_page and also used to derive the next page number from the list size.
     */
    private int pagerNum = 10;


    public ShopFavoritedModel(Context context) {
        super(context);
    }


    public void getShopFav(final HttpApiResponse httpApiResponse){

        this.mEcShopWatchingListApi = new EcShopWatchingListApi();

        // Always page 1. Together with the clear in the handler, this turns the call into a full
        // reset of the list.
        this.mEcShopWatchingListApi.request.page = 1;
        this.mEcShopWatchingListApi.request.per_page = this.pagerNum;
        this.mEcShopWatchingListApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // If conversion fails, maps stays empty and the page and per_page values are not sent.
            maps = Utils.transformJsonToMap(this.mEcShopWatchingListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShopWatchingListApi.EcShopWatchingListService service = retrofit.create(EcShopWatchingListApi.EcShopWatchingListService.class);

        Observable<JSONObject> call = service.getEcShopWatchingList(maps);

        // Shared by both methods, so a first-page load drops a pending next-page subscription, and
        // the reverse.
        subscriberCenter.unSubscribe(EcShopWatchingListApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (ShopFavoritedModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShopFavoritedModel.this.decryptData(result);
                            ShopFavoritedModel.this.mEcShopWatchingListApi.response.fromJson(json);
                            // Clearing before addAll makes a refresh replace the list rather than
                            // extend it.
                            ShopFavoritedModel.this.shops.clear();
                            ShopFavoritedModel.this.shops.addAll(ShopFavoritedModel.this.mEcShopWatchingListApi.response.shops);
                            ShopFavoritedModel.this.more = ShopFavoritedModel.this.mEcShopWatchingListApi.response.paged.more;
                            // Called after shops and more are set, so the callback can read both.
                            ShopFavoritedModel.this.mEcShopWatchingListApi.httpApiResponse.OnHttpResponse( ShopFavoritedModel.this.mEcShopWatchingListApi );

                        }

                    }else {

                        ShopFavoritedModel.this.showToast(ShopFavoritedModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShopWatchingListApi.apiURI, proSub);

    }


    public void getShopFavMore(final HttpApiResponse httpApiResponse){

        this.mEcShopWatchingListApi = new EcShopWatchingListApi();

        // Uses integer division: with 20 shops held, 20 / 10 + 1 = 3, and with none held it asks
        // for page 1. The result is only the next unseen page when shops holds whole pages from
        // this same list, e.g. 15 shops gives page 2.
        this.mEcShopWatchingListApi.request.page = (this.shops.size() / this.pagerNum) + 1;
        this.mEcShopWatchingListApi.request.per_page = this.pagerNum;
        this.mEcShopWatchingListApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            maps = Utils.transformJsonToMap(this.mEcShopWatchingListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShopWatchingListApi.EcShopWatchingListService service = retrofit.create(EcShopWatchingListApi.EcShopWatchingListService.class);

        Observable<JSONObject> call = service.getEcShopWatchingList(maps);

        subscriberCenter.unSubscribe(EcShopWatchingListApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (ShopFavoritedModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShopFavoritedModel.this.decryptData(result);
                            ShopFavoritedModel.this.mEcShopWatchingListApi.response.fromJson(json);
                            // Appends without clearing, and no duplicate check is made against
                            // shops already held.
                            ShopFavoritedModel.this.shops.addAll(ShopFavoritedModel.this.mEcShopWatchingListApi.response.shops);
                            // Overwritten with each page's flag, so it reflects only the latest
                            // page.
                            ShopFavoritedModel.this.more = ShopFavoritedModel.this.mEcShopWatchingListApi.response.paged.more;
                            ShopFavoritedModel.this.mEcShopWatchingListApi.httpApiResponse.OnHttpResponse(ShopFavoritedModel.this.mEcShopWatchingListApi);

                        }

                    }else {

                        ShopFavoritedModel.this.showToast(ShopFavoritedModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShopWatchingListApi.apiURI, proSub);

    }


}
