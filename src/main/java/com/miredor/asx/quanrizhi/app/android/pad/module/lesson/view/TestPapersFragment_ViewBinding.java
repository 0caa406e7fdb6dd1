/*
 * Looks up the seven views the test-paper fragment uses by id, stores them in its fields on
 * binding, and nulls every one of them on unbind.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment_ViewBinding;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class TestPapersFragment_ViewBinding<T extends TestPapersFragment> extends TemplateFragment_ViewBinding<T> {
  @UiThread
  public TestPapersFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    // The list is bound from the id easyRecyclerView, not recyclerView, so the test-paper layout
    // must use that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.buttonRed = Utils.findRequiredViewAsType(source, R.id.button_red, "field 'buttonRed'", Button.class);
    target.buttonYellow = Utils.findRequiredViewAsType(source, R.id.button_yellow, "field 'buttonYellow'", Button.class);
    target.buttonGreem = Utils.findRequiredViewAsType(source, R.id.button_greem, "field 'buttonGreem'", Button.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before the base unbind so the fields below are cleared on the same
    // instance.
    TestPapersFragment target = this.target;
    super.unbind();

    // Nulling the fields stops the fragment from holding onto views after its layout is released.
    target.mPosterPager = null;
    target.mRecyclerView = null;
    target.pointsLayout = null;
    target.buttonRed = null;
    target.buttonYellow = null;
    target.buttonGreem = null;
    target.skip = null;
  }
}
