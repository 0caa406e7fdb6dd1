/*
 * Connects QuizWrongFragment's three view fields by id and wires the search view's click to the
 * fragment's onClick through a debouncing listener. unbind nulls the fields, detaches that
 * listener and drops the target, and it may run only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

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

public class QuizWrongFragment_ViewBinding<T extends QuizWrongFragment> implements Unbinder {
  protected T target;

  private View searchClickView;

  @UiThread
  public QuizWrongFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    View view;
    // The search view is looked up once and serves both as the field and as the click target; it
    // is kept in searchClickView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchClickView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.search = null;
    target.recyclerView = null;

    // Removes the click listener so the view no longer holds a reference to the fragment.
    searchClickView.setOnClickListener(null);
    searchClickView = null;

    this.target = null;
  }
}
