/*
 * Looks up fourteen views of WristbandNotificationActivity by resource id through ButterKnife and
 * stores each in the activity's matching field. Ten of them also get a debounced click listener
 * that passes the clicked view to the activity's one initListener method. Those ten views are kept
 * in this object's fields so unbind can detach their listeners later. unbind nulls the activity's
 * view fields and these listeners, and throws if it is called a second time.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

public class WristbandNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private WristbandNotificationActivity target;

  /**
   * Each View field here holds a view that got a click listener, kept only so unbind can remove
   * it; the seek bar and the three text views get no listener and are not kept.
   */
  private View iphoneView;

  private View smsView;

  private View qqView;

  private View weChartView;

  private View whatsAppView;

  private View waterView;

  private View noonBreakView;

  private View burnView;

  private View startTimeView;

  private View endTimeView;

  @UiThread
  public WristbandNotificationActivity_ViewBinding(
      WristbandNotificationActivity target) {
    // Binds against the window's decor view, so the activity's layout must already hold every
    // required id, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandNotificationActivity_ViewBinding(WristbandNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, if the id is not
    // found under source; the AsType and castView variants also throw if the view is not of the
    // given class.
    target.sb_delay_time = Utils.findRequiredViewAsType(source, R.id.sb_delay_time, "field 'sb_delay_time'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_iphone, "field 'iv_iphone' and method 'initListener'");
    target.iv_iphone = Utils.castView(view, R.id.iv_iphone, "field 'iv_iphone'", ImageView.class);
    // The same instance is now also in target.iv_iphone; this copy lets unbind reach it after the
    // activity's field is nulled.
    iphoneView = view;
    // All ten listeners call the same initListener, so that method can tell the views apart only
    // through the view argument; the debouncing base drops a further click that arrives before the
    // current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms, "field 'iv_sms' and method 'initListener'");
    target.iv_sms = Utils.castView(view, R.id.iv_sms, "field 'iv_sms'", ImageView.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'iv_qq' and method 'initListener'");
    target.iv_qq = Utils.castView(view, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weChart, "field 'iv_weChart' and method 'initListener'");
    target.iv_weChart = Utils.castView(view, R.id.iv_weChart, "field 'iv_weChart'", ImageView.class);
    weChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_whats_app, "field 'iv_whats_app' and method 'initListener'");
    target.iv_whats_app = Utils.castView(view, R.id.iv_whats_app, "field 'iv_whats_app'", ImageView.class);
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_water, "field 'iv_water' and method 'initListener'");
    target.iv_water = Utils.castView(view, R.id.iv_water, "field 'iv_water'", ImageView.class);
    waterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_noon_break, "field 'iv_noon_break' and method 'initListener'");
    target.iv_noon_break = Utils.castView(view, R.id.iv_noon_break, "field 'iv_noon_break'", ImageView.class);
    noonBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_burn, "field 'iv_burn' and method 'initListener'");
    target.iv_burn = Utils.castView(view, R.id.iv_burn, "field 'iv_burn'", ImageView.class);
    burnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // The two time rows are RelativeLayouts rather than ImageViews, but they route to the same
    // initListener as the icons.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rl_start_time' and method 'initListener'");
    target.rl_start_time = Utils.castView(view, R.id.rl_start_time, "field 'rl_start_time'", RelativeLayout.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rl_end_time' and method 'initListener'");
    target.rl_end_time = Utils.castView(view, R.id.rl_end_time, "field 'rl_end_time'", RelativeLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // These three text views get no listener, so only the activity's fields hold them.
    target.tv_start_time2 = Utils.findRequiredViewAsType(source, R.id.tv_start_time2, "field 'tv_start_time2'", TextView.class);
    target.tv_close_time2 = Utils.findRequiredViewAsType(source, R.id.tv_close_time2, "field 'tv_close_time2'", TextView.class);
    target.tv_delay_time = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'tv_delay_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the field clearing after this.target is set to
    // null.
    WristbandNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw above instead of calling
    // setOnClickListener on View fields that are already null.
    this.target = null;

    // Drops the activity's references to the views, leaving no stale views in the activity after
    // unbind.
    target.sb_delay_time = null;
    target.iv_iphone = null;
    target.iv_sms = null;
    target.iv_qq = null;
    target.iv_weChart = null;
    target.iv_whats_app = null;
    target.iv_water = null;
    target.iv_noon_break = null;
    target.iv_burn = null;
    target.rl_start_time = null;
    target.rl_end_time = null;
    target.tv_start_time2 = null;
    target.tv_close_time2 = null;
    target.tv_delay_time = null;

    // Each anonymous listener captured the activity, so removing it cuts the path from the view
    // back to the activity before the view reference itself is dropped.
    iphoneView.setOnClickListener(null);
    iphoneView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weChartView.setOnClickListener(null);
    weChartView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    waterView.setOnClickListener(null);
    waterView = null;
    noonBreakView.setOnClickListener(null);
    noonBreakView = null;
    burnView.setOnClickListener(null);
    burnView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
