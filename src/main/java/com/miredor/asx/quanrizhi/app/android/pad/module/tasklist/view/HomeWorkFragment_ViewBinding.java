/*
 * Binds a HomeWorkFragment's views to its fields by resource id and wires two click handlers, then
 * undoes both on unbind. The constructor looks up each view in the source view, failing if one is
 * absent or of the wrong type. It also keeps the two clickable views so unbind can detach their
 * listeners. unbind may run only once, because it clears the target it checks.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class HomeWorkFragment_ViewBinding<T extends HomeWorkFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the quiz text view's listener.
   */
  private View view2131296856;

  private View view2131297003;

  @UiThread
  public HomeWorkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.verticalviewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'verticalviewpager'", VerticalViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    View view;
    // The lookup and the cast are separate steps so that one found view serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.quiz_text, "field 'quizText' and method 'onViewClicked'");
    target.quizText = Utils.castView(view, R.id.quiz_text, "field 'quizText'", TextView.class);
    view2131296856 = view;
    // The debouncing listener drops a rapid second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_all_hw, "field 'submitWork' and method 'onSubmitHomework'");
    target.submitWork = Utils.castView(view, R.id.submit_all_hw, "field 'submitWork'", TextView.class);
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitHomework();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.verticalviewpager = null;
    target.back = null;
    target.quizText = null;
    target.submitWork = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners.
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131297003.setOnClickListener(null);
    view2131297003 = null;

    this.target = null;
  }
}
