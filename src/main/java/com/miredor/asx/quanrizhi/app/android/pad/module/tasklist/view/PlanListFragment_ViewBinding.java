/*
 * Connects PlanListFragment's five view fields to the views with matching ids in the inflated
 * layout. Lookup fails immediately if any view is missing or of another type, and unbind later
 * nulls those fields and drops the target.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;

public class PlanListFragment_ViewBinding<T extends PlanListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlanListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast, using the
    // quoted field name in its message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.waitingbar = Utils.findRequiredViewAsType(source, R.id.waitingbar, "field 'waitingbar'", ProgressBar.class);
    target.subject_bg = Utils.findRequiredViewAsType(source, R.id.subject_bg, "field 'subject_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, showProgress and hideProgress fall back to the base class.
    target.container = null;
    target.mPosterPager = null;
    target.pointsLayout = null;
    target.waitingbar = null;
    target.subject_bg = null;

    this.target = null;
  }
}
