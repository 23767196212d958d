/*
 * Fetches product categories, optionally limited to one shop, into mainCategories. getMainGoods
 * asks for up to 100 categories in a single page. On success the decrypted reply is parsed and the
 * list refilled. When no shop id is given, the reply text is also stored in the AppDataCenter
 * singleton. Unlike the success path, an error code still parses the reply and calls the callback
 * after the toast.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import appcore.model.AppDataCenter;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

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

import brarilia.protocol.CATEGORY;
import brarilia.protocol.EcCategoryListApi;

public class ProductCategoryModel extends BaseModel {
	
	public ProductCategoryModel(Context mContext) {
		super(mContext);
	}

	private EcCategoryListApi mEcCategoryListApi;
	
	public ArrayList<CATEGORY> mainCategories = new ArrayList<CATEGORY>();
	
	public void getMainGoods(HttpApiResponse businessResponse, final String shopId,Dialog loading) {
		
		mEcCategoryListApi = new EcCategoryListApi();
		mEcCategoryListApi.request.page = 1;
		// One page of 100; categories beyond the hundredth are not requested.
		mEcCategoryListApi.request.per_page = 100;
		
		// With a null shopId, the shop field is left unset, so the request carries no shop filter.
		if (shopId != null) {
			mEcCategoryListApi.request.shop = shopId;
		}
		mEcCategoryListApi.httpApiResponse = businessResponse;
		
		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcCategoryListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcCategoryListApi.EcCategoryListService service = retrofit.create(EcCategoryListApi.EcCategoryListService.class);
		Observable<JSONObject> observable = service.getEcCategoryList(params);

		subscriberCenter.unSubscribe(EcCategoryListApi.apiURI);
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);
							// Only the unfiltered list is stored in AppDataCenter. It is stored as
							// a string before fromJson runs, so it is saved even if parsing then
							// throws.
							if (shopId == null) {
								// jsonObject is a non-null JSONObject here, so the instanceof test
								// holds and the instrumentation library's toString is the branch
								// taken.
								AppDataCenter.getInstance().setProductCategory(!(jsonObject instanceof JSONObject) ? jsonObject.toString()
										: JSONObjectInstrumentation.toString(jsonObject));
							}
							
							mEcCategoryListApi.response.fromJson(jsonObject);
							// Clearing before addAll replaces rather than grows the list on
							// repeated calls.
							mainCategories.clear();
							mainCategories.addAll(mEcCategoryListApi.response.categories);
							
							mEcCategoryListApi.httpApiResponse.OnHttpResponse(mEcCategoryListApi);
						}
					} else {
						showToast(getErrorDesc());
						// On an error code, the callback still runs with the response parsed from
						// the decrypted body, while mainCategories keeps its old contents.
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);
						}
						mEcCategoryListApi.response.fromJson(jsonObject);
						mEcCategoryListApi.httpApiResponse.OnHttpResponse(mEcCategoryListApi);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(EcCategoryListApi.apiURI, subscriber);
	}
}
