/*
 * Connects PaperAnalyseFragment's six view fields to views in its inflated layout by id, and
 * clears them on unbind. Each lookup requires the view to exist with the expected type, otherwise
 * it fails. No listeners are attached here, so unbind only has to null the fields.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class PaperAnalyseFragment_ViewBinding<T extends PaperAnalyseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PaperAnalyseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.teacherComment = Utils.findRequiredViewAsType(source, R.id.teacherComment, "field 'teacherComment'", TextView.class);
    target.studentComment = Utils.findRequiredViewAsType(source, R.id.studentComment, "field 'studentComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this check and throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.back = null;
    target.image = null;
    target.score = null;
    target.teacherComment = null;
    target.studentComment = null;

    // Clearing target is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
