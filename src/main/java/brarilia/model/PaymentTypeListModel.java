/*
 * Loads the list of available payment types into payment_types. list sends the request with no
 * fields set by this class. On a zero error code and a non-null body, the reply is decrypted and
 * parsed, the list is refilled and the caller's HttpApiResponse is called. An error code only
 * shows a toast.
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

import brarilia.protocol.EcPaymentTypesListApi;
import brarilia.protocol.PAYMENT_TYPE;

/**
 * 支付类型列表
 */
public class PaymentTypeListModel extends BaseModel {
	
	
	private EcPaymentTypesListApi mEcPaymentTypesListApi;
	
	/**
	 * Created once and refilled in place, so any reference a caller holds sees the new contents
	 * after each success.
	 */
	public ArrayList<PAYMENT_TYPE> payment_types = new ArrayList<PAYMENT_TYPE>();
	
	public PaymentTypeListModel(Context mContext) {
		super(mContext);
	}
	
	public void list(HttpApiResponse businessResponse,Dialog loading) {
		
		mEcPaymentTypesListApi = new EcPaymentTypesListApi();
		mEcPaymentTypesListApi.httpApiResponse = businessResponse;
		
		Map<String, Object> params = new HashMap<>();
		try {
			// Parameters come from the request's own JSON form, so only its default values are
			// sent.
			params = Utils.transformJsonToMap(mEcPaymentTypesListApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcPaymentTypesListApi.EcPaymentTypesListService service = retrofit.create(EcPaymentTypesListApi.EcPaymentTypesListService.class);
		Observable<JSONObject> observable = service.getEcPaymentTypesList(params);

		// Shares the apiURI key with saveSubscription below, so repeating list unsubscribes the
		// earlier request before the new one is stored.
		subscriberCenter.unSubscribe(EcPaymentTypesListApi.apiURI);
		ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);	
							mEcPaymentTypesListApi.response.fromJson(jsonObject);
							
							// Clearing before addAll makes repeated calls replace the list instead
							// of growing it. fromJson runs first, so if parsing throws, the old
							// contents stay untouched.
							payment_types.clear();
							payment_types.addAll(mEcPaymentTypesListApi.response.payment_types);
							
							mEcPaymentTypesListApi.httpApiResponse.OnHttpResponse(mEcPaymentTypesListApi);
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
		subscriberCenter.saveSubscription(EcPaymentTypesListApi.apiURI, subscriber);

	}

}
