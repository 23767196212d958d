/*
 * Connects a BMIFragment to its inflated layout. The constructor looks up each required view in
 * source and stores it in the matching fragment field. It also routes clicks on the two arrow
 * images to target.initListener. The two View fields keep the clicked views so that unbind can
 * detach their listeners. unbind may run only once, and afterwards the fragment's view fields are
 * null.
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

public class BMIFragment_ViewBinding implements Unbinder {
  private BMIFragment target;

  /**
   * Holds the left arrow view after binding; unbind reads it to remove the click listener, so it
   * must stay set until then.
   */
  private View view2131690592;

  private View view2131690593;

  /**
   * Must run on the main thread. If any listed id is missing or has the wrong type, the
   * ButterKnife lookups throw and binding stops at that view.
   */
  @UiThread
  public BMIFragment_ViewBinding(final BMIFragment target, View source) {
    this.target = target;

    View view;
    target.chart_bmi = Utils.findRequiredViewAsType(source, R.id.chart_bmi, "field 'chart_bmi'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.iv_bmi_left, "field 'iv_bmi_left' and method 'initListener'");
    target.iv_bmi_left = Utils.castView(view, R.id.iv_bmi_left, "field 'iv_bmi_left'", ImageView.class);
    view2131690592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bmi_right, "field 'iv_bmi_right' and method 'initListener'");
    target.iv_bmi_right = Utils.castView(view, R.id.iv_bmi_right, "field 'iv_bmi_right'", ImageView.class);
    view2131690593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.tv_bmi_time = Utils.findRequiredViewAsType(source, R.id.tv_bmi_time, "field 'tv_bmi_time'", TextView.class);
    target.rg_select_time_bmi = Utils.findRequiredViewAsType(source, R.id.rg_select_time_bmi, "field 'rg_select_time_bmi'", RadioGroup.class);
    target.rb_bmi_week = Utils.findRequiredViewAsType(source, R.id.rb_bmi_week, "field 'rb_bmi_week'", RadioButton.class);
    target.rb_bmi_month = Utils.findRequiredViewAsType(source, R.id.rb_bmi_month, "field 'rb_bmi_month'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BMIFragment target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_bmi = null;
    target.iv_bmi_left = null;
    target.iv_bmi_right = null;
    target.tv_bmi_time = null;
    target.rg_select_time_bmi = null;
    target.rb_bmi_week = null;
    target.rb_bmi_month = null;

    view2131690592.setOnClickListener(null);
    view2131690592 = null;
    view2131690593.setOnClickListener(null);
    view2131690593 = null;
  }
}
