/*
 * Fetches site-wide settings and copies the telephone number and the share, terms and about URLs
 * into the AppDataCenter singleton, where other code can read them. The request is sent with no
 * fields set here: it is converted to a parameter map and issued through a Retrofit service. Its
 * subscription is saved under the API URI after any earlier one is dropped. On success with a
 * non-null result the settings are stored before the caller's callback runs; an error code only
 * shows a toast.
 */
package brarilia.model;

import android.content.Context;

import appcore.model.AppDataCenter;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcSiteGetApi;

public class SiteModel extends BaseModel {

    private EcSiteGetApi mEcSiteGetApi;

    public SiteModel(Context context) {
        super(context);
    }


    public void getSite(final HttpApiResponse httpApiResponse){

        this.mEcSiteGetApi = new EcSiteGetApi();

        // Only the callback is set; the request object is sent as created.
        this.mEcSiteGetApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            maps = Utils.transformJsonToMap(this.mEcSiteGetApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcSiteGetApi.EcSiteGetService service = retrofit.create(EcSiteGetApi.EcSiteGetService.class);

        Observable<JSONObject> call = service.getEcSiteGet(maps);

        // Drops any earlier site request saved under this key so only the newest one updates the
        // singleton.
        subscriberCenter.unSubscribe(EcSiteGetApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (SiteModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = SiteModel.this.decryptData(result);
                            SiteModel.this.mEcSiteGetApi.response.fromJson(json);

                            // The telephone check gates all four setters. If site_info or its
                            // telephone is null, none is updated; otherwise the three URLs are
                            // copied even when they are null.
                            if (SiteModel.this.mEcSiteGetApi.response.site_info != null
                                    && SiteModel.this.mEcSiteGetApi.response.site_info.telephone != null) {
                                AppDataCenter.getInstance().setTelephone(SiteModel.this.mEcSiteGetApi.response.site_info.telephone);
                                AppDataCenter.getInstance().setShareUrl(SiteModel.this.mEcSiteGetApi.response.site_info.share_url);
                                AppDataCenter.getInstance().setTermsUrl(SiteModel.this.mEcSiteGetApi.response.site_info.terms_url);
                                AppDataCenter.getInstance().setAboutUrl(SiteModel.this.mEcSiteGetApi.response.site_info.about_url);
                            }

                            // Called whether or not the settings were stored, as long as the
                            // result was non-null.
                            SiteModel.this.mEcSiteGetApi.httpApiResponse.OnHttpResponse( SiteModel.this.mEcSiteGetApi );
                        }

                    }else {

                        SiteModel.this.showToast(SiteModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcSiteGetApi.apiURI, proSub);

    }

}
