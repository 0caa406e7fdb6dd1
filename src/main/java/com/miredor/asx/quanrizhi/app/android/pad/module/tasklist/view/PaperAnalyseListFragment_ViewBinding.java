/*
 * Connects PaperAnalyseListFragment's fields to views in an inflated layout and sends clicks on
 * the vMore view to target.vMore() through a debouncing listener. unbind undoes both and can run
 * only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class PaperAnalyseListFragment_ViewBinding<T extends PaperAnalyseListFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener from the same view.
   */
  private View view2131297152;

  @UiThread
  public PaperAnalyseListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required view must be present with the given type; the string names the field in the
    // error that is raised if it is not.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    target.Ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'Ll'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vMore, "field 'vMore' and method 'vMore'");
    target.vMore = Utils.castView(view, R.id.vMore, "field 'vMore'", ImageView.class);
    view2131297152 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling vMore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.vMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the fragment drop its references to views that are no longer in
    // use.
    target.mRecyclerView = null;
    target.contentFrame = null;
    target.Ll = null;
    target.vMore = null;

    view2131297152.setOnClickListener(null);
    view2131297152 = null;

    this.target = null;
  }
}
