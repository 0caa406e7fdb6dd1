/*
 * Binds the knowledge fragment's tab strip and pager from a layout view into its fields, and
 * clears them on unbind. Each lookup is required, so a missing or wrongly typed view fails during
 * binding rather than later.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class InclassKnowledgeFragment_ViewBinding<T extends InclassKnowledgeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InclassKnowledgeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_inclass_knowledge_tabs, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_inclass_knowledge_viewpager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
