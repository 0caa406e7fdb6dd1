/*
 * Wires the tab fragment's layout to its fields and routes clicks on the search, upload and
 * feedback views to onViewClicked. The constructor looks up each view by id and fails if it is
 * missing or of the wrong type. The three clickable views are also kept in fields so unbind can
 * detach their listeners. unbind clears every field on the target, detaches the listeners and
 * drops the target, so a second call throws.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.flyco.tablayout.CommonTabLayout;

public class TaskTabFragment_ViewBinding<T extends TaskTabFragment> implements Unbinder {
  protected T target;

  /**
   * The three numbered fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131296931;

  private View view2131297143;

  private View view2131297005;

  @UiThread
  public TaskTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131296931 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_answer, "field 'uploadAnswer' and method 'onViewClicked'");
    target.uploadAnswer = Utils.castView(view, R.id.upload_answer, "field 'uploadAnswer'", TextView.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_feedback, "field 'submitFeedback' and method 'onViewClicked'");
    target.submitFeedback = Utils.castView(view, R.id.submit_feedback, "field 'submitFeedback'", TextView.class);
    view2131297005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check makes a second call fail at once
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainLayout = null;
    target.mTabLayout = null;
    target.search = null;
    target.uploadAnswer = null;
    target.submitFeedback = null;

    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297005.setOnClickListener(null);
    view2131297005 = null;

    this.target = null;
  }
}
