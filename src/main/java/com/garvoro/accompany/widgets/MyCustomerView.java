package com.garvoro.accompany.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weight gauge of the health home's scale card: WeightView, set from the latest weight in kg.
 */
public class MyCustomerView extends WeightView {

    public MyCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float weight) {
        setProgress(Math.round(weight));
    }
}
