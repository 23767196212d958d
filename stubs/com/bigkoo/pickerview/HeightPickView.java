/*
 * Stand-in for the modified picker library's HeightPickView: one wheel of heights in cm; 确定 hands the
 * picked height, as text, to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

public class HeightPickView extends BasePickerView {

    /** The callers pass the date picker's type; a height has its one wheel whatever it says. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnHeightSelectListener {
        void onTimeSelect(String height);
    }

    private final NumberPicker height;
    private OnHeightSelectListener listener;

    public HeightPickView(Context context, Type type) {
        super(context);
        height = addWheel(50, 250, "cm");
        height.setValue(170);
    }

    /** Turns the wheel to a height in cm. */
    public void setHeight(int cm) {
        height.setValue(cm);
    }

    public void setOnSelectListener(OnHeightSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onTimeSelect(String.valueOf(height.getValue()));
        }
    }
}
