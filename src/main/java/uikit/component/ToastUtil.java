package uikit.component;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or a text.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void toastShow(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
