/*
 * Binds ReviewFeedbackFragment's ll and submitFeedback fields to views in the source layout and
 * sends clicks on submit_feedback to target.onViewClicked. unbind reverses all of this and may be
 * called only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class ReviewFeedbackFragment_ViewBinding<T extends ReviewFeedbackFragment> implements Unbinder {
  protected T target;

  private View submitFeedbackView;

  @UiThread
  public ReviewFeedbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or has another view type, and the message
    // names the field.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_feedback, "field 'submitFeedback' and method 'onViewClicked'");
    target.submitFeedback = Utils.castView(view, R.id.submit_feedback, "field 'submitFeedback'", TextView.class);
    submitFeedbackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll = null;
    target.submitFeedback = null;

    submitFeedbackView.setOnClickListener(null);
    submitFeedbackView = null;

    // Cleared last, so a second unbind hits the check above and throws.
    this.target = null;
  }
}
