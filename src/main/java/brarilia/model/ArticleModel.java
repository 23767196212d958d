/*
 * Fetches one page of articles for the given category ids, decrypts the reply and copies the
 * parsed list and paging flag into public fields before notifying the caller. article() builds a
 * request object and turns its JSON into a query map. It then creates the Retrofit service and
 * subscribes a ProgressSubscriber whose onNext does the copying. The subscription is saved under
 * the API URI, the same key passed to unSubscribe just before it.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.ARTICLE;
import brarilia.protocol.EcArticleListApi;

public class ArticleModel extends BaseModel {
    public ArrayList<ARTICLE> articles = new ArrayList<ARTICLE>();
    public int more;
    private EcArticleListApi mEcArticleListApi;
    /**
     * Sent as per_page, and page is always 1 here, so a call asks for at most this many articles.
     */
    private int mPageNum = 100;

    public ArticleModel(Context context) {
        super(context);
    }

    public void article(HttpApiResponse httpApiResponse, String category_ids, Dialog dialog) {
        mEcArticleListApi = new EcArticleListApi();
        mEcArticleListApi.request.id = category_ids;
        mEcArticleListApi.request.page = 1;
        mEcArticleListApi.request.per_page = mPageNum;

        mEcArticleListApi.httpApiResponse = httpApiResponse;
        Map<String, Object> map = new HashMap<>();
        try {
            // If toJson throws, the empty map from above is kept and the request goes out without
            // parameters.
            map = Utils.transformJsonToMap(mEcArticleListApi.request.toJson());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        EcArticleListApi.EcArticleListService service = retrofit.create(EcArticleListApi.EcArticleListService.class);
        Observable<JSONObject> observable = service.getEcArticleList(map);
        subscriberCenter.unSubscribe(EcArticleListApi.apiURI);

        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject decoded) {
                try {
                    // A nonzero error code shows the server's description and leaves articles and
                    // more untouched, and the listener is not called.
                    if (getErrorCode() == 0) {
                        if (decoded != null) {
                            JSONObject decoded_new = decryptData(decoded);
                            mEcArticleListApi.response.fromJson(decoded_new);
                            // Cleared before refilling so each call replaces the list rather than
                            // appending to it.
                            articles.clear();
                            articles.addAll(mEcArticleListApi.response.articles);
                            more = mEcArticleListApi.response.paged.more;
                            // Called only after the fields are set, so the listener can read
                            // articles and more.
                            mEcArticleListApi.httpApiResponse.OnHttpResponse(mEcArticleListApi);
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
        subscriberCenter.saveSubscription(EcArticleListApi.apiURI, subscriber);
    }

}
