/*
 * Loads the user's coupons filtered by a status value, ten per page, into the public coupon list.
 * A first-page method replaces the list and a "more" method appends the next page to it. Both
 * build a new request, cancel the subscription saved under the same API URI, then subscribe a
 * fresh one and save it. On a zero error code the reply is decrypted, parsed, copied into the
 * fields and handed to the caller's HttpApiResponse.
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

import brarilia.protocol.COUPON;
import brarilia.protocol.EcCouponListApi;

public class CouponListModel extends BaseModel {

	/**
	 * Coupons for the most recently loaded status, across every page loaded so far.
	 */
	public ArrayList<COUPON> coupon = new ArrayList<COUPON>();
	/**
	 * Paging value from the last reply, updated by both requests.
	 */
	public int more;

	public CouponListModel(Context context) {
		super(context);

	}

	private EcCouponListApi mEcCouponListApi;
	private int pagerNum = 10;

	public void getCoupons(HttpApiResponse businessResponse, int status) {
		mEcCouponListApi = new EcCouponListApi();
		// Status goes straight into the request; the page number for "more" is derived from this
		// list alone, so a "more" call with a different status would append that status's page
		// here.
		mEcCouponListApi.request.status = status;
		mEcCouponListApi.request.page = 1;
		mEcCouponListApi.request.per_page = pagerNum;
		mEcCouponListApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			// On a JSON failure the exception is printed and the empty map is sent as parameters.
			params = Utils.transformJsonToMap(mEcCouponListApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcCouponListApi.EcCouponListService service = retrofit.create(EcCouponListApi.EcCouponListService.class);
		Observable<JSONObject> observable = service.getEcCouponList(params);
		// Cancels the previous subscription under this URI so that only the newest request stays
		// saved.
		subscriberCenter.unSubscribe(EcCouponListApi.apiURI);

		// 网络请求订阅类
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					// A non-zero error code only shows a toast; the list and the caller are left
					// untouched.
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcCouponListApi.response.fromJson(json);
							// Clearing makes a first-page load discard earlier pages.
							coupon.clear();
							coupon.addAll(mEcCouponListApi.response.coupons);
							more = mEcCouponListApi.response.paged.more;
							mEcCouponListApi.httpApiResponse.OnHttpResponse(mEcCouponListApi);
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
		subscriberCenter.saveSubscription(EcCouponListApi.apiURI, subscriber);

	}

	public void getCouponsMore(HttpApiResponse businessResponse, int status) {
		mEcCouponListApi = new EcCouponListApi();
		mEcCouponListApi.request.status = status;
		// Page derived from the held count: 30 coupons gives 30 / 10 + 1 = 4.
		mEcCouponListApi.request.page = coupon.size() / pagerNum + 1;
		mEcCouponListApi.request.per_page = pagerNum;
		mEcCouponListApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcCouponListApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcCouponListApi.EcCouponListService service = retrofit.create(EcCouponListApi.EcCouponListService.class);
		Observable<JSONObject> observable = service.getEcCouponList(params);
		subscriberCenter.unSubscribe(EcCouponListApi.apiURI);

		// 网络请求订阅类
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcCouponListApi.response.fromJson(json);
							// Appended after the items already held, without clearing.
							coupon.addAll(mEcCouponListApi.response.coupons);
							more = mEcCouponListApi.response.paged.more;
							mEcCouponListApi.httpApiResponse.OnHttpResponse(mEcCouponListApi);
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
		subscriberCenter.saveSubscription(EcCouponListApi.apiURI, subscriber);

	}
}
