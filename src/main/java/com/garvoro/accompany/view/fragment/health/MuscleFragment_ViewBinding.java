/*
 * Connects MuscleFragment's layout to its fields: seven views are looked up by id and cast to the
 * field types. The two arrow images also get debouncing click listeners that call initListener
 * with the tapped view. unbind nulls every field and detaches both listeners, and a second call
 * throws IllegalStateException.
 */
package com.garvoro.accompany.view.fragment.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.github.mikephil.charting.charts.LineChart;

public class MuscleFragment_ViewBinding implements Unbinder {
    private MuscleFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can remove the listeners after those fields
     * are nulled.
     */
    private View ivMuscleLeftView;
    private View ivMuscleRightView;

    @UiThread
    public MuscleFragment_ViewBinding(final MuscleFragment target, View source) {
        this.target = target;

        View view;
        // Any id missing from the layout makes the lookup throw, so the layout must contain every
        // view bound here.
        target.chart_muscle = Utils.findRequiredViewAsType(source, R.id.chart_muscle, "field 'chart_muscle'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.iv_muscle_left, "field 'iv_muscle_left' and method 'initListener'");
        target.iv_muscle_left = Utils.castView(view, R.id.iv_muscle_left, "field 'iv_muscle_left'", ImageView.class);
        ivMuscleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_muscle_right, "field 'iv_muscle_right' and method 'initListener'");
        target.iv_muscle_right = Utils.castView(view, R.id.iv_muscle_right, "field 'iv_muscle_right'", ImageView.class);
        ivMuscleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initListener(p0);
            }
        });
        target.tv_muscle_time = Utils.findRequiredViewAsType(source, R.id.tv_muscle_time, "field 'tv_muscle_time'", TextView.class);
        target.rg_select_time_muscle = Utils.findRequiredViewAsType(source, R.id.rg_select_time_muscle, "field 'rg_select_time_muscle'", RadioGroup.class);
        target.rb_muscle_week = Utils.findRequiredViewAsType(source, R.id.rb_muscle_week, "field 'rb_muscle_week'", RadioButton.class);
        // The field name and the id differ here; the lookup goes by R.id.rb_muscle_month.
        target.rb_musclet_month = Utils.findRequiredViewAsType(source, R.id.rb_muscle_month, "field 'rb_musclet_month'", RadioButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MuscleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chart_muscle = null;
        target.iv_muscle_left = null;
        target.iv_muscle_right = null;
        target.tv_muscle_time = null;
        target.rg_select_time_muscle = null;
        target.rb_muscle_week = null;
        target.rb_musclet_month = null;

        ivMuscleLeftView.setOnClickListener(null);
        ivMuscleLeftView = null;
        ivMuscleRightView.setOnClickListener(null);
        ivMuscleRightView = null;
    }
}
