/*
 * Looks up the four views the fragment needs by id, stores them in its fields on binding, and
 * nulls those fields again on unbind.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment_ViewBinding;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class TempContentFragment_ViewBinding<T extends TempContentFragment> extends TemplateFragment_ViewBinding<T> {
  @UiThread
  public TempContentFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an exception if the layout lacks the id or the view has a
    // different type, so layout and field types must match.
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is captured before the base unbind runs so the same instance's fields are nulled
    // below.
    TempContentFragment target = this.target;
    super.unbind();

    target.mPosterPager = null;
    target.pointsLayout = null;
    target.tabs = null;
    target.pager = null;
  }
}
