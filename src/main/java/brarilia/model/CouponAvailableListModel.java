/*
 * Fetches the coupons usable for a given shop and order price from the server, ten per page, and
 * keeps the gathered list and its paging counters in public fields for callers to read. The
 * first-page method resets the list and the "more" method appends the next page, so the first-page
 * call has to come before any "more" call. Each call builds a fresh request object, cancels any
 * subscription still saved under the same API URI, then subscribes and saves a new one. On success
 * the reply is decrypted and written into the fields, and only then is the caller's
 * HttpApiResponse notified.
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
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.COUPON;
import brarilia.protocol.EcCouponAvailableApi;

public class CouponAvailableListModel extends BaseModel {

	/**
	 * Coupons gathered so far across pages; the first-page request clears it and the "more"
	 * request appends to it.
	 */
	public ArrayList<COUPON> coupons = new ArrayList<COUPON>();
	/**
	 * Total count reported by the server, set only by the first-page request.
	 */
	public int total;
	/**
	 * Paging value from the latest reply, refreshed by both requests.
	 */
	public int more;

	public CouponAvailableListModel(Context context) {
		super(context);

	}

	/**
	 * The callbacks read this field rather than a local, so a response is parsed into whatever
	 * request object the most recent call stored here.
	 */
	private EcCouponAvailableApi mEcCouponAvailableApi;
	/**
	 * Page size sent as per_page; the "more" request also divides by it to work out which page
	 * comes next.
	 */
	private int pagerNum = 10;

	public void getCouponAvaliableList(HttpApiResponse businessResponse, int shopId, String total_price, Dialog dialog) {
		mEcCouponAvailableApi = new EcCouponAvailableApi();
		mEcCouponAvailableApi.request.page = 1;
		mEcCouponAvailableApi.request.per_page = pagerNum;
		mEcCouponAvailableApi.request.shop = shopId;
		mEcCouponAvailableApi.request.total_price = total_price;
		mEcCouponAvailableApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			// If the request cannot be turned into JSON, the exception is only printed and the
			// empty map is sent as the parameters.
			params = Utils.transformJsonToMap(mEcCouponAvailableApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcCouponAvailableApi.EcCouponAvailableService service = retrofit.create(EcCouponAvailableApi.EcCouponAvailableService.class);
		Observable<JSONObject> observable = service.getEcCouponAvailable(params);
		// Drops the subscription an earlier call saved under this URI before a new one is saved
		// under the same key.
		subscriberCenter.unSubscribe(EcCouponAvailableApi.apiURI);

		// 网络请求订阅类
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					// A non-zero error code leaves the fields untouched and the callback uncalled;
					// the only effect is a toast with the error text.
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcCouponAvailableApi.response.fromJson(json);
							// Clearing first makes this request replace the list instead of adding
							// to pages loaded before.
							coupons.clear();
							coupons.addAll(mEcCouponAvailableApi.response.coupons);
							total = mEcCouponAvailableApi.response.paged.total;
							more = mEcCouponAvailableApi.response.paged.more;
							mEcCouponAvailableApi.httpApiResponse.OnHttpResponse(mEcCouponAvailableApi);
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
		subscriberCenter.saveSubscription(EcCouponAvailableApi.apiURI, subscriber);

	}

	public void getCouponAvaliableListMore(HttpApiResponse businessResponse, int shopId, String total_price, Dialog dialog) {
		mEcCouponAvailableApi = new EcCouponAvailableApi();
		// Next page comes from the count already held, by integer division: 20 coupons held gives
		// 20 / 10 + 1 = 3, and an empty list gives page 1.
		mEcCouponAvailableApi.request.page = coupons.size() / pagerNum + 1;
		mEcCouponAvailableApi.request.per_page = pagerNum;
		mEcCouponAvailableApi.request.shop = shopId;
		mEcCouponAvailableApi.request.total_price = total_price;
		mEcCouponAvailableApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcCouponAvailableApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcCouponAvailableApi.EcCouponAvailableService service = retrofit.create(EcCouponAvailableApi.EcCouponAvailableService.class);
		Observable<JSONObject> observable = service.getEcCouponAvailable(params);
		subscriberCenter.unSubscribe(EcCouponAvailableApi.apiURI);

		// 网络请求订阅类
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcCouponAvailableApi.response.fromJson(json);
							// Appends without clearing, and total is left as the first-page
							// request set it.
							coupons.addAll(mEcCouponAvailableApi.response.coupons);
							more = mEcCouponAvailableApi.response.paged.more;
							mEcCouponAvailableApi.httpApiResponse.OnHttpResponse(mEcCouponAvailableApi);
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
		subscriberCenter.saveSubscription(EcCouponAvailableApi.apiURI, subscriber);

	}
}
