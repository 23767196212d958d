/*
 * Fetches the hot search keyword list, using a request that sets no fields of its own, and keeps
 * the result in the public keywords field. Any earlier subscription under the same API URI is
 * cancelled before the new one is subscribed and saved. On success the reply is decrypted and
 * parsed, and then the caller's HttpApiResponse is notified.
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

import brarilia.protocol.EcSearchKeywordListApi;
import brarilia.protocol.KEYWORD;

public class HotSearchModel extends BaseModel {

	public ArrayList<KEYWORD> keywords = new ArrayList<KEYWORD>(); // 关键字列表

	public HotSearchModel(Context context) {
		super(context);

	}

	private EcSearchKeywordListApi mEcSearchKeywordListApi;

	public void getHotSearch(HttpApiResponse businessResponse) {
		mEcSearchKeywordListApi = new EcSearchKeywordListApi();
		mEcSearchKeywordListApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			// On a JSON failure the exception is printed and an empty parameter map is sent.
			params = Utils.transformJsonToMap(mEcSearchKeywordListApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcSearchKeywordListApi.EcSearchKeywordListService service = retrofit.create(EcSearchKeywordListApi.EcSearchKeywordListService.class);
		Observable<JSONObject> observable = service.getEcSearchKeywordList(params);
		subscriberCenter.unSubscribe(EcSearchKeywordListApi.apiURI);

		// 网络请求订阅类
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					// On a non-zero error code only a toast is shown, and keywords keeps its
					// previous list.
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcSearchKeywordListApi.response.fromJson(json);
							// Unlike the other list models, this replaces the field with the
							// response's own list rather than refilling it, so a reference to the
							// old list taken earlier keeps the old keywords.
							keywords = mEcSearchKeywordListApi.response.keywords;
							mEcSearchKeywordListApi.httpApiResponse.OnHttpResponse(mEcSearchKeywordListApi);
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

		// 保存对象到容器
		subscriberCenter.saveSubscription(EcSearchKeywordListApi.apiURI, subscriber);

	}
}
