/*
 * Wires the poster pager, its dot row, the tab strip and the tab pager of a NewKnowledgeFragment
 * layout into the fragment's fields, after the base binding has done its own work, and clears them
 * on unbind. A missing or mistyped view makes the lookup fail with the field's name in the error.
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

public class NewKnowledgeFragment_ViewBinding<T extends NewKnowledgeFragment> extends TemplateFragment_ViewBinding<T> {
  @UiThread
  public NewKnowledgeFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can be nulled after the base unbind has run.
    T target = this.target;
    super.unbind();

    target.mPosterPager = null;
    target.pointsLayout = null;
    target.tabs = null;
    target.pager = null;
  }
}
