/*
 * Loads a product's accessory list page by page into products. accessoryList fetches page 1 and
 * replaces the list, while accessoryListMore works out the next page from the number of items held
 * and appends to it. Both copy the reply's paged more and total values before calling the caller's
 * HttpApiResponse. Both also use the same apiURI key for unSubscribe and saveSubscription, so a
 * call of either kind unsubscribes a pending request of the other. A non-zero error code only
 * shows a toast.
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

import brarilia.protocol.EcProductAccessoryListApi;
import brarilia.protocol.PRODUCT;

public class ProductAccessoryModel extends BaseModel {

	private EcProductAccessoryListApi mEcProductAccessoryListApi;


	// 列表
	public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();
	/**
	 * Copied from the reply's paged data on each success, together with total; 0 until then.
	 */
	public int more;
	public int total;
	
	
	/**
	 * Sent as per_page and also used as the divisor that turns the loaded item count into the next
	 * page number.
	 */
	private int pagerNum = 10;
	
	public ProductAccessoryModel(Context mContext) {
		super(mContext);
	}

	public void accessoryList(HttpApiResponse businessResponse,String productId) {

		mEcProductAccessoryListApi = new EcProductAccessoryListApi();
		mEcProductAccessoryListApi.request.product = productId;
		// A first load always starts at page 1, and products is cleared when its reply succeeds.
		mEcProductAccessoryListApi.request.page = 1;
		mEcProductAccessoryListApi.request.per_page = pagerNum;
		mEcProductAccessoryListApi.httpApiResponse = businessResponse;
		
		Map<String, Object> params = new HashMap<>();
		try {
			// If toJson throws, params stays empty and the request goes out without the product or
			// paging fields.
			params = Utils.transformJsonToMap(mEcProductAccessoryListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcProductAccessoryListApi.EcProductAccessoryListService service = retrofit.create(EcProductAccessoryListApi.EcProductAccessoryListService.class);
		Observable<JSONObject> observable = service.getEcProductAccessoryList(params);

		subscriberCenter.unSubscribe(EcProductAccessoryListApi.apiURI);
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);	
							mEcProductAccessoryListApi.response.fromJson(jsonObject);
							// fromJson has already succeeded here, so a failed parse never empties
							// the current list.
							products.clear();
							products.addAll(mEcProductAccessoryListApi.response.products);
							more = mEcProductAccessoryListApi.response.paged.more;
							total = mEcProductAccessoryListApi.response.paged.total;
							
							mEcProductAccessoryListApi.httpApiResponse.OnHttpResponse(mEcProductAccessoryListApi);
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
		subscriberCenter.saveSubscription(EcProductAccessoryListApi.apiURI, subscriber);


	}

	/**
	 * Call accessoryList first: the page requested here depends on products already holding the
	 * earlier pages.
	 */
	public void accessoryListMore(HttpApiResponse businessResponse,String productId) {

		mEcProductAccessoryListApi = new EcProductAccessoryListApi();
		mEcProductAccessoryListApi.request.product = productId;
		// This assumes every loaded page was full. With 20 items and pagerNum 10, it asks for page
		// 20/10 + 1 = 3; with 0 items, it asks for page 1.
		mEcProductAccessoryListApi.request.page = products.size()/pagerNum + 1;
		mEcProductAccessoryListApi.request.per_page = pagerNum;
		mEcProductAccessoryListApi.httpApiResponse = businessResponse;
		
		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcProductAccessoryListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcProductAccessoryListApi.EcProductAccessoryListService service = retrofit.create(EcProductAccessoryListApi.EcProductAccessoryListService.class);
		Observable<JSONObject> observable = service.getEcProductAccessoryList(params);

		subscriberCenter.unSubscribe(EcProductAccessoryListApi.apiURI);
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);	
							mEcProductAccessoryListApi.response.fromJson(jsonObject);
							// There is no clear here, so the new page's items are appended after
							// those already loaded.
							products.addAll(mEcProductAccessoryListApi.response.products);
							more = mEcProductAccessoryListApi.response.paged.more;
							total = mEcProductAccessoryListApi.response.paged.total;
							
							mEcProductAccessoryListApi.httpApiResponse.OnHttpResponse(mEcProductAccessoryListApi);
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
		subscriberCenter.saveSubscription(EcProductAccessoryListApi.apiURI, subscriber);


	}	
}
