/*
 * Links the dialog's @BindView fields to views in the inflated layout; ButterKnife.bind(this,
 * inflate) in onCreateView reaches this class. The constructor looks up each view by id and casts
 * it, throwing if a view is missing or of the wrong type. unbind clears all four fields and the
 * target.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;

public class QuizTextDialog_ViewBinding<T extends QuizTextDialog> implements Unbinder {
  protected T target;

  @UiThread
  public QuizTextDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.quizText = Utils.findRequiredViewAsType(source, R.id.text, "field 'quizText'", TextView.class);
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.tipEmpty = Utils.findRequiredViewAsType(source, R.id.tip_empty, "field 'tipEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.quizText = null;
    target.mPosterPager = null;
    target.pointsLayout = null;
    target.tipEmpty = null;

    // Dropping the target reference marks the binding as cleared.
    this.target = null;
  }
}
