/*
 * Keeps a paged list of withdrawals in withdraws, ten per page. getWithdrawList reloads from page
 * 1 and replaces the list. getWithdrawListMore asks for the page after the ones already held and
 * appends to the list. Both methods reuse the same wrapper field and subscription key, so
 * whichever starts later unsubscribes the other's saved subscription. After each good reply, more
 * is copied from the reply's paging info.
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

import brarilia.protocol.EcWithdrawListApi;
import brarilia.protocol.WITHDRAW;

public class WithdrawListModel extends BaseModel {
    private EcWithdrawListApi mEcWithdrawListApi;
    public ArrayList<WITHDRAW> withdraws = new ArrayList<WITHDRAW>();
    /**
     * Copied from paged.more of the latest good reply and left unchanged when a request fails.
     */
    public int more;
    /**
     * Page size for both requests. It is also the divisor that turns the list length into the next
     * page number.
     */
    private int pagenum = 10;

    public WithdrawListModel(Context context) {
        super(context);
    }

    /**
     * Always requests page 1, so earlier pages are dropped once a good reply arrives.
     */
    public void getWithdrawList(HttpApiResponse httpapi) {
        mEcWithdrawListApi = new EcWithdrawListApi();
        mEcWithdrawListApi.request.page = 1;
        mEcWithdrawListApi.request.per_page = pagenum;
        mEcWithdrawListApi.httpApiResponse = httpapi;



        Map<String,Object> option = new HashMap();
        try {
            // If toJson throws, the empty map created above is sent.
            option = Utils.transformJsonToMap(mEcWithdrawListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcWithdrawListApi.EcWithdrawListService service = retrofit.create(EcWithdrawListApi.EcWithdrawListService.class);
        Observable<JSONObject> observable = service.getEcWithdrawList(option);
        // Shares EcWithdrawListApi.apiURI with getWithdrawListMore, so a refresh unsubscribes a
        // pending load-more and the reverse.
        subscriberCenter.unSubscribe(EcWithdrawListApi.apiURI);
        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext){

            @Override
            public void onNext(JSONObject json) {
                try {
                    if(getErrorCode()==0){
                        if(json != null){
                            json = decryptData(json);

                            mEcWithdrawListApi.response.fromJson(json);
                            // Cleared only after a good reply, so a failed refresh leaves the old
                            // list in place.
                            withdraws.clear();
                            withdraws.addAll(mEcWithdrawListApi.response.withdraws);
                            more = mEcWithdrawListApi.response.paged.more;
                            mEcWithdrawListApi.httpApiResponse.OnHttpResponse(mEcWithdrawListApi);

                        }
                    }
                    else{
                        // A non-zero code shows a toast only. The list, more and the caller are
                        // left untouched.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable,subscriber);
        subscriberCenter.saveSubscription(EcWithdrawListApi.apiURI, subscriber);
    }

    public void getWithdrawListMore(HttpApiResponse httpapi) {
        mEcWithdrawListApi = new EcWithdrawListApi();
        // Gets the next page from the number of items held: with 20 items, 20/10+1 = 3, and with
        // an empty list it asks for page 1.
        mEcWithdrawListApi.request.page = (withdraws.size()/pagenum+1);
        mEcWithdrawListApi.request.per_page = pagenum;
        mEcWithdrawListApi.httpApiResponse = httpapi;


        Map<String,Object> option = new HashMap();
        try {
            option = Utils.transformJsonToMap(mEcWithdrawListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcWithdrawListApi.EcWithdrawListService service = retrofit.create(EcWithdrawListApi.EcWithdrawListService.class);
        Observable<JSONObject> observable = service.getEcWithdrawList(option);
        subscriberCenter.unSubscribe(EcWithdrawListApi.apiURI);
        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext){

            @Override
            public void onNext(JSONObject json) {
                try {
                    if(getErrorCode()==0){
                        if(json != null){
                            json = decryptData(json);

                            mEcWithdrawListApi.response.fromJson(json);
                            // Appends after the items already held, without clearing them.
                            withdraws.addAll(mEcWithdrawListApi.response.withdraws);
                            more = mEcWithdrawListApi.response.paged.more;
                            mEcWithdrawListApi.httpApiResponse.OnHttpResponse(mEcWithdrawListApi);

                        }
                    }
                    else{
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, and withdraws and more stay as they were.
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable,subscriber);
        subscriberCenter.saveSubscription(EcWithdrawListApi.apiURI, subscriber);
    }
}
