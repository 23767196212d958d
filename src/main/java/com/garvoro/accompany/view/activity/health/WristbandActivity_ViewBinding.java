/*
 * Binds WristbandActivity's view fields to views found under a root view and sends clicks on
 * eleven of them to target.initListener, then undoes all of that in unbind. The one-argument
 * constructor uses the activity window's decor view as that root. Fifteen fields are filled, and
 * four of them get no listener. Each clickable view is also kept in a private field here, so
 * unbind can still reach it after the activity's fields are nulled. unbind must run only once per
 * binding, because the second call finds target null and throws.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

public class WristbandActivity_ViewBinding implements Unbinder {
  /**
   * Only unbind sets this to null. Its nullness is the only record that the bindings were already
   * cleared.
   */
  private WristbandActivity target;

  /**
   * Each of these eleven fields holds one clickable view. unbind uses them to remove the click
   * listeners, because by then the matching target fields are already null.
   */
  private View viewRlRightLeft;
  private View viewIvLight;
  private View viewIvStrengthen;
  private View viewRlShow;
  private View viewRlNotification;
  private View viewRlAlarmClock;
  private View viewRlSearchWristband;
  private View viewTvUnbound;
  private View viewRlStartTime;
  private View viewRlEndTime;
  private View viewIvOpenHealth;

  @UiThread
  public WristbandActivity_ViewBinding(WristbandActivity target) {
    // Takes the decor view so lookups cover the whole window content. This needs the activity's
    // content view to be set already, or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandActivity_ViewBinding(final WristbandActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: it is found once, cast into
    // the target field, then saved and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_right_left, "field 'rl_right_left' and method 'initListener'");
    target.rl_right_left = Utils.castView(view, R.id.rl_right_left, "field 'rl_right_left'", RelativeLayout.class);
    viewRlRightLeft = view;
    // The anonymous listener captures the final target, so each view keeps the activity reachable
    // until unbind clears the listener. ButterKnife's DebouncingOnClickListener drops a click that
    // arrives before an earlier click's re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same initListener with the clicked view, so the activity
        // must tell them apart by p0's id.
        target.initListener(p0);
      }
    });
    // Bound as a field only, with no listener, so clicks on it never reach initListener.
    target.tv_right_left = Utils.findRequiredViewAsType(source, R.id.tv_right_left, "field 'tv_right_left'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'initListener'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    viewIvLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_strengthen, "field 'iv_strengthen' and method 'initListener'");
    target.iv_strengthen = Utils.castView(view, R.id.iv_strengthen, "field 'iv_strengthen'", ImageView.class);
    viewIvStrengthen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show, "field 'rl_show' and method 'initListener'");
    target.rl_show = Utils.castView(view, R.id.rl_show, "field 'rl_show'", RelativeLayout.class);
    viewRlShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notification, "field 'rl_notification' and method 'initListener'");
    target.rl_notification = Utils.castView(view, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    viewRlNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm_clock, "field 'rl_alarm_clock' and method 'initListener'");
    target.rl_alarm_clock = Utils.castView(view, R.id.rl_alarm_clock, "field 'rl_alarm_clock'", RelativeLayout.class);
    viewRlAlarmClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_wristband, "field 'rl_search_wristband' and method 'initListener'");
    target.rl_search_wristband = Utils.castView(view, R.id.rl_search_wristband, "field 'rl_search_wristband'", RelativeLayout.class);
    viewRlSearchWristband = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // Field only; no click listener is attached to rl_health_history.
    target.rl_health_history = Utils.findRequiredViewAsType(source, R.id.rl_health_history, "field 'rl_health_history'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_unbound, "field 'tv_unbound' and method 'initListener'");
    target.tv_unbound = Utils.castView(view, R.id.tv_unbound, "field 'tv_unbound'", TextView.class);
    viewTvUnbound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rl_start_time' and method 'initListener'");
    target.rl_start_time = Utils.castView(view, R.id.rl_start_time, "field 'rl_start_time'", RelativeLayout.class);
    viewRlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rl_end_time' and method 'initListener'");
    target.rl_end_time = Utils.castView(view, R.id.rl_end_time, "field 'rl_end_time'", RelativeLayout.class);
    viewRlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_health, "field 'iv_open_health' and method 'initListener'");
    target.iv_open_health = Utils.castView(view, R.id.iv_open_health, "field 'iv_open_health'", ImageView.class);
    viewIvOpenHealth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // These two text views are looked up and cast in one call because nothing else needs the
    // untyped view.
    target.tv_start_time1 = Utils.findRequiredViewAsType(source, R.id.tv_start_time1, "field 'tv_start_time1'", TextView.class);
    target.tv_close_time1 = Utils.findRequiredViewAsType(source, R.id.tv_close_time1, "field 'tv_close_time1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing. A second unbind
    // therefore stops at the exception below instead of touching views again.
    WristbandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity, including the four non-clickable ones, so the
    // activity no longer refers to these views.
    target.rl_right_left = null;
    target.tv_right_left = null;
    target.iv_light = null;
    target.iv_strengthen = null;
    target.rl_show = null;
    target.rl_notification = null;
    target.rl_alarm_clock = null;
    target.rl_search_wristband = null;
    target.rl_health_history = null;
    target.tv_unbound = null;
    target.rl_start_time = null;
    target.rl_end_time = null;
    target.iv_open_health = null;
    target.tv_start_time1 = null;
    target.tv_close_time1 = null;

    // Removing each listener drops the captured activity reference from a view that may outlive
    // it. Each view field is then nulled, so it cannot be used again.
    viewRlRightLeft.setOnClickListener(null);
    viewRlRightLeft = null;
    viewIvLight.setOnClickListener(null);
    viewIvLight = null;
    viewIvStrengthen.setOnClickListener(null);
    viewIvStrengthen = null;
    viewRlShow.setOnClickListener(null);
    viewRlShow = null;
    viewRlNotification.setOnClickListener(null);
    viewRlNotification = null;
    viewRlAlarmClock.setOnClickListener(null);
    viewRlAlarmClock = null;
    viewRlSearchWristband.setOnClickListener(null);
    viewRlSearchWristband = null;
    viewTvUnbound.setOnClickListener(null);
    viewTvUnbound = null;
    viewRlStartTime.setOnClickListener(null);
    viewRlStartTime = null;
    viewRlEndTime.setOnClickListener(null);
    viewRlEndTime = null;
    viewIvOpenHealth.setOnClickListener(null);
    viewIvOpenHealth = null;
  }
}
