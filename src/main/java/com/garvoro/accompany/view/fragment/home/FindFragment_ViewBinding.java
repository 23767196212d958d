/*
 * Looks up the list and the refresh layout in the fragment's inflated view and stores them in the
 * fragment's fields. unbind later nulls those fields and this object's own reference to the
 * fragment.
 */
package com.garvoro.accompany.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds FindFragment's article list and its pull-to-refresh layout.
 */
public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when source has no view with this id or the
    // view is of another type, so a layout change fails here at bind time.
    target.lv_find_list = Utils.findRequiredViewAsType(source, R.id.lv_find_list, "field 'lv_find_list'", ListView.class);
    target.srl_find = Utils.findRequiredViewAsType(source, R.id.srl_find, "field 'srl_find'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_find_list = null;
    target.srl_find = null;
  }
}
