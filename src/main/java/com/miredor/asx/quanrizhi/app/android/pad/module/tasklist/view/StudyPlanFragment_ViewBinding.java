/*
 * Binds the fragment's tab layout, pager and search text view from an inflated source view, and
 * sends search clicks to the fragment's onClick. The constructor fills the target's fields and
 * installs the listener; unbind reverses both and clears the target, so it can run only once per
 * binding.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.flyco.tablayout.SegmentTabLayout;

public class StudyPlanFragment_ViewBinding<T extends StudyPlanFragment> implements Unbinder {
  protected T target;

  private View search;

  @UiThread
  public StudyPlanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mTabLayout'", SegmentTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click listener, so the view is also kept in search
    // for unbind to detach later.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.pager = null;
    target.search = null;

    search.setOnClickListener(null);
    search = null;

    this.target = null;
  }
}
