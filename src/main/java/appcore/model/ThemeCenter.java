/*
 * A singleton over the application context that reads theme values from resources (primary colour,
 * text colour, return icon) and gives a fixed title size. It also holds two separate theme slots
 * in memory: the theme being previewed and the one queued next. init must run before getInstance,
 * which returns null until then. Neither slot is saved, so both are empty after the process
 * restarts.
 */
package appcore.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import appcore.api.theme.THEME;

import com.garvoro.accompany.R;

/**
 * The look of the shop screens (colours, title size, back icon) and the theme being previewed.
 */
public class ThemeCenter {

    /**
     * Stays null until init runs, and each init call replaces it.
     */
    private static ThemeCenter instance;

    private final Context context;
    private THEME previewTheme;
    private THEME nextPreviewTheme;

    /**
     * init passes the application context, so this singleton holds no activity.
     */
    private ThemeCenter(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ThemeCenter(context.getApplicationContext());
    }

    public static ThemeCenter getInstance() {
        return instance;
    }

    public int getPrimaryColor() {
        return context.getResources().getColor(R.color.theme_primary);
    }

    public int getTextColor() {
        return context.getResources().getColor(R.color.theme_text);
    }

    /** The size of a title, in sp. */
    public float getH2Size() {
        // The value is fixed and does not depend on any resource or preview.
        return 18f;
    }

    public Bitmap getReturnIcon() {
        // Each call decodes a new Bitmap from the drawable.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.theme_return);
    }

    /**
     * True from a setPreviewTheme with a non-null theme until clearPreviewTheme or
     * setPreviewTheme(null).
     */
    public boolean getIsPreviewTheme() {
        return previewTheme != null;
    }

    public void setPreviewTheme(THEME theme) {
        previewTheme = theme;
    }

    public void clearPreviewTheme() {
        previewTheme = null;
    }

    public THEME getNextPreviewTheme() {
        return nextPreviewTheme;
    }

    public void setNextPreviewTheme(THEME theme) {
        nextPreviewTheme = theme;
    }

    public void clearNextPreviewTheme() {
        nextPreviewTheme = null;
    }
}
