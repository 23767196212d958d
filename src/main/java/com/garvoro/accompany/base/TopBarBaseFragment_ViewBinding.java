/*
 * Fills TopBarBaseFragment's three title-bar fields from a view tree and clears them again on
 * unbind. The constructor looks up each id under source and fails at once if a view is missing or
 * of the wrong type. unbind nulls the fields so the fragment stops holding the views.
 */
package com.garvoro.accompany.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

/**
 * Binds the title bar views of TopBarBaseFragment; the bindings of its subclasses extend it.
 */
public class TopBarBaseFragment_ViewBinding implements Unbinder {
  private TopBarBaseFragment target;

  @UiThread
  public TopBarBaseFragment_ViewBinding(TopBarBaseFragment target, View source) {
    this.target = target;

    target.iv_top_bar_back = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_back, "field 'iv_top_bar_back'", ImageView.class);
    target.tv_top_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tv_top_bar_title'", TextView.class);
    target.iv_top_bar_right = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_right, "field 'iv_top_bar_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopBarBaseFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top_bar_back = null;
    target.tv_top_bar_title = null;
    target.iv_top_bar_right = null;
  }
}
