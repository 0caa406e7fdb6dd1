/*
 * Links BoardFragment's annotated fields to views in the inflated layout. After the parent binding
 * runs, the constructor looks up each id in source and stores the view. unbind clears the same
 * fields after the parent unbind. Every lookup is required, so a layout lacking one of these ids
 * fails when the binding is made.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment_ViewBinding;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class BoardFragment_ViewBinding<T extends BoardFragment> extends TemplateFragment_ViewBinding<T> {
  @UiThread
  public BoardFragment_ViewBinding(T target, View source) {
    super(target, source);

    // The quoted field name goes into the error raised when the id is missing or the view has
    // another type.
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.buttonRed = Utils.findRequiredViewAsType(source, R.id.button_red, "field 'buttonRed'", Button.class);
    target.buttonYellow = Utils.findRequiredViewAsType(source, R.id.button_yellow, "field 'buttonYellow'", Button.class);
    target.buttonGreem = Utils.findRequiredViewAsType(source, R.id.button_greem, "field 'buttonGreem'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields below are cleared on
    // that same fragment.
    T target = this.target;
    super.unbind();

    target.mPosterPager = null;
    target.pointsLayout = null;
    target.mRecyclerView = null;
    target.buttonRed = null;
    target.buttonYellow = null;
    target.buttonGreem = null;
  }
}
