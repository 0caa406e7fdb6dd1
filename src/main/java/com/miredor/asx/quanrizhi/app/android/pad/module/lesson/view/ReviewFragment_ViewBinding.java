/*
 * Binds four views from the review screen's layout to ReviewFragment fields, after the parent
 * binding has run, and sets those fields back to null on unbind.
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

public class ReviewFragment_ViewBinding<T extends ReviewFragment> extends TemplateFragment_ViewBinding<T> {
    @UiThread
    public ReviewFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class, so the layout must contain all four.
        target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
        target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(), so the fields below can be cleared
        // whatever the parent does with this.target.
        T target = this.target;
        super.unbind();

        target.mPosterPager = null;
        target.pointsLayout = null;
        target.tabs = null;
        target.pager = null;
    }
}
