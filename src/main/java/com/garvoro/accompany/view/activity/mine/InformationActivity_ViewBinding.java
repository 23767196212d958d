/*
 * Binds ten views of InformationActivity's layout to its fields and clears them again, in the
 * ButterKnife binding pattern. The one-argument constructor searches the window's decor view. The
 * two-argument one takes any root view, and both end in the same lookups. unbind must follow a
 * bind and may run only once, since it nulls target first and a second call throws.
 */
package com.garvoro.accompany.view.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.widgets.ArrowTextView;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.rl_check_birthday = Utils.findRequiredViewAsType(source, R.id.rl_check_birthday, "field 'rl_check_birthday'", RelativeLayout.class);
    target.rl_change_height = Utils.findRequiredViewAsType(source, R.id.rl_change_height, "field 'rl_change_height'", RelativeLayout.class);
    target.rl_change_address = Utils.findRequiredViewAsType(source, R.id.rl_change_address, "field 'rl_change_address'", RelativeLayout.class);
    target.rl_change_sex = Utils.findRequiredViewAsType(source, R.id.rl_change_sex, "field 'rl_change_sex'", RelativeLayout.class);
    target.at_save = Utils.findRequiredViewAsType(source, R.id.at_save, "field 'at_save'", ArrowTextView.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.tv_change_sex = Utils.findRequiredViewAsType(source, R.id.tv_change_sex, "field 'tv_change_sex'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_change_nickname = Utils.findRequiredViewAsType(source, R.id.tv_change_nickname, "field 'tv_change_nickname'", TextView.class);
    target.tv_change_address = Utils.findRequiredViewAsType(source, R.id.tv_change_address, "field 'tv_change_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind hit the exception above
    // instead of silently clearing twice.
    this.target = null;

    target.rl_check_birthday = null;
    target.rl_change_height = null;
    target.rl_change_address = null;
    target.rl_change_sex = null;
    target.at_save = null;
    target.tv_birth = null;
    target.tv_change_sex = null;
    target.tv_height = null;
    target.tv_change_nickname = null;
    target.tv_change_address = null;
  }
}
