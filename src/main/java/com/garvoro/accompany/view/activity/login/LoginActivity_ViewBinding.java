/*
 * Finds LoginActivity's account field, password field and login button under a root view and
 * assigns them to its fields. The root defaults to the window's decor view. unbind clears the
 * fields and throws if it is called a second time.
 */
package com.garvoro.accompany.view.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.widgets.ArrowTextView;

/**
 * Binds LoginActivity's account, password and login views. A missing or wrongly typed view throws
 * during construction.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    // The layout must declare at_login as ArrowTextView or a subclass of it; otherwise the lookup
    // throws.
    target.at_login = Utils.findRequiredViewAsType(source, R.id.at_login, "field 'at_login'", ArrowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_pass = null;
    target.at_login = null;
  }
}
