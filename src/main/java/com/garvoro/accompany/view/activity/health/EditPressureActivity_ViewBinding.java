/*
 * Binds EditPressureActivity's annotated views and routes taps on its date and time rows into the
 * activity's initListener. The constructor resolves both rows, keeps each in a private field and
 * gives it a debouncing click listener, then fills the text and ruler fields by id and type.
 * unbind clears the target's fields and then detaches the two listeners through the private
 * fields, because the target is already dropped. It may run only once after a completed
 * constructor.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;
import com.garvoro.accompany.widgets.Ruler;

public class EditPressureActivity_ViewBinding implements Unbinder {
  private EditPressureActivity target;

  private View rlChangeDataView;

  private View rlTextTimeView;

  @UiThread
  public EditPressureActivity_ViewBinding(EditPressureActivity target) {
    // Lookups start at the window's decor view, so the content layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPressureActivity_ViewBinding(final EditPressureActivity target, View source) {
    this.target = target;

    View view;
    // A missing row would break both the field and the click handler, which is why the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.rl_change_data, "field 'rl_change_data' and method 'initListener'");
    target.rl_change_data = Utils.castView(view, R.id.rl_change_data, "field 'rl_change_data'", RelativeLayout.class);
    rlChangeDataView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so one quick double tap opens a
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows go to the same method, which chooses the date or time picker by the clicked
        // view's id.
        target.initListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_text_time, "field 'rl_text_time' and method 'initListener'");
    target.rl_text_time = Utils.castView(view, R.id.rl_text_time, "field 'rl_text_time'", RelativeLayout.class);
    rlTextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
    // These views only fill fields; the rulers get their value listeners later in the activity's
    // initLayout.
    target.tv_change_data = Utils.findRequiredViewAsType(source, R.id.tv_change_data, "field 'tv_change_data'", TextView.class);
    target.tv_text_time = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tv_text_time'", TextView.class);
    target.tv_pressure_1 = Utils.findRequiredViewAsType(source, R.id.tv_pressure_1, "field 'tv_pressure_1'", TextView.class);
    target.tv_pressure_2 = Utils.findRequiredViewAsType(source, R.id.tv_pressure_2, "field 'tv_pressure_2'", TextView.class);
    target.ruler_shuzhang = Utils.findRequiredViewAsType(source, R.id.ruler_shuzhang, "field 'ruler_shuzhang'", Ruler.class);
    target.ruler_shousuo = Utils.findRequiredViewAsType(source, R.id.ruler_shousuo, "field 'ruler_shousuo'", Ruler.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPressureActivity target = this.target;
    // Nulling the target first means any second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_change_data = null;
    target.rl_text_time = null;
    target.tv_change_data = null;
    target.tv_text_time = null;
    target.tv_pressure_1 = null;
    target.tv_pressure_2 = null;
    target.ruler_shuzhang = null;
    target.ruler_shousuo = null;

    // Detaching the listeners drops the last references from the rows back to the activity.
    rlChangeDataView.setOnClickListener(null);
    rlChangeDataView = null;
    rlTextTimeView.setOnClickListener(null);
    rlTextTimeView = null;
  }
}
