/*
 * Looks up each view of StepCountActivity by id in a source view, stores it in the activity's
 * matching field and routes clicks on the two arrow images to the activity's initListener. The
 * one-argument constructor uses the activity window's decor view as the source. unbind reverses
 * this: it nulls every field, removes both click listeners and can run only once.
 */
package com.garvoro.accompany.view.activity.health;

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
import com.github.mikephil.charting.charts.BarChart;

public class StepCountActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null target means the bindings are already
     * cleared.
     */
    private StepCountActivity target;

    /**
     * Kept so unbind can remove the click listeners from the two arrow views.
     */
    private View view2131690066;
    private View view2131690067;

    @UiThread
    public StepCountActivity_ViewBinding(StepCountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StepCountActivity_ViewBinding(final StepCountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if the id is missing from the
        // source, so a layout change shows up at bind time.
        view = Utils.findRequiredView(source, R.id.iv_step_left, "field 'iv_step_left' and method 'initListener'");
        target.iv_step_left = Utils.castView(view, R.id.iv_step_left, "field 'iv_step_left'", ImageView.class);
        view2131690066 = view;
        // Hands the clicked view to initListener, which tells the arrows apart by id; the
        // debouncing listener drops further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_step_right, "field 'iv_step_right' and method 'initListener'");
        target.iv_step_right = Utils.castView(view, R.id.iv_step_right, "field 'iv_step_right'", ImageView.class);
        view2131690067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initListener(p0);
            }
        });

        target.tv_step_time = Utils.findRequiredViewAsType(source, R.id.tv_step_time, "field 'tv_step_time'", TextView.class);
        target.chart_step_count = Utils.findRequiredViewAsType(source, R.id.chart_step_count, "field 'chart_step_count'", BarChart.class);
        target.tv_step_count = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'tv_step_count'", TextView.class);
        target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
        target.tv_calorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tv_calorie'", TextView.class);
        target.rg_step_count = Utils.findRequiredViewAsType(source, R.id.rg_step_count, "field 'rg_step_count'", RadioGroup.class);
        target.rb_step_day = Utils.findRequiredViewAsType(source, R.id.rb_step_day, "field 'rb_step_day'", RadioButton.class);
        target.rb_step_week = Utils.findRequiredViewAsType(source, R.id.rb_step_week, "field 'rb_step_week'", RadioButton.class);
        target.rb_step_month = Utils.findRequiredViewAsType(source, R.id.rb_step_month, "field 'rb_step_month'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepCountActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_step_left = null;
        target.iv_step_right = null;
        target.tv_step_time = null;
        target.chart_step_count = null;
        target.tv_step_count = null;
        target.tv_mileage = null;
        target.tv_calorie = null;
        target.rg_step_count = null;
        target.rb_step_day = null;
        target.rb_step_week = null;
        target.rb_step_month = null;


        // Removing the listeners drops their hold on the activity, since each one captures target.
        view2131690066.setOnClickListener(null);
        view2131690066 = null;
        view2131690067.setOnClickListener(null);
        view2131690067 = null;

    }
}
