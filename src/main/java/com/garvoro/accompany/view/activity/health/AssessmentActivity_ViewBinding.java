/*
 * Binds the ex_assessment ListView into AssessmentActivity.mListView and clears it again on
 * unbind.
 */
package com.garvoro.accompany.view.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoro.accompany.R;

public class AssessmentActivity_ViewBinding implements Unbinder {
  private AssessmentActivity target;

  @UiThread
  public AssessmentActivity_ViewBinding(AssessmentActivity target) {
    // The window's decor view is the root searched for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentActivity_ViewBinding(AssessmentActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this throw instead of leaving the field null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ex_assessment, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
