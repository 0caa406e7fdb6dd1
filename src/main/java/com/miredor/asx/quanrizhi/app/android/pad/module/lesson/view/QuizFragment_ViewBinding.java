/*
 * Binds the quiz fragment's layout to its fields and click handler. The constructor looks up each
 * view by id in the source view, checks its class and stores it on the target, then wires three
 * operation views to the target's onViewClicked through debounced listeners. unbind reverses this
 * by clearing the target's fields and detaching the listeners, so it must come after a completed
 * constructor and run only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment_ViewBinding;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class QuizFragment_ViewBinding<T extends QuizFragment> extends TemplateFragment_ViewBinding<T> {
  /**
   * The three click views are kept only so unbind can remove their listeners; the fragment has no
   * fields for them.
   */
  private View operationSubject;
  private View operationAnswer;
  private View operationCorrectAnswer;

  @UiThread
  public QuizFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.quiz_ll = Utils.findRequiredViewAsType(source, R.id.quiz_ll, "field 'quiz_ll'", LinearLayout.class);
    target.answer_ll = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'answer_ll'", LinearLayout.class);
    target.resolve_ll = Utils.findRequiredViewAsType(source, R.id.resolve_ll, "field 'resolve_ll'", LinearLayout.class);
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.buttonRed = Utils.findRequiredViewAsType(source, R.id.button_red, "field 'buttonRed'", Button.class);
    target.buttonYellow = Utils.findRequiredViewAsType(source, R.id.button_yellow, "field 'buttonYellow'", Button.class);
    target.buttonGreem = Utils.findRequiredViewAsType(source, R.id.button_greem, "field 'buttonGreem'", Button.class);
    target.answerMPosterPager = Utils.findRequiredViewAsType(source, R.id.answer_mPosterPager, "field 'answerMPosterPager'", AutoScrollViewPager.class);
    target.answerPointsLayout = Utils.findRequiredViewAsType(source, R.id.answer_pointsLayout, "field 'answerPointsLayout'", LinearLayout.class);
    target.resolveMPosterPager = Utils.findRequiredViewAsType(source, R.id.resolve_mPosterPager, "field 'resolveMPosterPager'", AutoScrollViewPager.class);
    target.resolvePointsLayout = Utils.findRequiredViewAsType(source, R.id.resolve_pointsLayout, "field 'resolvePointsLayout'", LinearLayout.class);
    View view;
    // These views are found without a class check because only setOnClickListener, a plain View
    // method, is needed.
    view = Utils.findRequiredView(source, R.id.operation_subject, "method 'onViewClicked'");
    operationSubject = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been reset on the main thread, so a rapid double tap calls onViewClicked once. The clicked
    // view is passed on so the fragment can tell the three ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_answer, "method 'onViewClicked'");
    operationAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_correct_answer, "method 'onViewClicked'");
    operationCorrectAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied into a local before super.unbind(), so the clears below still reach the
    // fragment whatever the superclass does with its own reference.
    T target = this.target;
    super.unbind();

    target.quiz_ll = null;
    target.answer_ll = null;
    target.resolve_ll = null;
    target.mPosterPager = null;
    target.pointsLayout = null;
    target.mRecyclerView = null;
    target.buttonRed = null;
    target.buttonYellow = null;
    target.buttonGreem = null;
    target.answerMPosterPager = null;
    target.answerPointsLayout = null;
    target.resolveMPosterPager = null;
    target.resolvePointsLayout = null;

    // Removing the listeners drops their hold on the target. These fields are used without null
    // checks, so a second unbind would fail here.
    operationSubject.setOnClickListener(null);
    operationSubject = null;
    operationAnswer.setOnClickListener(null);
    operationAnswer = null;
    operationCorrectAnswer.setOnClickListener(null);
    operationCorrectAnswer = null;
  }
}
