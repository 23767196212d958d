/*
 * Fills a StaffInformationActivity's fields for the staff name and time labels, back image, icon
 * list, weight labels and weight line chart from views under a root view. Unlike the other
 * bindings, it attaches no click handlers, so any listener for the back image must be set by the
 * activity itself. unbind() nulls the nine fields once, and a second call throws.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.github.mikephil.charting.charts.LineChart;

public class StaffInformationActivity_ViewBinding implements Unbinder {
  private StaffInformationActivity target;

  @UiThread
  public StaffInformationActivity_ViewBinding(StaffInformationActivity target) {
    // Looks views up from the window's decor view, which requires the activity's content view to
    // be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffInformationActivity_ViewBinding(StaffInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class. Fields bound
    // before a failing lookup stay set.
    target.tv_staff_name = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tv_staff_name'", TextView.class);
    target.tv_time_staff = Utils.findRequiredViewAsType(source, R.id.tv_time_staff, "field 'tv_time_staff'", TextView.class);
    // The field iv_back comes from id iv_back_staff, and chart_weight further down comes from id
    // chart; the id decides which view is found.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_staff, "field 'iv_back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'recyclerView'", RecyclerView.class);
    target.rl_target_weight = Utils.findRequiredViewAsType(source, R.id.rl_target_weight, "field 'rl_target_weight'", RelativeLayout.class);
    target.tv_weight_current = Utils.findRequiredViewAsType(source, R.id.tv_weight_current, "field 'tv_weight_current'", TextView.class);
    target.tv_target_weight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tv_target_weight'", TextView.class);
    target.tv_change_weight = Utils.findRequiredViewAsType(source, R.id.tv_change_weight, "field 'tv_change_weight'", TextView.class);
    target.chart_weight = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart_weight'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffInformationActivity target = this.target;
    // this.target is cleared right after the check, so only the first unbind() succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // There are no listeners to detach here. Nulling the fields is all that unbind() does.
    target.tv_staff_name = null;
    target.tv_time_staff = null;
    target.iv_back = null;
    target.recyclerView = null;
    target.rl_target_weight = null;
    target.tv_weight_current = null;
    target.tv_target_weight = null;
    target.tv_change_weight = null;
    target.chart_weight = null;
  }
}
