/*
 * Connects the red, yellow and green buttons in a LessonListViewHolder's row to that holder's
 * onClick through ButterKnife's debouncing listener, and removes those listeners again in unbind.
 * The constructor needs a view that contains all three ids, since findRequiredView throws when one
 * is missing. unbind may run only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class LessonListViewHolder_ViewBinding<T extends LessonListViewHolder> implements Unbinder {
  protected T target;

  private View buttonRedView;

  private View buttonYellowView;

  private View buttonGreemView;

  @UiThread
  public LessonListViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    buttonRedView = Utils.findRequiredView(source, R.id.button_red, "method 'onClick'");
    // The debouncing listener ignores a click that follows too closely after one already
    // delivered, so a rapid double press sends one feedback.
    buttonRedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    buttonYellowView = Utils.findRequiredView(source, R.id.button_yellow, "method 'onClick'");
    buttonYellowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    buttonGreemView = Utils.findRequiredView(source, R.id.button_greem, "method 'onClick'");
    buttonGreemView.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its reference is dropped, so the buttons stop calling into
    // the holder.
    buttonRedView.setOnClickListener(null);
    buttonRedView = null;
    buttonYellowView.setOnClickListener(null);
    buttonYellowView = null;
    buttonGreemView.setOnClickListener(null);
    buttonGreemView = null;

    this.target = null;
  }
}
