/*
 * Renders an activity's whole window into an ARGB bitmap and writes it as a lossless PNG under
 * target/screenshots, named by the caller's label, returning the file written.
 */
package com.garvoro.accompany;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a screen into target/screenshots/<name>.png (the test class needs
 * @GraphicsMode(GraphicsMode.Mode.NATIVE) for real drawing).
 */
public final class Screenshots {
    private Screenshots() {
    }

    public static File save(Activity activity, String name) {
        View view = activity.getWindow().getDecorView();
        // The window must already be laid out: a decor view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates the folder on first use; an existing folder is left as is.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write fails the calling test rather than being declared.
            throw new AssertionError(e);
        }
        return file;
    }
}
