/*
 * Connects CourseListFragment's fields to the views in its layout, routing clicks on search to
 * onClick and clicks on vMore to vMore. The constructor looks up each view by id and fails if a
 * view is missing or of another type. It keeps the two clickable views so that unbind can detach
 * their listeners. unbind clears all four fields and both listeners, and may be called only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
  protected T target;

  private View view2131296931;

  private View view2131297152;

  @UiThread
  public CourseListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131296931 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vMore, "field 'vMore' and method 'vMore'");
    target.vMore = Utils.castView(view, R.id.vMore, "field 'vMore'", ImageView.class);
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.contentFrame = null;
    target.search = null;
    target.vMore = null;

    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;

    this.target = null;
  }
}
