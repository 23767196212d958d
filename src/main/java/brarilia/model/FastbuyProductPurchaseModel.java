/*
 * Places a quick-buy order for a single product. One request carries the shop, consignee,
 * shipping, invoice choices, optional cash gift, coupon, comment and points, plus the product id,
 * its property list and amount. Any subscription saved earlier under the purchase API URI is
 * cancelled, and the new one is then subscribed and saved. On success the reply is decrypted and
 * its order is stored in the public order field before the caller's HttpApiResponse is notified.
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

import brarilia.protocol.CASHGIFT;
import brarilia.protocol.COUPON;
import brarilia.protocol.EcProductPurchaseApi;
import brarilia.protocol.INVOICE_CONTENT;
import brarilia.protocol.INVOICE_TYPE;
import brarilia.protocol.ORDER;

/**
 * 快速购买下单的model
 * 
 */
public class FastbuyProductPurchaseModel extends BaseModel {

	private EcProductPurchaseApi mEcProductPurchaseApi;;
	/**
	 * Order returned by the last successful purchase; null until one arrives.
	 */
	public ORDER order;

	public FastbuyProductPurchaseModel(Context context) {
		super(context);

	}

	public void fastBuy(HttpApiResponse businessResponse, String shop, String consignee, String shipping, INVOICE_TYPE invoice_type, INVOICE_CONTENT invoice_content,
			String invoice_title, CASHGIFT cashgift, COUPON coupon, String comment, String score, String prodcutId, ArrayList<String> property, int amount,
			Dialog dialog) {
		mEcProductPurchaseApi = new EcProductPurchaseApi();
		mEcProductPurchaseApi.request.shop = shop;
		mEcProductPurchaseApi.request.consignee = consignee;
		// Invoice type, invoice content, cash gift and coupon are objects of which only the id is
		// sent, and each one is skipped when null so its request field keeps its default.
		if (invoice_type != null) {
			mEcProductPurchaseApi.request.invoice_type = invoice_type.id;
		}
		if (invoice_content != null) {
			mEcProductPurchaseApi.request.invoice_content = invoice_content.id;
		}
		mEcProductPurchaseApi.request.invoice_title = invoice_title;
		mEcProductPurchaseApi.request.shipping = shipping;
		// A null comment is skipped, leaving the request's default in place.
		if (comment != null) {
			mEcProductPurchaseApi.request.comment = comment;
		}
		// An empty score string sends no points; anything else must be a plain integer, because
		// parseInt throws NumberFormatException otherwise, before any request is made.
		if (score.length() > 0) {
			mEcProductPurchaseApi.request.score = Integer.parseInt(score);
		}
		if (cashgift != null) {
			mEcProductPurchaseApi.request.cashgift = cashgift.id;
		}
		if (coupon != null) {
			mEcProductPurchaseApi.request.coupon = coupon.id;
		}
		mEcProductPurchaseApi.request.product = prodcutId;
		// The caller's property list is assigned by reference, not copied.
		mEcProductPurchaseApi.request.property = property;
		mEcProductPurchaseApi.request.amount = amount;
		mEcProductPurchaseApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			params = Utils.transformJsonToMap(mEcProductPurchaseApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcProductPurchaseApi.EcProductPurchaseService service = retrofit.create(EcProductPurchaseApi.EcProductPurchaseService.class);
		Observable<JSONObject> observable = service.getEcProductPurchase(params);
		subscriberCenter.unSubscribe(EcProductPurchaseApi.apiURI);

		// 网络请求订阅类
		ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					// A non-zero error code shows the error text as a toast; order keeps its
					// previous value and the caller is not notified.
					if (getErrorCode() == 0) {
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcProductPurchaseApi.response.fromJson(json);
							order = mEcProductPurchaseApi.response.order;
							mEcProductPurchaseApi.httpApiResponse.OnHttpResponse(mEcProductPurchaseApi);
						}
					} else {
						showToast(getErrorDesc());
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Unlike the list models, a parse failure here is also shown to the user as a
					// toast of the exception message.
					showToast(e.getMessage());
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);

		// 保存对象到容器
		subscriberCenter.saveSubscription(EcProductPurchaseApi.apiURI, subscriber);

	}
}
