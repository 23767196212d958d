/*
 * Fetches per-status order subtotals from the server and keeps them in counts. getOrdersCount
 * turns the request into a parameter map and subscribes to the Retrofit observable. On a zero
 * error code with a non-null body, it decrypts and parses the reply, stores the subtotal and then
 * calls the caller's HttpApiResponse.
 */
package brarilia.model;

import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcOrderSubtotalApi;
import brarilia.protocol.ORDER_SUBTOTAL;

public class OrderStatusCountModel extends BaseModel {

	private EcOrderSubtotalApi mEcOrderSubtotalApi;

	/**
	 * Null until the first successful reply; it is assigned before the callback fires, so the
	 * callback can read it.
	 */
	public ORDER_SUBTOTAL counts;

	public OrderStatusCountModel(Context mContext) {
		super(mContext);
	}

	public void getOrdersCount(HttpApiResponse businessResponse) {

		mEcOrderSubtotalApi = new EcOrderSubtotalApi();
		mEcOrderSubtotalApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			// If toJson throws, the exception is only printed, params stays the empty map and the
			// request is still sent.
			params = Utils.transformJsonToMap(mEcOrderSubtotalApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcOrderSubtotalApi.EcOrderSubtotalService service = retrofit.create(EcOrderSubtotalApi.EcOrderSubtotalService.class);
		Observable<JSONObject> observable = service.getEcOrderSubtotal(params);

		// Uses the same apiURI key that saveSubscription uses below, so a repeat call first
		// unsubscribes the earlier request's subscriber.
		subscriberCenter.unSubscribe(EcOrderSubtotalApi.apiURI);
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					// A zero error code with a null body falls through here, with neither a
					// callback nor a toast.
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);
							mEcOrderSubtotalApi.response.fromJson(jsonObject);
							counts = mEcOrderSubtotalApi.response.subtotal;
							mEcOrderSubtotalApi.httpApiResponse.OnHttpResponse(mEcOrderSubtotalApi);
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
		subscriberCenter.saveSubscription(EcOrderSubtotalApi.apiURI, subscriber);


	}
}
