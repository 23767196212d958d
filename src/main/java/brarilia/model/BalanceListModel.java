/*
 * Loads balance records filtered by a status value, ten per page, into a list that grows as more
 * pages are fetched. getBalanceList asks for page 1 and replaces the list, while
 * getBalanceListMore derives the next page number from the list size and appends. Both put a fresh
 * request object in the shared field and turn its JSON into a query map. Each then subscribes a
 * NormalSubscriber that decrypts the reply, updates balances and more, and notifies the caller.
 * Call getBalanceList first, since getBalanceListMore relies on the list holding only full earlier
 * pages.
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

import brarilia.protocol.BALANCE;
import brarilia.protocol.EcBalanceListApi;

public class BalanceListModel extends BaseModel {
    private EcBalanceListApi mEcBalanceListApi;
    /**
     * Paging flag copied from paged.more of the last successful reply.
     */
    public int more;
    /**
     * Used both as per_page and as the divisor in getBalanceListMore, so the next page is computed
     * in the same units that were requested.
     */
    private int pageNum = 10;
    public ArrayList<BALANCE> balances = new ArrayList<>();

    public BalanceListModel(Context context) {
        super(context);
    }

    public void getBalanceList(HttpApiResponse httpApiResponse, int status) {
        mEcBalanceListApi = new EcBalanceListApi();
        mEcBalanceListApi.request.status = status;
        mEcBalanceListApi.request.page = 1;
        mEcBalanceListApi.request.per_page = pageNum;
        mEcBalanceListApi.httpApiResponse = httpApiResponse;

        Map<String, Object> map = new HashMap<>();
        try {
            map = Utils.transformJsonToMap(mEcBalanceListApi.request.toJson());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        EcBalanceListApi.EcBalanceListService service = retrofit.create(EcBalanceListApi.EcBalanceListService.class);
        Observable<JSONObject> observable = service.getEcBalanceList(map);
        subscriberCenter.unSubscribe(EcBalanceListApi.apiURI);

        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject decoded) {
                try {
                    if (getErrorCode() == 0) {
                        if (decoded != null) {
                            JSONObject decoded_new = decryptData(decoded);
                            mEcBalanceListApi.response.fromJson(decoded_new);
                            // Clearing here makes a refresh start over. getBalanceListMore skips
                            // this step so that pages accumulate.
                            balances.clear();
                            balances.addAll(mEcBalanceListApi.response.balances);
                            more = mEcBalanceListApi.response.paged.more;
                            mEcBalanceListApi.httpApiResponse.OnHttpResponse(mEcBalanceListApi);
                        }
                    } else {
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        subscriberCenter.saveSubscription(EcBalanceListApi.apiURI, subscriber);

    }

    public void getBalanceListMore(HttpApiResponse httpApiResponse, int status) {
        mEcBalanceListApi = new EcBalanceListApi();
        mEcBalanceListApi.request.status = status;
        // The next page comes from how many records are held: with 20 balances and pageNum 10, 20
        // / 10 + 1 = 3. This holds only while every earlier page came back full.
        mEcBalanceListApi.request.page = balances.size() / pageNum + 1;
        mEcBalanceListApi.request.per_page = pageNum;
        mEcBalanceListApi.httpApiResponse = httpApiResponse;

        Map<String, Object> map = new HashMap<>();
        try {
            map = Utils.transformJsonToMap(mEcBalanceListApi.request.toJson());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        EcBalanceListApi.EcBalanceListService service = retrofit.create(EcBalanceListApi.EcBalanceListService.class);
        Observable<JSONObject> observable = service.getEcBalanceList(map);
        // Uses the same key as getBalanceList, so a pending refresh and a pending load-more share
        // one key in subscriberCenter.
        subscriberCenter.unSubscribe(EcBalanceListApi.apiURI);

        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject decoded) {
                try {
                    if (getErrorCode() == 0) {
                        if (decoded != null) {
                            JSONObject decoded_new = decryptData(decoded);
                            mEcBalanceListApi.response.fromJson(decoded_new);
                            // Appended without clearing, after the records from earlier pages.
                            balances.addAll(mEcBalanceListApi.response.balances);
                            more = mEcBalanceListApi.response.paged.more;
                            mEcBalanceListApi.httpApiResponse.OnHttpResponse(mEcBalanceListApi);
                        }
                    } else {
                        // Errors leave balances and more as they were, so a failed load-more asks
                        // for the same page number when retried.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        subscriberCenter.saveSubscription(EcBalanceListApi.apiURI, subscriber);

    }

}
