/*
 * Connects a RegisterActivity to the views of its layout. The constructor looks up each view id
 * under a root view, stores the result in the activity's package-visible fields, and wires six of
 * those views to the activity's onClick through debouncing listeners. The six clickable views are
 * also kept in this object's own fields, because unbind needs them to detach the listeners after
 * the activity's fields are cleared. The binding needs the layout to exist when it is built, and
 * unbind may run only once.
 */
package com.garvoro.accompany.view.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.widgets.ArrowTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; once it is null the binding is spent, and
   * a second unbind throws.
   */
  private RegisterActivity target;

  /**
   * Each click target is held here as a plain View, apart from the activity's typed field, so its
   * listener can still be removed in unbind after the activity fields have been nulled.
   */
  private View ivSeeView;
  private View atLoginView;
  private View ivCheckView;
  private View tvTimerDownView;
  private View ivBackRegisterView;
  private View tvLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window;
    // the activity's content view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure: findRequiredView throws when an id is
   * absent under source, and castView or findRequiredViewAsType throws when the view has another
   * type, with the quoted description naming the field in the error. Fields assigned before a
   * failure stay assigned.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_my_send_phone = Utils.findRequiredViewAsType(source, R.id.tv_my_send_phone, "field 'tv_my_send_phone'", TextView.class);
    target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
    target.et_set_pass = Utils.findRequiredViewAsType(source, R.id.et_set_pass, "field 'et_set_pass'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'iv_see' and method 'onClick'");
    target.iv_see = Utils.castView(view, R.id.iv_see, "field 'iv_see'", ImageView.class);
    ivSeeView = view;
    // The debouncing listener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread, so a fast double tap calls onClick once. All six
    // listeners pass the tapped view to the same onClick, which has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_login, "field 'at_login' and method 'onClick'");
    // The view with id at_login must be an ArrowTextView; a plain TextView with this id makes
    // castView throw.
    target.at_login = Utils.castView(view, R.id.at_login, "field 'at_login'", ArrowTextView.class);
    atLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onClick'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.rl_agree = Utils.findRequiredViewAsType(source, R.id.rl_agree, "field 'rl_agree'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_timer_down, "field 'tv_timer_down' and method 'onClick'");
    target.tv_timer_down = Utils.castView(view, R.id.tv_timer_down, "field 'tv_timer_down'", TextView.class);
    tvTimerDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_register, "field 'iv_back_register' and method 'onClick'");
    target.iv_back_register = Utils.castView(view, R.id.iv_back_register, "field 'iv_back_register'", ImageView.class);
    ivBackRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are kept as plain View, so no type check is made on them beyond being present.
    target.toolbar_view = Utils.findRequiredView(source, R.id.toolbar_view, "field 'toolbar_view'");
    target.view_toolbar = Utils.findRequiredView(source, R.id.view_toolbar, "field 'view_toolbar'");
    target.view_password = Utils.findRequiredView(source, R.id.view_password, "field 'view_password'");
    target.rl_auth_code = Utils.findRequiredViewAsType(source, R.id.rl_auth_code, "field 'rl_auth_code'", RelativeLayout.class);
    target.rl_setting_password = Utils.findRequiredViewAsType(source, R.id.rl_setting_password, "field 'rl_setting_password'", RelativeLayout.class);
    target.rl_my_phone = Utils.findRequiredViewAsType(source, R.id.rl_my_phone, "field 'rl_my_phone'", RelativeLayout.class);
    target.rl_back_login = Utils.findRequiredViewAsType(source, R.id.rl_back_login, "field 'rl_back_login'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is read into a local and this.target is cleared before anything else, so a repeat
    // call sees null and throws instead of touching fields that are already null. @CallSuper
    // obliges any override to call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 19 fields the constructor set, so the activity holds no view reference after
    // unbind.
    target.textView = null;
    target.tv_my_send_phone = null;
    target.et_auth_code = null;
    target.et_set_pass = null;
    target.iv_see = null;
    target.at_login = null;
    target.iv_check = null;
    target.et_phone = null;
    target.rl_agree = null;
    target.tv_timer_down = null;
    target.iv_back_register = null;
    target.tv_login = null;
    target.toolbar_view = null;
    target.view_toolbar = null;
    target.view_password = null;
    target.rl_auth_code = null;
    target.rl_setting_password = null;
    target.rl_my_phone = null;
    target.rl_back_login = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // target; after this, taps on these views no longer call into the activity.
    ivSeeView.setOnClickListener(null);
    ivSeeView = null;
    atLoginView.setOnClickListener(null);
    atLoginView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    tvTimerDownView.setOnClickListener(null);
    tvTimerDownView = null;
    ivBackRegisterView.setOnClickListener(null);
    ivBackRegisterView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
