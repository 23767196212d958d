package com.garvoro.accompany.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text button (login, save, delete); its look comes from the layout.
 */
public class ArrowTextView extends TextView {

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
