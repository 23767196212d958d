/*
 * Stand-in for the picker library's base view: a dialog at the bottom with a title, a row of wheels
 * (NumberPickers) and 取消/确定; 确定 hands the picked values on.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView extends Dialog {
    private final TextView title;
    private final LinearLayout wheels;

    public BasePickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** Adds a wheel of the values min to max, followed by its unit. */
    protected NumberPicker addWheel(int min, int max, String unit) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel);
        TextView label = new TextView(getContext());
        label.setText(unit);
        wheels.addView(label);
        return wheel;
    }

    /** Called by 确定 before the dialog closes. */
    protected abstract void onSubmit();

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** Whether the wheels run round from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) wheels.getChildAt(i)).setWrapSelectorWheel(cyclic);
            }
        }
    }

    /** Whether the back key or a tap outside closes the picker without a result. */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);
    }
}
