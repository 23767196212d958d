/*
 * Dialog with a transparent background that shows either a progress spinner or a static image
 * beside a text line. The two setters switch between those states and return the dialog for
 * chaining.
 */
package com.garvoro.accompany.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvoro.accompany.R;

public class LoadingDialog extends Dialog {

    private TextView tv_text;
    private ProgressBar progressBar;
    private ImageView iv_change_photo;

    public LoadingDialog(Context mContext) {
        super(mContext);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.loading_dialog);
        tv_text = (TextView) findViewById(R.id.tv_content_dialog);
        progressBar = (ProgressBar) findViewById(R.id.iv_loading);
        iv_change_photo = (ImageView) findViewById(R.id.iv_change_photo);
        // Taps outside do not close it, but back press still can.
        setCanceledOnTouchOutside(false);

    }

    public LoadingDialog setMessage(String message) {
        progressBar.setVisibility(View.VISIBLE);
        iv_change_photo.setVisibility(View.GONE);
        tv_text.setText(message);
        return this;
    }

    /**
     * Hides the spinner and shows the drawable resource id as a static image with the given text.
     */
    public LoadingDialog changeImageView(int id, String message) {
        tv_text.setText(message);
        progressBar.setVisibility(View.GONE);
        iv_change_photo.setVisibility(View.VISIBLE);
        iv_change_photo.setImageResource(id);
        return this;

    }

}
