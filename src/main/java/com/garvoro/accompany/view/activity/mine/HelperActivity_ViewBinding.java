/*
 * Connects a HelperActivity to its layout: the two input fields and the submit button are looked
 * up under a root view and assigned to the activity, and button taps go to initListener through a
 * debouncing listener. unbind nulls those fields and detaches the listener, and it throws if
 * called a second time.
 */
package com.garvoro.accompany.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

public class HelperActivity_ViewBinding implements Unbinder {
  private HelperActivity target;

  private View tvSuggestSubmitView;

  @UiThread
  public HelperActivity_ViewBinding(HelperActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperActivity_ViewBinding(final HelperActivity target, View source) {
    this.target = target;

    target.et_suggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'et_suggest'", EditText.class);
    target.et_suggest_phone = Utils.findRequiredViewAsType(source, R.id.et_suggest_phone, "field 'et_suggest_phone'", EditText.class);
    View view;
    // Throws if tv_suggest_submit is missing or is not a TextView; the button is also kept in
    // tvSuggestSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_suggest_submit, "field 'tv_suggest_submit' and method 'initListener'");
    target.tv_suggest_submit = Utils.castView(view, R.id.tv_suggest_submit, "field 'tv_suggest_submit'", TextView.class);
    tvSuggestSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_suggest = null;
    target.et_suggest_phone = null;
    target.tv_suggest_submit = null;

    // The listener is removed through the saved View, because target.tv_suggest_submit is already
    // null by this point.
    tvSuggestSubmitView.setOnClickListener(null);
    tvSuggestSubmitView = null;
  }
}
