/*
 * Connects a ChangeInformation activity to its layout. The constructor looks up ten views by id
 * under a root view, assigns them to the activity's fields, and routes clicks on tv_sure to the
 * activity's initListener through a debouncing listener. unbind clears those fields and removes
 * the listener, and it may be called only once.
 */
package com.garvoro.accompany.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

public class ChangeInformation_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null marks the binding as already released.
   */
  private ChangeInformation target;

  /**
   * Kept so unbind can remove the listener after target.tv_sure has been nulled.
   */
  private View tvSureView;

  @UiThread
  public ChangeInformation_ViewBinding(ChangeInformation target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeInformation_ViewBinding(final ChangeInformation target, View source) {
    // Each lookup throws, naming the quoted field, when the id is missing or the view has another
    // type, so the layout must contain all ten ids.
    this.target = target;

    target.rl_change_add = Utils.findRequiredViewAsType(source, R.id.rl_change_add, "field 'rl_change_add'", RelativeLayout.class);
    target.rl_change_nickname = Utils.findRequiredViewAsType(source, R.id.rl_change_nickname, "field 'rl_change_nickname'", RelativeLayout.class);
    target.rl_new_password = Utils.findRequiredViewAsType(source, R.id.rl_new_password, "field 'rl_new_password'", RelativeLayout.class);
    target.rl_original_password = Utils.findRequiredViewAsType(source, R.id.rl_original_password, "field 'rl_original_password'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'initListener'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    // Clicks go to initListener, the method the activity marks with @OnClick; a fast second tap is
    // dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_current_password = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'et_current_password'", EditText.class);
    target.tv_change_pass = Utils.findRequiredViewAsType(source, R.id.tv_change_pass, "field 'tv_change_pass'", TextView.class);
    target.et_change_nickname = Utils.findRequiredViewAsType(source, R.id.et_change_nickname, "field 'et_change_nickname'", EditText.class);
    target.et_change_address = Utils.findRequiredViewAsType(source, R.id.et_change_address, "field 'et_change_address'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeInformation target = this.target;
    // A second call finds target null and throws, because this.target is cleared before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_change_add = null;
    target.rl_change_nickname = null;
    target.rl_new_password = null;
    target.rl_original_password = null;
    target.tv_sure = null;
    target.et_old_password = null;
    target.et_current_password = null;
    target.tv_change_pass = null;
    target.et_change_nickname = null;
    target.et_change_address = null;

    // Detaching the listener stops taps on the button from reaching the activity after unbind.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
