/*
 * Sends a like or unlike request for one product and records the server's is_liked answer in
 * isFavorited. fav and unfav follow the same path: put the product id in the request, turn it into
 * a parameter map and subscribe. On a zero error code with a non-null body, each decrypts and
 * parses the reply, copies is_liked and calls the caller's HttpApiResponse. Each keeps its own Api
 * object and uses its own Api class's apiURI for unSubscribe and saveSubscription.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcProductLikeApi;
import brarilia.protocol.EcProductUnlikeApi;

/**
 * 商品收藏与取消收藏
 */
public class ProductFavModel extends BaseModel {
	
	
	// 加入收藏
	private EcProductLikeApi mEcProductLikeApi;
	
	// 取消收藏
	private EcProductUnlikeApi mEcProductUnlikeApi;
	
	/**
	 * Updated by whichever reply arrives last, fav or unfav. It follows the server's answer rather
	 * than which method was called, and is false until a successful reply.
	 */
	public boolean isFavorited;
	
	public ProductFavModel(Context mContext) {
		super(mContext);
	}
	
	/**
	 * The callback is not called on an error code (only a toast is shown), on a null body or on a
	 * parse failure.
	 */
	public void fav(HttpApiResponse businessResponse,String productId,Dialog loading) {
		
		mEcProductLikeApi = new EcProductLikeApi();
		mEcProductLikeApi.request.product = productId;
		mEcProductLikeApi.httpApiResponse = businessResponse;
		
		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcProductLikeApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcProductLikeApi.EcProductLikeService service = retrofit.create(EcProductLikeApi.EcProductLikeService.class);
		Observable<JSONObject> observable = service.getEcProductLike(params);

		// Keyed by the like endpoint's apiURI, so a repeated fav unsubscribes the earlier fav
		// request before the new one is saved.
		subscriberCenter.unSubscribe(EcProductLikeApi.apiURI);
		ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);
							mEcProductLikeApi.response.fromJson(jsonObject);
							
							// Taken from the reply rather than set to true, so the field reports
							// the state the server returns.
							isFavorited = mEcProductLikeApi.response.is_liked;
							
							mEcProductLikeApi.httpApiResponse.OnHttpResponse(mEcProductLikeApi);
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
		subscriberCenter.saveSubscription(EcProductLikeApi.apiURI, subscriber);

	}

	
	/**
	 * Mirrors fav against the unlike endpoint and updates the same isFavorited field.
	 */
	public void unfav(HttpApiResponse businessResponse,String productId,Dialog loading) {
		
		mEcProductUnlikeApi = new EcProductUnlikeApi();
		mEcProductUnlikeApi.request.product = productId;
		mEcProductUnlikeApi.httpApiResponse = businessResponse;
		
		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcProductUnlikeApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcProductUnlikeApi.EcProductUnlikeService service = retrofit.create(EcProductUnlikeApi.EcProductUnlikeService.class);
		Observable<JSONObject> observable = service.getEcProductUnlike(params);

		// Keyed by the unlike endpoint's apiURI, matching the saveSubscription call below.
		subscriberCenter.unSubscribe(EcProductUnlikeApi.apiURI);
		ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);	
							mEcProductUnlikeApi.response.fromJson(jsonObject);
							
							// Read from the reply rather than set to false, so the field reports
							// the state the server returns after the unlike.
							isFavorited = mEcProductUnlikeApi.response.is_liked;
							
							mEcProductUnlikeApi.httpApiResponse.OnHttpResponse(mEcProductUnlikeApi);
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
		subscriberCenter.saveSubscription(EcProductUnlikeApi.apiURI, subscriber);

	}
}
