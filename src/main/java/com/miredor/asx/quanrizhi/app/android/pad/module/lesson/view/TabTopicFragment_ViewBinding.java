package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the one required view of the tab list layout. findRequiredViewAsType throws if the id is
 * missing or the view has a different type.
 */
public class TabTopicFragment_ViewBinding<T extends TabTopicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabTopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
