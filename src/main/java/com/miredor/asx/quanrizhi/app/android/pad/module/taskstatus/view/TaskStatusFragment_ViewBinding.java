/*
 * Fills each ButterKnife-bound view field of a TaskStatusFragment from an inflated layout and
 * clears the fields again on unbind. The constructor looks up all nine views by id in the source
 * view. unbind nulls those fields and the stored target, so the binding can be used once and a
 * second unbind fails.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.SaundProgressBar;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class TaskStatusFragment_ViewBinding<T extends TaskStatusFragment> implements Unbinder {
  /**
   * Null after unbind; that null state marks the binding as used up.
   */
  protected T target;

  @UiThread
  public TaskStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SaundProgressBar.class);
    target.taskListView = Utils.findRequiredViewAsType(source, R.id.task_listView, "field 'taskListView'", EasyRecyclerView.class);
    target.knowledgeRb = Utils.findRequiredViewAsType(source, R.id.knowledgeRb, "field 'knowledgeRb'", RadioButton.class);
    target.examplesRb = Utils.findRequiredViewAsType(source, R.id.examplesRb, "field 'examplesRb'", RadioButton.class);
    target.exercisesRb = Utils.findRequiredViewAsType(source, R.id.exercisesRb, "field 'exercisesRb'", RadioButton.class);
    target.weektestRb = Utils.findRequiredViewAsType(source, R.id.weektestRb, "field 'weektestRb'", RadioButton.class);
    target.monthlytestRb = Utils.findRequiredViewAsType(source, R.id.monthlytestRb, "field 'monthlytestRb'", RadioButton.class);
    target.taskRg = Utils.findRequiredViewAsType(source, R.id.taskRg, "field 'taskRg'", RadioGroup.class);
    target.completeListView = Utils.findRequiredViewAsType(source, R.id.complete_listView, "field 'completeListView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.progressBar = null;
    target.taskListView = null;
    target.knowledgeRb = null;
    target.examplesRb = null;
    target.exercisesRb = null;
    target.weektestRb = null;
    target.monthlytestRb = null;
    target.taskRg = null;
    target.completeListView = null;

    // Clearing the target last is what makes a repeat call hit the check above.
    this.target = null;
  }
}
