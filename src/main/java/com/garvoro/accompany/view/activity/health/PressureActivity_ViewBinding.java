/*
 * Connects the widget fields of a PressureActivity to views found under a root view and sends
 * clicks on the two pressure arrow images to the activity's initListener. The constructor must run
 * on the UI thread after the layout exists. Every lookup throws at once if an id is missing or the
 * view has the wrong class. unbind() reverses the wiring and may be called only once.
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

public class PressureActivity_ViewBinding implements Unbinder {
  private PressureActivity target;

  /**
   * Kept only so that unbind() can later detach the click listener from this view.
   */
  private View ivPressureLeftView;

  private View ivPressureRightView;

  @UiThread
  public PressureActivity_ViewBinding(PressureActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PressureActivity_ViewBinding(final PressureActivity target, View source) {
    this.target = target;

    View view;
    // The description string only shapes the exception message thrown when the id is missing,
    // naming both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_pressure_left, "field 'iv_pressure_left' and method 'initListener'");
    target.iv_pressure_left = Utils.castView(view, R.id.iv_pressure_left, "field 'iv_pressure_left'", ImageView.class);
    ivPressureLeftView = view;
    // Both arrows call the same initListener, so that method has to tell left from right by the
    // View it receives. A debouncing listener drops a click that arrives while an earlier
    // debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pressure_right, "field 'iv_pressure_right' and method 'initListener'");
    target.iv_pressure_right = Utils.castView(view, R.id.iv_pressure_right, "field 'iv_pressure_right'", ImageView.class);
    ivPressureRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // If a lookup here throws, the fields and listeners set above stay in place on the activity.
    target.tv_pressure_time = Utils.findRequiredViewAsType(source, R.id.tv_pressure_time, "field 'tv_pressure_time'", TextView.class);
    target.chart_pressure = Utils.findRequiredViewAsType(source, R.id.chart_pressure, "field 'chart_pressure'", LineChart.class);
    target.tv_shuzhang = Utils.findRequiredViewAsType(source, R.id.tv_shuzhang, "field 'tv_shuzhang'", TextView.class);
    target.tv_shousuo = Utils.findRequiredViewAsType(source, R.id.tv_shousuo, "field 'tv_shousuo'", TextView.class);
    target.rg_pressure_time = Utils.findRequiredViewAsType(source, R.id.rg_pressure_time, "field 'rg_pressure_time'", RadioGroup.class);
    target.rb_pressure_day = Utils.findRequiredViewAsType(source, R.id.rb_pressure_day, "field 'rb_pressure_day'", RadioButton.class);
    target.rb_pressure_week = Utils.findRequiredViewAsType(source, R.id.rb_pressure_week, "field 'rb_pressure_week'", RadioButton.class);
    target.rb_pressure_month = Utils.findRequiredViewAsType(source, R.id.rb_pressure_month, "field 'rb_pressure_month'", RadioButton.class);
    // The lookup uses id srl_health_pressure even though the field is named srl_health.
    target.srl_health = Utils.findRequiredViewAsType(source, R.id.srl_health_pressure, "field 'srl_health'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PressureActivity target = this.target;
    // A second call fails here because this.target is cleared before any field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pressure_left = null;
    target.iv_pressure_right = null;
    target.tv_pressure_time = null;
    target.chart_pressure = null;
    target.tv_shuzhang = null;
    target.tv_shousuo = null;
    target.rg_pressure_time = null;
    target.rb_pressure_day = null;
    target.rb_pressure_week = null;
    target.rb_pressure_month = null;
    target.srl_health = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    ivPressureLeftView.setOnClickListener(null);
    ivPressureLeftView = null;
    ivPressureRightView.setOnClickListener(null);
    ivPressureRightView = null;
  }
}
