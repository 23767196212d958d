/*
 * Binds HealthFragment's views from the inflated source view and releases them again. The
 * constructor looks up each required id and assigns the cast view to the matching target field.
 * For iv_friend, tv_friend and iv_health_setting it also installs a debounced click listener that
 * forwards to target.initListener. Those three views are kept in fields so unbind can remove their
 * listeners after clearing every target field.
 */
package com.garvoro.accompany.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  /**
   * Held only so unbind can remove the click listener; the target's own field is cleared
   * separately.
   */
  private View ivFriendView;

  private View tvFriendView;

  private View ivHealthSettingView;

  @UiThread
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is not in
    // the layout, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_friend, "field 'iv_friend' and method 'initListener'");
    target.iv_friend = Utils.castView(view, R.id.iv_friend, "field 'iv_friend'", ImageView.class);
    ivFriendView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls initListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tv_friend' and method 'initListener'");
    target.tv_friend = Utils.castView(view, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initListener(clickedView);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds and casts in one step.
    target.tv_current_location = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tv_current_location'", TextView.class);
    target.iv_health_weather = Utils.findRequiredViewAsType(source, R.id.iv_health_weather, "field 'iv_health_weather'", ImageView.class);
    target.tv_out_temperature = Utils.findRequiredViewAsType(source, R.id.tv_out_temperature, "field 'tv_out_temperature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_health_setting, "field 'iv_health_setting' and method 'initListener'");
    target.iv_health_setting = Utils.castView(view, R.id.iv_health_setting, "field 'iv_health_setting'", ImageView.class);
    ivHealthSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initListener(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_health, "field 'recyclerView'", RecyclerView.class);
    target.srl_health = Utils.findRequiredViewAsType(source, R.id.srl_health, "field 'srl_health'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthFragment target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_friend = null;
    target.tv_friend = null;
    target.tv_current_location = null;
    target.iv_health_weather = null;
    target.tv_out_temperature = null;
    target.iv_health_setting = null;
    target.recyclerView = null;
    target.srl_health = null;

    // The anonymous listeners capture the target, so they are detached from the views that outlive
    // this binding.
    ivFriendView.setOnClickListener(null);
    ivFriendView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    ivHealthSettingView.setOnClickListener(null);
    ivHealthSettingView = null;
  }
}
