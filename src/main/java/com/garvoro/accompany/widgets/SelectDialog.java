package com.garvoro.accompany.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvoro.accompany.R;

/**
 * Bottom dialog with two choices (女/男, 左手/右手). Both rows go to the one listener, which tells
 * them apart by id (tv_item1, tv_item2) and closes the dialog itself.
 */
public class SelectDialog extends Dialog {

    private TextView tv_item1;
    private TextView tv_item2;

    public SelectDialog(Context context, String item1, String item2) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_item1 = (TextView) findViewById(R.id.tv_item1);
        tv_item2 = (TextView) findViewById(R.id.tv_item2);
        tv_item1.setText(item1);
        tv_item2.setText(item2);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        tv_item1.setOnClickListener(listener);
        tv_item2.setOnClickListener(listener);
    }
}
