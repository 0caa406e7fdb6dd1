package com.miredor.asx.quanrizhi.app.android.pad.module.palette.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

/**
 * Binds the PPT pager. findRequiredViewAsType throws if the id is missing or the view has a
 * different type.
 */
public class PPTFragment_ViewBinding<T extends PPTFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PPTFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
