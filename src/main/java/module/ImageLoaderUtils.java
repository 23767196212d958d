package module;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads images into the shop screens' views through Fresco.
 */
public class ImageLoaderUtils {

    private static final ImageLoaderUtils INSTANCE = new ImageLoaderUtils();

    public static ImageLoaderUtils getInstance() {
        return INSTANCE;
    }

    public void setImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }
}
