/*
 * Fetches the first page of banners, ten per page, decrypts the reply and replaces the public
 * banners list with the parsed entries before calling the caller's listener. The request JSON is
 * turned into a query map for the Retrofit service. unSubscribe is called with the API URI, and
 * the new NormalSubscriber is then saved under that same key.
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

import brarilia.protocol.BANNER;
import brarilia.protocol.EcBannerListApi;

public class BannerListModel extends BaseModel {
    private EcBannerListApi mEcBannerListApi;
    /**
     * Sent as per_page. Only page 1 is ever requested here, so this is the number of banners asked
     * for.
     */
    private int pagerNum = 10;

    public ArrayList<BANNER> banners = new ArrayList<>();

    public BannerListModel(Context context) {
        super(context);
    }

    public void getBannerList(HttpApiResponse httpApiResponse) {
        mEcBannerListApi = new EcBannerListApi();
        mEcBannerListApi.request.page = 1;
        mEcBannerListApi.request.per_page = pagerNum;
        mEcBannerListApi.httpApiResponse = httpApiResponse;

        Map<String, Object> map = new HashMap<>();
        try {
            // A JSONException leaves the empty map in place, so the call still goes out, just
            // without query fields.
            map = Utils.transformJsonToMap(mEcBannerListApi.request.toJson());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        EcBannerListApi.EcBannerListService service = retrofit.create(EcBannerListApi.EcBannerListService.class);
        Observable<JSONObject> observable = service.getEcBannerList(map);
        subscriberCenter.unSubscribe(EcBannerListApi.apiURI);

        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject decoded) {
                try {
                    if (getErrorCode() == 0) {
                        if (decoded != null) {
                            JSONObject decoded_new = decryptData(decoded);
                            mEcBannerListApi.response.fromJson(decoded_new);
                            // Replaced rather than appended, so repeated calls do not duplicate
                            // banners.
                            banners.clear();
                            banners.addAll(mEcBannerListApi.response.banners);
                            mEcBannerListApi.httpApiResponse.OnHttpResponse(mEcBannerListApi);
                        }
                    } else {
                        // Error replies show a toast only, and banners keeps its earlier contents.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        subscriberCenter.saveSubscription(EcBannerListApi.apiURI, subscriber);
    }

}
