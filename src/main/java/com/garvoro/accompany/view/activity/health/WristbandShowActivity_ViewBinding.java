/*
 * Binds the single ListView with id lv_show into WristbandShowActivity.listView through
 * ButterKnife, and unbind sets that field back to null.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

public class WristbandShowActivity_ViewBinding implements Unbinder {
  private WristbandShowActivity target;

  @UiThread
  public WristbandShowActivity_ViewBinding(WristbandShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandShowActivity_ViewBinding(WristbandShowActivity target, View source) {
    this.target = target;

    // Throws if source has no lv_show view or if that view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_show, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WristbandShowActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
