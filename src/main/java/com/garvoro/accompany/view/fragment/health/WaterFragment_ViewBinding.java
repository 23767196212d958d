/*
 * Connects WaterFragment to its inflated layout. The constructor looks up each required view in
 * source, casts it, stores it in the fragment's field, and routes clicks on both arrow images to
 * initListener. unbind reverses this by nulling the fields and detaching the click listeners, and
 * it may be called only once.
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

public class WaterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WaterFragment target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View ivWaterLeftView;

  private View ivWaterRightView;

  @UiThread
  public WaterFragment_ViewBinding(final WaterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and its message names the field.
    target.chart_water = Utils.findRequiredViewAsType(source, R.id.chart_water, "field 'chart_water'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.iv_water_left, "field 'iv_water_left' and method 'initListener'");
    target.iv_water_left = Utils.castView(view, R.id.iv_water_left, "field 'iv_water_left'", ImageView.class);
    ivWaterLeftView = view;
    // DebouncingOnClickListener drops clicks that follow another one too quickly, so a fast double
    // tap moves the period only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_water_right, "field 'iv_water_right' and method 'initListener'");
    target.iv_water_right = Utils.castView(view, R.id.iv_water_right, "field 'iv_water_right'", ImageView.class);
    ivWaterRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.tv_water_time = Utils.findRequiredViewAsType(source, R.id.tv_water_time, "field 'tv_water_time'", TextView.class);
    target.rg_select_time_water = Utils.findRequiredViewAsType(source, R.id.rg_select_time_water, "field 'rg_select_time_water'", RadioGroup.class);
    target.rb_water_week = Utils.findRequiredViewAsType(source, R.id.rb_water_week, "field 'rb_water_week'", RadioButton.class);
    target.rb_water_month = Utils.findRequiredViewAsType(source, R.id.rb_water_month, "field 'rb_water_month'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_water = null;
    target.iv_water_left = null;
    target.iv_water_right = null;
    target.tv_water_time = null;
    target.rg_select_time_water = null;
    target.rb_water_week = null;
    target.rb_water_month = null;

    ivWaterLeftView.setOnClickListener(null);
    ivWaterLeftView = null;
    ivWaterRightView.setOnClickListener(null);
    ivWaterRightView = null;
  }
}
