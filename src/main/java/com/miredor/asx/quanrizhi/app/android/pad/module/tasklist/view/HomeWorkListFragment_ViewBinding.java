/*
 * Connects a HomeWorkListFragment's view fields to views in its inflated layout and attaches click
 * handlers, and undoes both on unbind. The constructor looks up each view by id and requires it to
 * exist with the expected type. The search and vMore views also get debounced listeners that call
 * target.onClick() and target.vMore(). Those two views are kept in fields so that unbind can
 * detach their listeners after it nulls the target's fields; unbind can run only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class HomeWorkListFragment_ViewBinding<T extends HomeWorkListFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the raw search view so unbind can remove its click listener after target.search has been
   * nulled.
   */
  private View searchViewRef;

  private View vMoreViewRef;

  @UiThread
  public HomeWorkListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    View view;
    // The view is looked up and cast in two steps so the uncast reference stays available for the
    // listener and for searchViewRef.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchViewRef = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.Ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vMore, "field 'vMore' and method 'vMore'");
    target.vMore = Utils.castView(view, R.id.vMore, "field 'vMore'", ImageView.class);
    vMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vMore();
      }
    });
    target.mMoreLl = Utils.findRequiredViewAsType(source, R.id.cv_img_activity, "field 'mMoreLl'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends up here and throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.contentFrame = null;
    target.search = null;
    target.Ll = null;
    target.vMore = null;
    target.mMoreLl = null;

    // Removing the listener drops the anonymous class, which captures target, so the view no
    // longer keeps the fragment reachable.
    searchViewRef.setOnClickListener(null);
    searchViewRef = null;
    vMoreViewRef.setOnClickListener(null);
    vMoreViewRef = null;

    this.target = null;
  }
}
