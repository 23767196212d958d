/*
 * Connects WeightFragment's annotated view fields and its click handler to the views of an
 * inflated layout, and releases them again. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it. Both arrow views get a debouncing click listener
 * that forwards the clicked view to initListener. unbind clears the target, every bound field and
 * both listeners, and can run only once, since a second call finds target null and throws
 * IllegalStateException.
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

public class WeightFragment_ViewBinding implements Unbinder {
  private WeightFragment target;

  /**
   * Kept so unbind can remove the click listener set on the left arrow view; the field below does
   * the same for the right arrow.
   */
  private View view2131690755;

  private View view2131690756;

  @UiThread
  public WeightFragment_ViewBinding(final WeightFragment target, View source) {
    this.target = target;

    View view;
    target.chart_weight = Utils.findRequiredViewAsType(source, R.id.chart_weight, "field 'chart_weight'", LineChart.class);
    // The description string names the field and the method bound to this id and is used in the
    // error raised if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.iv_weight_left, "field 'iv_weight_left' and method 'initListener'");
    target.iv_weight_left = Utils.castView(view, R.id.iv_weight_left, "field 'iv_weight_left'", ImageView.class);
    view2131690755 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables it, so a fast double tap moves the period only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weight_right, "field 'iv_weight_right' and method 'initListener'");
    target.iv_weight_right = Utils.castView(view, R.id.iv_weight_right, "field 'iv_weight_right'", ImageView.class);
    view2131690756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.tv_weight_time = Utils.findRequiredViewAsType(source, R.id.tv_weight_time, "field 'tv_weight_time'", TextView.class);
    target.rg_select_time_weight = Utils.findRequiredViewAsType(source, R.id.rg_select_time_weight, "field 'rg_select_time_weight'", RadioGroup.class);
    target.rb_weight_week = Utils.findRequiredViewAsType(source, R.id.rb_weight_week, "field 'rb_weight_week'", RadioButton.class);
    target.rb_weight_month = Utils.findRequiredViewAsType(source, R.id.rb_weight_month, "field 'rb_weight_month'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_weight = null;
    target.iv_weight_left = null;
    target.iv_weight_right = null;
    target.tv_weight_time = null;
    target.rg_select_time_weight = null;
    target.rb_weight_week = null;
    target.rb_weight_month = null;

    view2131690755.setOnClickListener(null);
    view2131690755 = null;
    view2131690756.setOnClickListener(null);
    view2131690756 = null;
  }
}
