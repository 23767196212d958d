package brarilia.model;

import android.content.Context;
import android.widget.Toast;

import appcore.utility.EnviromentConfig;
import appcore.utility.NetworkErrorHandler;

import brarilia.SESSION;
import brarilia.UserAgent;

import java.io.IOException;

import network.retrofit.CoreUtil;
import network.retrofit.HttpSubscriberCenter;
import network.retrofit.JsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Base of the shop server's models: the server's calls on EnviromentConfig.serviceUrl(), carrying
 * the signed-in user's token, and the error code and text of the model's last reply.
 */
public class BaseModel {

    protected Context mContext;
    protected Retrofit retrofit;
    protected HttpSubscriberCenter subscriberCenter = new HttpSubscriberCenter();

    private volatile int errorCode;
    private volatile String errorDesc;

    public BaseModel(Context context) {
        mContext = context;
        retrofit = new Retrofit.Builder()
                .baseUrl(EnviromentConfig.serviceUrl())
                .addConverterFactory(JsonConverterFactory.create(new JsonConverterFactory.ReplyListener() {
                    @Override
                    public void onReply(JSONObject reply) {
                        errorCode = reply.optInt("error_code");
                        errorDesc = reply.optString("error_desc");
                    }
                }))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(shopHttpClient(context))
                .build();
    }

    private static OkHttpClient shopHttpClient(Context context) {
        return CoreUtil.httpClient(context).newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder()
                        .header("X-ECAPI-UserAgent", UserAgent.getInstance().toString());
                String token = SESSION.getInstance().getToken();
                if (!token.isEmpty()) {
                    request.header("X-ECAPI-Authorization", token);
                }
                return chain.proceed(request.build());
            }
        }).build();
    }

    /** The error code of the last reply, 0 when it succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /** The payload of a reply; the server sends it in the clear. */
    public JSONObject decryptData(JSONObject data) throws JSONException {
        return data;
    }

    /** Shows an error reply: through the app's error listener (which also asks to sign in again when the token is refused), else as a toast. */
    public void showToast(String message) {
        if (NetworkErrorHandler.networkErrorListener != null) {
            NetworkErrorHandler.networkErrorListener.handleAppError(mContext, EnviromentConfig.serviceUrl(), errorCode, message);
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The client for WeChat's sign-in service, which sends no shop token. */
    public OkHttpClient getWxHttpClient(Context context) {
        return CoreUtil.httpClient(context);
    }
}
