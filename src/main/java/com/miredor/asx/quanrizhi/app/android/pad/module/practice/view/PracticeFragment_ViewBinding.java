/*
 * Binds the practice fragment's views by resource id and routes four clickable views to the
 * fragment's single onClick handler through debounced listeners. The constructor looks up each
 * required view in source and assigns it to the target's field, and it fails if a view is missing
 * or has the wrong type. The four clickable views are also kept in private fields. unbind clears
 * the target's view fields, detaches the click listeners from the kept views and drops the target
 * reference, so a second call throws IllegalStateException.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.practice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;

public class PracticeFragment_ViewBinding<T extends com.miredor.asx.quanrizhi.app.android.pad.module.practice.view.PracticeFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners; each is set in the constructor
   * and nulled in unbind.
   */
  private View view2131296409;

  private View view2131296411;

  private View view2131296407;

  private View view2131296959;

  @UiThread
  public PracticeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The lookup and the cast are separate steps because the same view is both stored in the field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.button_red, "field 'buttonRed' and method 'onClick'");
    target.buttonRed = Utils.castView(view, R.id.button_red, "field 'buttonRed'", ImageView.class);
    view2131296409 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks; all four views forward to the same
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_yellow, "field 'buttonYellow' and method 'onClick'");
    target.buttonYellow = Utils.castView(view, R.id.button_yellow, "field 'buttonYellow'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_greem, "field 'buttonGreem' and method 'onClick'");
    target.buttonGreem = Utils.castView(view, R.id.button_greem, "field 'buttonGreem'", ImageView.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClick'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because by then the fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPosterPager = null;
    target.pointsLayout = null;
    target.subject = null;
    target.lv = null;
    target.buttonRed = null;
    target.buttonYellow = null;
    target.buttonGreem = null;
    target.skip = null;

    // Listeners are removed before the references are dropped, so the views stop calling into a
    // fragment whose fields are now null.
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;

    this.target = null;
  }
}
