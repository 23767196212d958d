package appcore.utility;

import android.content.Context;

import com.garvoro.accompany.R;

/**
 * Where the shop server is: the setting shop_service_url (res/values/strings_shop.xml).
 */
public final class EnviromentConfig {

    private static String serviceUrl;

    private EnviromentConfig() {
    }

    public static void init(Context context) {
        serviceUrl = context.getString(R.string.shop_service_url);
    }

    /** The shop server's base URL, ending in "/". */
    public static String serviceUrl() {
        return serviceUrl;
    }
}
