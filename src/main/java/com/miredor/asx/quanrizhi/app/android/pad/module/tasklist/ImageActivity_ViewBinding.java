/*
 * Binds the image screen's pager, dot row and content layout to the activity's fields by resource
 * id, and throws if any view is missing or has the wrong type. unbind nulls those fields and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;

public class ImageActivity_ViewBinding<T extends com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field, so the error for a missing view points to that field.
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPosterPager = null;
    target.pointsLayout = null;
    target.contentLl = null;

    this.target = null;
  }
}
