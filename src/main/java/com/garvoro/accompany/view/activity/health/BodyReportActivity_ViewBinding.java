/*
 * Binds the views of a BodyReportActivity's screen into that activity's fields and later clears
 * them. The one-argument constructor hands the window's decor view to the two-argument one, which
 * resolves each id under that root and casts it to the field's type. unbind may run only once,
 * because it nulls the stored target before clearing the fields. No listeners are attached, so
 * unbinding only drops the view references.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

public class BodyReportActivity_ViewBinding implements Unbinder {
  private BodyReportActivity target;

  @UiThread
  public BodyReportActivity_ViewBinding(BodyReportActivity target) {
    // The decor view is the root of the whole window, so the activity's layout must already be set
    // when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyReportActivity_ViewBinding(BodyReportActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the quoted text names the field in that error.
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.btn_assess = Utils.findRequiredViewAsType(source, R.id.btn_assess, "field 'btn_assess'", Button.class);
    target.btn_index = Utils.findRequiredViewAsType(source, R.id.btn_index, "field 'btn_index'", Button.class);
    target.tv_friend_information = Utils.findRequiredViewAsType(source, R.id.tv_friend_information, "field 'tv_friend_information'", TextView.class);
    // The field name and the layout id differ here; only the id decides which view is found, while
    // the quoted text is just the error label.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_my_body, "field 'gridView'", GridView.class);
    target.iv_body_back = Utils.findRequiredViewAsType(source, R.id.iv_body_back, "field 'iv_body_back'", ImageView.class);
    target.rv_icon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rv_icon'", ImageView.class);
    target.tv_current_name = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tv_current_name'", TextView.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_bim = Utils.findRequiredViewAsType(source, R.id.tv_bim, "field 'tv_bim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyReportActivity target = this.target;
    // A second unbind finds the target already null and fails fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_weight = null;
    target.btn_assess = null;
    target.btn_index = null;
    target.tv_friend_information = null;
    target.gridView = null;
    target.iv_body_back = null;
    target.rv_icon = null;
    target.tv_current_name = null;
    target.tv_current_time = null;
    target.tv_bim = null;
  }
}
