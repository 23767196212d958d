/*
 * Loads the invoice content options from the server into the public contents list, using a request
 * that sets no fields of its own. It cancels any subscription still saved under the same API URI,
 * then subscribes anew and saves that subscription. A successful reply is decrypted, parsed and
 * copied into the list, then passed to the caller's HttpApiResponse.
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

import brarilia.protocol.EcInvoiceContentListApi;
import brarilia.protocol.INVOICE_CONTENT;

public class InvoiceContentListModel extends BaseModel {

	public ArrayList<INVOICE_CONTENT> contents = new ArrayList<INVOICE_CONTENT>(); // 发票内容列表

	public InvoiceContentListModel(Context context) {
		super(context);

	}

	private EcInvoiceContentListApi mEcInvoiceContentListApi;

	public void getInvoiceContentList(HttpApiResponse businessResponse) {
		mEcInvoiceContentListApi = new EcInvoiceContentListApi();
		mEcInvoiceContentListApi.httpApiResponse = businessResponse;

		Map<String, Object> params = new HashMap<>();
		try {
			// On a JSON failure the exception is printed and the empty map is sent as parameters.
			params = Utils.transformJsonToMap(mEcInvoiceContentListApi.request.toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		EcInvoiceContentListApi.EcInvoiceContentListService service = retrofit.create(EcInvoiceContentListApi.EcInvoiceContentListService.class);
		Observable<JSONObject> observable = service.getEcInvoiceContentList(params);
		subscriberCenter.unSubscribe(EcInvoiceContentListApi.apiURI);

		// 网络请求订阅类
		NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
			@Override
			public void onNext(JSONObject jsonObject) {
				try {
					if (getErrorCode() == 0) {
						// A null reply with a zero error code does nothing, and the caller is not
						// notified.
						if (jsonObject != null) {
							JSONObject json = decryptData(jsonObject);
							mEcInvoiceContentListApi.response.fromJson(json);
							// Cleared and refilled in place, so a reference to this list held
							// elsewhere sees the new options.
							contents.clear();
							contents.addAll(mEcInvoiceContentListApi.response.contents);
							mEcInvoiceContentListApi.httpApiResponse.OnHttpResponse(mEcInvoiceContentListApi);
						}
					} else {
						// The error text is shown as a toast and the list keeps its previous
						// options.
						showToast(getErrorDesc());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		CoreUtil.subscribe(observable, subscriber);

		// 保存对象到容器
		subscriberCenter.saveSubscription(EcInvoiceContentListApi.apiURI, subscriber);

	}
}
