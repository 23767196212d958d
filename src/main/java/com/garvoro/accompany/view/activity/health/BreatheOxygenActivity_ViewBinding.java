/*
 * Binds the views of a BreatheOxygenActivity's screen and routes taps on its left and right arrow
 * images into the activity's initListener. The constructor first resolves those two views, stores
 * each in a private field and gives it a debouncing click listener, then fills the remaining
 * fields by id and type. The private fields exist so unbind can still reach the clickable views
 * after it has dropped the target. unbind must follow a completed constructor and may run only
 * once.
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

public class BreatheOxygenActivity_ViewBinding implements Unbinder {
  private BreatheOxygenActivity target;

  /**
   * Kept apart from the target's field because unbind nulls the target's fields first and still
   * needs this view to remove its listener.
   */
  private View ivOxygenLeftView;

  private View ivOxygenRightView;

  @UiThread
  public BreatheOxygenActivity_ViewBinding(BreatheOxygenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreatheOxygenActivity_ViewBinding(final BreatheOxygenActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, because the same instance both fills a field and gets
    // a click listener; the description names both uses so a missing view's error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_oxygen_left, "field 'iv_oxygen_left' and method 'initListener'");
    target.iv_oxygen_left = Utils.castView(view, R.id.iv_oxygen_left, "field 'iv_oxygen_left'", ImageView.class);
    ivOxygenLeftView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a quick double tap
    // reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both arrows call the same initListener, so the activity has to tell them apart by the
        // clicked view's id.
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_oxygen_right, "field 'iv_oxygen_right' and method 'initListener'");
    target.iv_oxygen_right = Utils.castView(view, R.id.iv_oxygen_right, "field 'iv_oxygen_right'", ImageView.class);
    ivOxygenRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // The remaining views need no listener, so each is found and cast in one step.
    target.tv_oxygen_time = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_time, "field 'tv_oxygen_time'", TextView.class);
    target.chart_oxygen = Utils.findRequiredViewAsType(source, R.id.chart_oxygen, "field 'chart_oxygen'", LineChart.class);
    target.tv_oxygen_count = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_count, "field 'tv_oxygen_count'", TextView.class);
    target.rg_oxygen_time = Utils.findRequiredViewAsType(source, R.id.rg_oxygen_time, "field 'rg_oxygen_time'", RadioGroup.class);
    target.rb_oxygen_day = Utils.findRequiredViewAsType(source, R.id.rb_oxygen_day, "field 'rb_oxygen_day'", RadioButton.class);
    target.rb_oxygen_week = Utils.findRequiredViewAsType(source, R.id.rb_oxygen_week, "field 'rb_oxygen_week'", RadioButton.class);
    target.rb_oxygen_month = Utils.findRequiredViewAsType(source, R.id.rb_oxygen_month, "field 'rb_oxygen_month'", RadioButton.class);
    target.tv_oxygen_types = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_types, "field 'tv_oxygen_types'", TextView.class);
    target.tv_shenshui = Utils.findRequiredViewAsType(source, R.id.tv_shenshui, "field 'tv_shenshui'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_wenhao = Utils.findRequiredViewAsType(source, R.id.iv_wenhao, "field 'iv_wenhao'", ImageView.class);
    // The field is srl_health but the view comes from the srl_health_oxygen id; changing the
    // layout id must be matched here.
    target.srl_health = Utils.findRequiredViewAsType(source, R.id.srl_health_oxygen, "field 'srl_health'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheOxygenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared while the local copy of the target is still held, since this.target is
    // already null.
    target.iv_oxygen_left = null;
    target.iv_oxygen_right = null;
    target.tv_oxygen_time = null;
    target.chart_oxygen = null;
    target.tv_oxygen_count = null;
    target.rg_oxygen_time = null;
    target.rb_oxygen_day = null;
    target.rb_oxygen_week = null;
    target.rb_oxygen_month = null;
    target.tv_oxygen_types = null;
    target.tv_shenshui = null;
    target.tv_content = null;
    target.iv_wenhao = null;
    target.srl_health = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which in turn
    // hold the activity.
    ivOxygenLeftView.setOnClickListener(null);
    ivOxygenLeftView = null;
    ivOxygenRightView.setOnClickListener(null);
    ivOxygenRightView = null;
  }
}
