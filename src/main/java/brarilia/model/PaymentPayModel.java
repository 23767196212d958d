/*
 * Asks the server for payment parameters for one order and payment code. pay fills in the request,
 * sends it and, on success, decrypts and parses the reply. It then copies the three
 * payment-channel parameter objects into public fields and calls the caller's HttpApiResponse. A
 * non-zero error code only shows the error text as a toast.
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

import brarilia.protocol.EcPaymentPayApi;
import brarilia.protocol.PAYMENT_ALIPAY;
import brarilia.protocol.PAYMENT_UNIONPAY;
import brarilia.protocol.PAYMENT_WXPAY;

/**
 * 支付获得支付参数
 */
public class PaymentPayModel extends BaseModel {
	
	
	private EcPaymentPayApi mEcPaymentPayApi;
	
	/**
	 * These three fields are overwritten together on each successful reply, before the callback
	 * runs.
	 */
	public PAYMENT_ALIPAY alipay;
	public PAYMENT_WXPAY wxpay;
	public PAYMENT_UNIONPAY unionpay;
	
	public PaymentPayModel(Context mContext) {
		super(mContext);
	}
	
	public void pay(HttpApiResponse businessResponse,String order ,String code,Dialog loading) {
		
		mEcPaymentPayApi = new EcPaymentPayApi();
		// order must be a decimal integer string; otherwise Integer.parseInt throws
		// NumberFormatException and no request is sent.
		mEcPaymentPayApi.request.order = Integer.parseInt(order);
		mEcPaymentPayApi.request.code = code;
		mEcPaymentPayApi.httpApiResponse = businessResponse;
		
		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcPaymentPayApi.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EcPaymentPayApi.EcPaymentPayService service = retrofit.create(EcPaymentPayApi.EcPaymentPayService.class);
		Observable<JSONObject> observable = service.getEcPaymentPay(params);

		// Keyed by the same apiURI as saveSubscription below, so a new pay call unsubscribes the
		// previous one first.
		subscriberCenter.unSubscribe(EcPaymentPayApi.apiURI);
		ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					// A zero error code with a null body ends with neither a callback nor a toast.
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							jsonObject = decryptData(jsonObject);	
							mEcPaymentPayApi.response.fromJson(jsonObject);
							
							alipay = mEcPaymentPayApi.response.alipay;
							
							wxpay = mEcPaymentPayApi.response.wxpay;
							
							unionpay = mEcPaymentPayApi.response.unionpay;
							
							mEcPaymentPayApi.httpApiResponse.OnHttpResponse(mEcPaymentPayApi);
						}
					} else {
						showToast(getErrorDesc());
					}
				} catch (JSONException e) {
					// A JSONException while parsing is printed and its message is shown as a
					// toast; the callback is not called.
					e.printStackTrace();
					showToast(e.getMessage());
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);
		subscriberCenter.saveSubscription(EcPaymentPayApi.apiURI, subscriber);

	}

}
