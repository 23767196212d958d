/*
 * Connects AddStaffFragment's annotated fields to views in the inflated layout and routes clicks
 * on the add-member row to its initListener. The superclass constructor runs first, so the base
 * class bindings exist before these. A required view that is missing makes the lookup fail during
 * construction. unbind reverses each step and then hands off to the base class.
 */
package com.garvoro.accompany.view.fragment.health;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseFragment_ViewBinding;

public class AddStaffFragment_ViewBinding extends TopBarBaseFragment_ViewBinding {
  private AddStaffFragment target;

  private View rlAddStaffView;

  @UiThread
  public AddStaffFragment_ViewBinding(final AddStaffFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_add_staff, "field 'rl_add_staff' and method 'initListener'");
    target.rl_add_staff = Utils.castView(view, R.id.rl_add_staff, "field 'rl_add_staff'", RelativeLayout.class);
    rlAddStaffView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
    // rapid taps on the row reach initListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.lv_add_staff = Utils.findRequiredViewAsType(source, R.id.lv_add_staff, "field 'lv_add_staff'", ListView.class);
  }

  @Override
  public void unbind() {
    AddStaffFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws. This class nulls its fields
    // and removes the click listener before super.unbind releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_add_staff = null;
    target.lv_add_staff = null;

    rlAddStaffView.setOnClickListener(null);
    rlAddStaffView = null;

    super.unbind();
  }
}
