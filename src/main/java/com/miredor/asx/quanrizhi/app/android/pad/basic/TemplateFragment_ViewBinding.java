/*
 * Binds TemplateFragment's annotated fields to views found by id under the given root view. It
 * also wires the photo button and the three feedback buttons to the fragment's onViewClicked and
 * onClick through debouncing listeners. unbind clears all of this, and can run only once per
 * binding.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class TemplateFragment_ViewBinding<T extends TemplateFragment> implements Unbinder {
  protected T target;

  /**
   * These fields keep the clickable views so unbind can detach their listeners; for the three
   * colour buttons there is no fragment field.
   */
  private View view2131296834;

  private View view2131296409;

  private View view2131296411;

  private View view2131296407;

  @UiThread
  public TemplateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup carries a description of the field, used in the error raised when a required
    // view is missing or has the wrong type.
    target.operation_layout = Utils.findRequiredViewAsType(source, R.id.operation_layout, "field 'operation_layout'", LinearLayout.class);
    target.operationSubject = Utils.findRequiredViewAsType(source, R.id.operation_subject, "field 'operationSubject'", TextView.class);
    target.operationAnswer = Utils.findRequiredViewAsType(source, R.id.operation_answer, "field 'operationAnswer'", TextView.class);
    target.operationStudentAnswer = Utils.findRequiredViewAsType(source, R.id.operation_student_answer, "field 'operationStudentAnswer'", TextView.class);
    target.operationCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.operation_correct_answer, "field 'operationCorrectAnswer'", TextView.class);
    target.operationRevisedAnswer = Utils.findRequiredViewAsType(source, R.id.operation_revised_answer, "field 'operationRevisedAnswer'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    // The photograph view is looked up once as a plain View, then cast, so the same instance fills
    // the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.photograph, "field 'photograph' and method 'onViewClicked'");
    target.photograph = Utils.castView(view, R.id.photograph, "field 'photograph'", TextView.class);
    view2131296834 = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.button3Ll = Utils.findRequiredViewAsType(source, R.id.button3_ll, "field 'button3Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_red, "method 'onClick'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can tell the three colour buttons apart by
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_yellow, "method 'onClick'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_greem, "method 'onClick'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared so the fragment stops referencing the destroyed views.
    target.operation_layout = null;
    target.operationSubject = null;
    target.operationAnswer = null;
    target.operationStudentAnswer = null;
    target.operationCorrectAnswer = null;
    target.operationRevisedAnswer = null;
    target.skip = null;
    target.photograph = null;
    target.contentLl = null;
    target.button3Ll = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;

    this.target = null;
  }
}
