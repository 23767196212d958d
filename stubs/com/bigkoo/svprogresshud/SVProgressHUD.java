/*
 * Stand-in for SVProgressHUD: a dialog with a spinning progress bar and a status line.
 */
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD extends Dialog {
    private final TextView status;

    public SVProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        status = new TextView(context);
        box.addView(status);
        setContentView(box);
    }

    /** Shows the dialog with the text under the spinner. */
    public void showWithStatus(String text) {
        status.setText(text);
        show();
    }
}
