/*
 * Wires the views of a LimitedTrainingFragment layout into the fragment's fields when it is built,
 * and clears them again on unbind, on top of what the base binding does. Each lookup fails with an
 * error naming the field if the view is missing or has another type.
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

public class LimitedTrainingFragment_ViewBinding<T extends LimitedTrainingFragment> extends TemplateFragment_ViewBinding<T> {
  @UiThread
  public LimitedTrainingFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.buttonRed = Utils.findRequiredViewAsType(source, R.id.button_red, "field 'buttonRed'", Button.class);
    target.buttonYellow = Utils.findRequiredViewAsType(source, R.id.button_yellow, "field 'buttonYellow'", Button.class);
    target.buttonGreem = Utils.findRequiredViewAsType(source, R.id.button_greem, "field 'buttonGreem'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before the base unbind runs, so the six fields below can still
    // be cleared whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.mPosterPager = null;
    target.mRecyclerView = null;
    target.pointsLayout = null;
    target.buttonRed = null;
    target.buttonYellow = null;
    target.buttonGreem = null;
  }
}
