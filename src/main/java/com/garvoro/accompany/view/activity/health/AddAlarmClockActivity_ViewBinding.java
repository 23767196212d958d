/*
 * Wires the activity's annotated fields to views found by ID under a source view, and sends clicks
 * on the week row to initListener. unbind clears those fields and the click listener, and it may
 * be called only once.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.widgets.ClockView;
import com.garvoro.accompany.widgets.WheelView;

public class AddAlarmClockActivity_ViewBinding implements Unbinder {
  private AddAlarmClockActivity target;

  /**
   * Kept so unbind can detach the click listener from the week row.
   */
  private View view2131689665;

  @UiThread
  public AddAlarmClockActivity_ViewBinding(AddAlarmClockActivity target) {
    // Searches the activity's whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlarmClockActivity_ViewBinding(final AddAlarmClockActivity target, View source) {
    this.target = target;

    View view;
    target.wv_city = Utils.findRequiredViewAsType(source, R.id.wv_city, "field 'wv_city'", WheelView.class);
    target.wv_county = Utils.findRequiredViewAsType(source, R.id.wv_county, "field 'wv_county'", WheelView.class);
    target.my_clock_view = Utils.findRequiredViewAsType(source, R.id.my_clock_view, "field 'my_clock_view'", ClockView.class);
    // Each required lookup throws if the ID is missing from the layout, so a layout change fails
    // at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_select_week, "field 'rl_select_week' and method 'initListener'");
    target.rl_select_week = Utils.castView(view, R.id.rl_select_week, "field 'rl_select_week'", RelativeLayout.class);
    view2131689665 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps open
    // the repeat pop window only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.tv_repeat_time = Utils.findRequiredViewAsType(source, R.id.tv_repeat_time, "field 'tv_repeat_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmClockActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_city = null;
    target.wv_county = null;
    target.my_clock_view = null;
    target.rl_select_week = null;
    target.tv_repeat_time = null;

    view2131689665.setOnClickListener(null);
    view2131689665 = null;
  }
}
