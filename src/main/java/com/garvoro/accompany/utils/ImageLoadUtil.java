package com.garvoro.accompany.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows pictures from URLs in image views (Universal Image Loader, cached in memory and on disk).
 * initImageLoader runs once, at the app's start.
 */
public class ImageLoadUtil {

    private static final DisplayImageOptions PLAIN = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private static final DisplayImageOptions ROUND = new DisplayImageOptions.Builder()
            .cloneFrom(PLAIN).displayer(new CircleBitmapDisplayer()).build();

    private ImageLoadUtil() {
    }

    public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(PLAIN).build());
    }

    public static void disPlayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, PLAIN);
    }

    /** Shows the picture cut to a circle (avatars). */
    public static void disPlayRoundImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ROUND);
    }
}
