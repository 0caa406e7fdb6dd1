package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

/**
 * Binds the course web view. findRequiredViewAsType throws if the id is missing or the view has a
 * different type.
 */
public class CourseWebFragment_ViewBinding<T extends CourseWebFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseWebFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.vWeb = Utils.findRequiredViewAsType(source, R.id.vWeb, "field 'vWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vWeb = null;

    this.target = null;
  }
}
