/*
 * Loads the home screen's three product groups (hot, newest and special-offer) in one request that
 * sets no parameters of its own. Earlier subscriptions under the same URI are cancelled first. On
 * success the reply is decrypted and parsed, its raw text is handed to AppDataCenter as default
 * data, and each list is replaced before the caller's HttpApiResponse is notified.
 */
package brarilia.model;

import android.content.Context;

import appcore.model.AppDataCenter;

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

import brarilia.protocol.EcHomeProductListApi;
import brarilia.protocol.PRODUCT;

public class HomeProductListModel extends BaseModel {

	public ArrayList<PRODUCT> hotProducts = new ArrayList<PRODUCT>(); // 热卖商品
	public ArrayList<PRODUCT> newProducts = new ArrayList<PRODUCT>(); // 最新上架
	public ArrayList<PRODUCT> goodProducts = new ArrayList<PRODUCT>(); // 特惠商品

	public HomeProductListModel(Context context) {
		super(context);
	}

	private EcHomeProductListApi mEcHomeProductListApi;

	public void getHomeProductList(HttpApiResponse businessResponse) {
		mEcHomeProductListApi = new EcHomeProductListApi();
		mEcHomeProductListApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			// On a JSON failure the exception is printed and an empty parameter map is sent.
			params = Utils.transformJsonToMap(mEcHomeProductListApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcHomeProductListApi.EcHomeProductListService service = retrofit.create(EcHomeProductListApi.EcHomeProductListService.class);
		Observable<JSONObject> observable = service.getEcHomeProductList(params);
		subscriberCenter.unSubscribe(EcHomeProductListApi.apiURI);

		// 网络请求订阅类
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					// On a non-zero error code only a toast appears; all three lists keep their
					// previous contents.
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcHomeProductListApi.response.fromJson(json);
							// The decrypted reply is saved as a string before the lists are
							// refilled.
							AppDataCenter.getInstance().setDefaultData(json.toString());
							// Each list is cleared and refilled in place, so references to these
							// list objects held elsewhere see the new contents.
							hotProducts.clear();
							hotProducts.addAll(mEcHomeProductListApi.response.hot_products);
							newProducts.clear();
							newProducts.addAll(mEcHomeProductListApi.response.recently_products);
							goodProducts.clear();
							goodProducts.addAll(mEcHomeProductListApi.response.good_products);
							mEcHomeProductListApi.httpApiResponse.OnHttpResponse(mEcHomeProductListApi);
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
		subscriberCenter.saveSubscription(EcHomeProductListApi.apiURI, subscriber);

	}
}
