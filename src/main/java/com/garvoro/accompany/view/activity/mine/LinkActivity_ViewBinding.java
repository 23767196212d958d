/*
 * Binds LinkActivity's swipe-menu list and refresh layout fields to views found under a root view,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view.
 * unbind works once and throws if called again.
 */
package com.garvoro.accompany.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LinkActivity_ViewBinding implements Unbinder {
  private LinkActivity target;

  @UiThread
  public LinkActivity_ViewBinding(LinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkActivity_ViewBinding(LinkActivity target, View source) {
    this.target = target;

    // Throws if either id is absent under source or has a different class, so a layout missing
    // these views fails at bind time rather than later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_link, "field 'listView'", SwipeMenuListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_link, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw instead of repeating the clears.
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
