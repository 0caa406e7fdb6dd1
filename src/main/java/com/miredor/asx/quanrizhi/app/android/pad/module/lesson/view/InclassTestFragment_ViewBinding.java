/*
 * Binds six views of the test fragment's layout into its fields and routes clicks on the submit
 * and start views to onSubmitTest and onStartClick. The constructor keeps the two clickable views
 * so unbind can detach their listeners. unbind then nulls every field and the target.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class InclassTestFragment_ViewBinding<T extends InclassTestFragment> implements Unbinder {
  protected T target;

  private View submitWorkView;

  private View startTestView;

  @UiThread
  public InclassTestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frg_lesson_recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.verticalviewpager = Utils.findRequiredViewAsType(source, R.id.frg_lesson_verticalviewpager, "field 'verticalviewpager'", VerticalViewPager.class);
    target.quizText = Utils.findRequiredViewAsType(source, R.id.frg_lesson_quiz_text, "field 'quizText'", TextView.class);
    // The view is looked up once and cast separately, so the same reference serves the field, the
    // listener and the later removal. A missing or mistyped view throws during binding.
    View view = Utils.findRequiredView(source, R.id.frg_lesson_submit_all_hw, "field 'submitWork' and method 'onSubmitTest'");
    target.submitWork = Utils.castView(view, R.id.frg_lesson_submit_all_hw, "field 'submitWork'", TextView.class);
    submitWorkView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // moved on, so a double tap calls onSubmitTest only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitTest(p0);
      }
    });
    target.notStartLl = Utils.findRequiredViewAsType(source, R.id.frg_lesson_not_start_ll, "field 'notStartLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frg_lesson_start_tv, "field 'startTestTv' and method 'onStartClick'");
    target.startTestTv = Utils.castView(view, R.id.frg_lesson_start_tv, "field 'startTestTv'", TextView.class);
    startTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.verticalviewpager = null;
    target.quizText = null;
    target.submitWork = null;
    target.notStartLl = null;
    target.startTestTv = null;

    // Clearing the listeners stops later clicks from reaching a fragment whose fields are gone.
    submitWorkView.setOnClickListener(null);
    submitWorkView = null;
    startTestView.setOnClickListener(null);
    startTestView = null;

    this.target = null;
  }
}
