/*
 * Installs one process-wide listener on NetworkErrorHandler, with separate callbacks for
 * HTTP-level failures and for application error codes. HTTP failures only show a toast about the
 * network. Expired or invalid tokens clear the session, the cart selection and the stored profile,
 * then open the login screen. Both callbacks return false in every branch. The listener is held in
 * a static field, so init has to run at startup before requests are made, and a later call
 * replaces the earlier listener.
 */
package bootstrap.appContainer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import appcore.model.AppDataCenter;
import appcore.utility.NetworkErrorHandler;
import appcore.utility.NetworkErrorListener;

import com.garvoro.accompany.R;

import foundation.network.vender.androidquery.callback.AjaxStatus;
import foundation.network.wrapper.NetworkCallback;

import module.tradecore.model.CartDataCenter;
import com.garvoro.accompany.view.activity.login.LoginActivity;

import org.json.JSONObject;

import brarilia.SESSION;
import brarilia.protocol.ENUM_ERROR_CODE;

import uikit.component.ToastUtil;

/**
 * 统一处理 NetworkLayer 底层返回的HTTP错误和App 业务错误
 */
public class AppNetErrorHandler
{

    /**
     * 注册网络错误的统一处理. App入口处需要调用
     *
     * @param context
     */
    public static void init(final Context context) {
        // Only handleHttpError uses the captured startup context; handleAppError is handed its own
        // context on each call and uses that one.
        NetworkErrorHandler.networkErrorListener = new NetworkErrorListener() {

            @Override
            public boolean handleHttpError(NetworkCallback callback, String url, JSONObject jo,
                    AjaxStatus status) {
                // The toast shows only when no JSON body came back and the status is absent or not
                // 401. A timeout with a null status and a null body toasts, while a 401, or any
                // response that carried a body, stays silent.
                if ((status == null || status.getCode() != 401)
                        && jo == null) {
                    ToastUtil.toastShow(context, R.string.data_get_error_plase_check_net);
                }
                return false;
            }

            @Override
            public boolean handleAppError(Context context, String url, int errorCode,
                    String errorDesc) {
                //token 过期， 弹登录
                if (errorCode == ENUM_ERROR_CODE.TOKEN_EXPIRED.value())
                {
                    // The context passed in must be an Activity, because it is cast below to apply
                    // the slide-in transition after the login screen starts.
                    ToastUtil.toastShow(context, R.string.error_signin_time_out);
                    // 清除session
                    SESSION.getInstance().clear();
                    CartDataCenter.getInstance().clearSelect();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("needLogin", false);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                    SESSION.getInstance().clear();
                    AppDataCenter.getInstance().clearProfileData();                    
                }
                else if (errorCode == 10002 || errorCode == 10001) {// token失效 弹登录
                    // 清除session
                    SESSION.getInstance().clear();
                    // Codes 10001 and 10002 get the same logout as TOKEN_EXPIRED, except that here
                    // the session is cleared before the toast.
                    CartDataCenter.getInstance().clearSelect();
                    ToastUtil.toastShow(context, R.string.error_signin_time_out);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("needLogin", false);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                    SESSION.getInstance().clear();
                    AppDataCenter.getInstance().clearProfileData();
                }
                else if (errorCode == -1) {
                    // Code -1 gets the same network toast that handleHttpError shows.
                    ToastUtil.toastShow(context, R.string.data_get_error_plase_check_net);
                }
                else {
                    // Any other code shows the server's errorDesc text unchanged.
                    ToastUtil.toastShow(context, errorDesc);
                }
                // Returns false whatever the code, including after a logout.
                return false;
            }
        };
    }
}
