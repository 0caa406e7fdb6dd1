/*
 * Binds a LessonActivity to its layout: the constructor finds each required view in source, stores
 * it in the activity's fields and attaches click listeners, and unbind reverses this. The four
 * view fields keep the clickable views only so unbind can detach their listeners. Because unbind
 * clears target, it works once, after construction.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class LessonActivity_ViewBinding<T extends LessonActivity> implements Unbinder {
  protected T target;

  /**
   * Kept for unbind; the next three fields do the same for the red, yellow and greem buttons.
   */
  private View view2131296567;

  private View view2131296409;

  private View view2131296411;

  private View view2131296407;

  @UiThread
  public LessonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong class; the
    // quoted text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.flPalette = Utils.findRequiredViewAsType(source, R.id.fl_palette, "field 'flPalette'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.bottomList = Utils.findRequiredViewAsType(source, R.id.bottom_list, "field 'bottomList'", LinearLayout.class);
    // Fetched untyped because this one view fills a field and also gets a listener; it is cast to
    // TextView next.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", TextView.class);
    view2131296567 = view;
    // The debouncing listener drops clicks that arrive right after a handled one; the fab calls
    // the no-argument onClick, while the colour buttons pass the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.button3Ll = Utils.findRequiredViewAsType(source, R.id.button3_ll, "field 'button3Ll'", LinearLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_red, "method 'onClick'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_yellow, "method 'onClick'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_greem, "method 'onClick'");
    view2131296407 = view;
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
    // A repeated unbind fails here rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.flPalette = null;
    target.mRecyclerView = null;
    target.bottomList = null;
    target.fab = null;
    target.button3Ll = null;
    target.cover = null;

    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;

    // Clearing target last is what arms the guard above.
    this.target = null;
  }
}
