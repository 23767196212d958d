/*
 * Connects a heart-rate screen's views to fields of a HeartRateActivity, and routes clicks on
 * three image views to the activity's initListener method. The constructor looks up each required
 * view by resource id in a source view tree, casts it to the expected widget type and stores it on
 * the activity. The three clickable views are also kept in this object so that unbind can later
 * remove their listeners. Binding must run after the activity's layout is set, because a missing
 * view makes the lookup throw. unbind may be called only once.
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
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HeartRateActivity_ViewBinding implements Unbinder {
  private HeartRateActivity target;

  private View ivHeatLeftView;
  private View ivHeatRightView;
  private View ivWenhaoView;

  @UiThread
  public HeartRateActivity_ViewBinding(HeartRateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateActivity_ViewBinding(final HeartRateActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when no view with this id exists
    // in the source tree.
    view = Utils.findRequiredView(source, R.id.iv_heat_left, "field 'iv_heat_left' and method 'initListener'");
    target.iv_heat_left = Utils.castView(view, R.id.iv_heat_left, "field 'iv_heat_left'", ImageView.class);
    // Kept here because unbind nulls the activity field first and still needs this reference to
    // detach the listener.
    ivHeatLeftView = view;
    // DebouncingOnClickListener ignores a click that arrives right after a handled one, so a fast
    // double tap calls initListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Left arrow, right arrow and the question icon all go to initListener, which receives the
        // clicked view to tell them apart.
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heat_right, "field 'iv_heat_right' and method 'initListener'");
    target.iv_heat_right = Utils.castView(view, R.id.iv_heat_right, "field 'iv_heat_right'", ImageView.class);
    ivHeatRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.tv_heart_date = Utils.findRequiredViewAsType(source, R.id.tv_heart_date, "field 'tv_heart_date'", TextView.class);
    target.chart_heart_count = Utils.findRequiredViewAsType(source, R.id.chart_heart_count, "field 'chart_heart_count'", LineChart.class);
    target.tv_heart_fast = Utils.findRequiredViewAsType(source, R.id.tv_heart_fast, "field 'tv_heart_fast'", TextView.class);
    target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", TextView.class);
    target.tv_heart_slow = Utils.findRequiredViewAsType(source, R.id.tv_heart_slow, "field 'tv_heart_slow'", TextView.class);
    target.rg_select_time = Utils.findRequiredViewAsType(source, R.id.rg_select_time, "field 'rg_select_time'", RadioGroup.class);
    target.rb_day_select = Utils.findRequiredViewAsType(source, R.id.rb_day_select, "field 'rb_day_select'", RadioButton.class);
    target.rb_week_select = Utils.findRequiredViewAsType(source, R.id.rb_week_select, "field 'rb_week_select'", RadioButton.class);
    target.rb_month_select = Utils.findRequiredViewAsType(source, R.id.rb_month_select, "field 'rb_month_select'", RadioButton.class);
    target.tv_average = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tv_average'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wenhao, "field 'iv_wenhao' and method 'initListener'");
    target.iv_wenhao = Utils.castView(view, R.id.iv_wenhao, "field 'iv_wenhao'", ImageView.class);
    ivWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // The field name srl_health is bound to the id srl_health_heart, not to an id of the same
    // name.
    target.srl_health = Utils.findRequiredViewAsType(source, R.id.srl_health_heart, "field 'srl_health'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching the
    // listener views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_heat_left = null;
    target.iv_heat_right = null;
    target.tv_heart_date = null;
    target.chart_heart_count = null;
    target.tv_heart_fast = null;
    target.tv_heart_rate = null;
    target.tv_heart_slow = null;
    target.rg_select_time = null;
    target.rb_day_select = null;
    target.rb_week_select = null;
    target.rb_month_select = null;
    target.tv_average = null;
    target.iv_wenhao = null;
    target.srl_health = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a reference to it.
    ivHeatLeftView.setOnClickListener(null);
    ivHeatLeftView = null;
    ivHeatRightView.setOnClickListener(null);
    ivHeatRightView = null;
    ivWenhaoView.setOnClickListener(null);
    ivWenhaoView = null;
  }
}
