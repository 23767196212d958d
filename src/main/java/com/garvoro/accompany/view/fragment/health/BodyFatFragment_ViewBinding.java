/*
 * Binds the fragment's view fields by id and routes clicks on both arrow images to its
 * initListener through debouncing listeners. unbind clears the fields and listeners, and it can
 * run only once.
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

public class BodyFatFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Once it is null, the bindings count as cleared.
   */
  private BodyFatFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View visfatLeftView;
  private View visfatRightView;

  @UiThread
  public BodyFatFragment_ViewBinding(final BodyFatFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the view is absent, and the description string names the affected
    // field in the error.
    target.chart_visfat = Utils.findRequiredViewAsType(source, R.id.chart_visfat, "field 'chart_visfat'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.iv_visfat_left, "field 'iv_visfat_left' and method 'initListener'");
    target.iv_visfat_left = Utils.castView(view, R.id.iv_visfat_left, "field 'iv_visfat_left'", ImageView.class);
    visfatLeftView = view;
    // The debouncing listener filters rapid repeated clicks, then passes the clicked view to
    // initListener, where its id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_visfat_right, "field 'iv_visfat_right' and method 'initListener'");
    target.iv_visfat_right = Utils.castView(view, R.id.iv_visfat_right, "field 'iv_visfat_right'", ImageView.class);
    visfatRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.tv_visfat_time = Utils.findRequiredViewAsType(source, R.id.tv_visfat_time, "field 'tv_visfat_time'", TextView.class);
    target.rg_select_time_visfat = Utils.findRequiredViewAsType(source, R.id.rg_select_time_visfat, "field 'rg_select_time_visfat'", RadioGroup.class);
    target.rb_visfat_week = Utils.findRequiredViewAsType(source, R.id.rb_visfat_week, "field 'rb_visfat_week'", RadioButton.class);
    target.rb_visfat_month = Utils.findRequiredViewAsType(source, R.id.rb_visfat_month, "field 'rb_visfat_month'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyFatFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_visfat = null;
    target.iv_visfat_left = null;
    target.iv_visfat_right = null;
    target.tv_visfat_time = null;
    target.rg_select_time_visfat = null;
    target.rb_visfat_week = null;
    target.rb_visfat_month = null;

    // Removing the listeners stops the views from reaching the fragment after unbinding.
    visfatLeftView.setOnClickListener(null);
    visfatLeftView = null;
    visfatRightView.setOnClickListener(null);
    visfatRightView = null;
  }
}
