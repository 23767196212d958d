package network.retrofit;

import android.content.Context;
import android.util.Log;

import appcore.utility.NetworkErrorHandler;

import foundation.network.vender.androidquery.callback.AjaxStatus;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Receives a reply of the shop server; a call that gets no reply goes to the app's network error
 * listener.
 */
public abstract class NormalSubscriber<T> extends Subscriber<T> {

    protected final Context mContext;

    public NormalSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("network", "call failed", e);
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        if (NetworkErrorHandler.networkErrorListener != null) {
            NetworkErrorHandler.networkErrorListener.handleHttpError(null, null, null, new AjaxStatus(code));
        }
    }
}
