package appcore.utility;

import android.content.Context;

import foundation.network.vender.androidquery.callback.AjaxStatus;
import foundation.network.wrapper.NetworkCallback;

import org.json.JSONObject;

/**
 * Handles the errors of the app's server calls: calls that got no reply, and replies with an error
 * code.
 */
public interface NetworkErrorListener {

    boolean handleHttpError(NetworkCallback callback, String url, JSONObject jo, AjaxStatus status);

    boolean handleAppError(Context context, String url, int errorCode, String errorDesc);
}
