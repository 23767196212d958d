/*
 * Wires BmrFragment's layout to its fields. Each required view is found in source and assigned,
 * and the left and right arrow images get click listeners that call target.initListener with the
 * pressed view. unbind reverses this once: it sets the fragment's view fields to null and detaches
 * both listeners through the saved views.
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

public class BmrFragment_ViewBinding implements Unbinder {
  private BmrFragment target;

  /**
   * Keeps the left arrow so that unbind can remove its listener; view2131690600 does the same for
   * the right arrow.
   */
  private View view2131690599;

  private View view2131690600;

  /**
   * Runs on the main thread. Each arrow is fetched with findRequiredView and then castView because
   * its view is used twice, as a typed field and as the holder of the click listener.
   */
  @UiThread
  public BmrFragment_ViewBinding(final BmrFragment target, View source) {
    this.target = target;

    View view;
    target.chart_bmr = Utils.findRequiredViewAsType(source, R.id.chart_bmr, "field 'chart_bmr'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.iv_bmr_left, "field 'iv_bmr_left' and method 'initListener'");
    target.iv_bmr_left = Utils.castView(view, R.id.iv_bmr_left, "field 'iv_bmr_left'", ImageView.class);
    view2131690599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bmr_right, "field 'iv_bmr_right' and method 'initListener'");
    target.iv_bmr_right = Utils.castView(view, R.id.iv_bmr_right, "field 'iv_bmr_right'", ImageView.class);
    view2131690600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.tv_bmr_time = Utils.findRequiredViewAsType(source, R.id.tv_bmr_time, "field 'tv_bmr_time'", TextView.class);
    target.rg_select_time_bmr = Utils.findRequiredViewAsType(source, R.id.rg_select_time_bmr, "field 'rg_select_time_bmr'", RadioGroup.class);
    target.rb_bmr_week = Utils.findRequiredViewAsType(source, R.id.rb_bmr_week, "field 'rb_bmr_week'", RadioButton.class);
    target.rb_bmr_month = Utils.findRequiredViewAsType(source, R.id.rb_bmr_month, "field 'rb_bmr_month'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BmrFragment target = this.target;
    // target also serves as the bound flag: it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_bmr = null;
    target.iv_bmr_left = null;
    target.iv_bmr_right = null;
    target.tv_bmr_time = null;
    target.rg_select_time_bmr = null;
    target.rb_bmr_week = null;
    target.rb_bmr_month = null;

    // Removing the listeners drops the references they hold to the fragment through the captured
    // target.
    view2131690599.setOnClickListener(null);
    view2131690599 = null;
    view2131690600.setOnClickListener(null);
    view2131690600 = null;
  }
}
