/*
 * Looks up twelve of NewStaffInformationActivity's views by id under a root view and assigns them
 * to its fields, then clears the same fields on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup needs the view to exist and to have the
 * stated type. unbind may run only once per binding, and target records whether it already has.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

/**
 * Copies NewStaffInformationActivity's listed views into its fields. The activity sets its click
 * listeners itself, so unbind only clears fields.
 */
public class NewStaffInformationActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws IllegalStateException.
   */
  private NewStaffInformationActivity target;

  @UiThread
  public NewStaffInformationActivity_ViewBinding(NewStaffInformationActivity target) {
    // Searches the whole window, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewStaffInformationActivity_ViewBinding(NewStaffInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted string names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.rl_height = Utils.findRequiredViewAsType(source, R.id.rl_height, "field 'rl_height'", RelativeLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.iv_back_new_staff = Utils.findRequiredViewAsType(source, R.id.iv_back_new_staff, "field 'iv_back_new_staff'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStaffInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so any later call fails at the check above.
    this.target = null;

    // Drops the activity's references to its views.
    target.iv_head = null;
    target.rl_name = null;
    target.rl_birthday = null;
    target.rl_height = null;
    target.rl_sex = null;
    target.tv_nickname = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_height = null;
    target.tv_finish = null;
    target.tv_delete = null;
    target.iv_back_new_staff = null;
  }
}
