/*
 * Binds a SleepActivity's text labels, bar chart, time-range radio buttons and custom SleepView to
 * views under a root view. It also makes the two sleep arrow images forward clicks to the
 * activity's initListener. Binding happens once in the constructor on the UI thread. Each missing
 * or wrongly typed view throws immediately. unbind() then clears the fields and listeners, and a
 * second call to it throws.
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
import com.garvoro.accompany.widgets.SleepView;
import com.github.mikephil.charting.charts.BarChart;

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  /**
   * Held so that unbind() can remove the listener it attached to this view.
   */
  private View ivSleepLeftView;

  private View ivSleepRightView;

  @UiThread
  public SleepActivity_ViewBinding(SleepActivity target) {
    // The decor view is the lookup root, so this form works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    View view;
    // This field is bound before the arrows. A failure in any later lookup leaves it and any
    // listeners already attached in place.
    target.tv_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tv_sleep_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sleep_left, "field 'iv_sleep_left' and method 'initListener'");
    target.iv_sleep_left = Utils.castView(view, R.id.iv_sleep_left, "field 'iv_sleep_left'", ImageView.class);
    ivSleepLeftView = view;
    // Both arrows share initListener, which must branch on the clicked View. The debouncing
    // listener ignores a click while an earlier debounced click has not yet been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sleep_right, "field 'iv_sleep_right' and method 'initListener'");
    target.iv_sleep_right = Utils.castView(view, R.id.iv_sleep_right, "field 'iv_sleep_right'", ImageView.class);
    ivSleepRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.chart_sleep_time = Utils.findRequiredViewAsType(source, R.id.chart_sleep_time, "field 'chart_sleep_time'", BarChart.class);
    target.tv_deep_sleep = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep, "field 'tv_deep_sleep'", TextView.class);
    target.tv_sleep_times = Utils.findRequiredViewAsType(source, R.id.tv_sleep_times, "field 'tv_sleep_times'", TextView.class);
    target.rg_sleep_time = Utils.findRequiredViewAsType(source, R.id.rg_sleep_time, "field 'rg_sleep_time'", RadioGroup.class);
    // The day, week and month buttons are bound separately from their group, which lets the
    // activity check or style each one directly.
    target.rb_select_day = Utils.findRequiredViewAsType(source, R.id.rb_select_day, "field 'rb_select_day'", RadioButton.class);
    target.rb_select_week = Utils.findRequiredViewAsType(source, R.id.rb_select_week, "field 'rb_select_week'", RadioButton.class);
    target.tv_shenshui = Utils.findRequiredViewAsType(source, R.id.tv_shenshui, "field 'tv_shenshui'", TextView.class);
    target.tv_qianshui = Utils.findRequiredViewAsType(source, R.id.tv_qianshui, "field 'tv_qianshui'", TextView.class);
    target.rb_select_month = Utils.findRequiredViewAsType(source, R.id.rb_select_month, "field 'rb_select_month'", RadioButton.class);
    // The field bv_sleep is filled from id sv_sleep; the lookup goes by the id, not the field
    // name.
    target.bv_sleep = Utils.findRequiredViewAsType(source, R.id.sv_sleep, "field 'bv_sleep'", SleepView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepActivity target = this.target;
    // Clearing this.target first makes any repeated unbind() fail with IllegalStateException
    // instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code running later must not touch them.
    target.tv_sleep_time = null;
    target.iv_sleep_left = null;
    target.iv_sleep_right = null;
    target.chart_sleep_time = null;
    target.tv_deep_sleep = null;
    target.tv_sleep_times = null;
    target.rg_sleep_time = null;
    target.rb_select_day = null;
    target.rb_select_week = null;
    target.tv_shenshui = null;
    target.tv_qianshui = null;
    target.rb_select_month = null;
    target.bv_sleep = null;

    // Detaching these listeners releases the anonymous classes that capture the activity.
    ivSleepLeftView.setOnClickListener(null);
    ivSleepLeftView = null;
    ivSleepRightView.setOnClickListener(null);
    ivSleepRightView = null;
  }
}
