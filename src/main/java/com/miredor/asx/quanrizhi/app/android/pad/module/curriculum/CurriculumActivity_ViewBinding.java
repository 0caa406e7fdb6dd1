/*
 * Connects CurriculumActivity to the views in its layout and sends seven of them to its single
 * onClick handler. The constructor finds each view by id in source, casts it to its declared type
 * and stores it in the matching target field. For the clickable ones it also keeps a private
 * reference and attaches a listener that forwards to target.onClick. unbind reverses that: it
 * clears the target's fields, detaches the listeners and drops the target, and it can run only
 * once per binding.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RippleView;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;
import com.flyco.tablayout.CommonTabLayout;

/**
 * An instance is bound to one target at a time; the target field stays non-null from construction
 * until unbind runs.
 */
public class CurriculumActivity_ViewBinding<T extends CurriculumActivity> implements Unbinder {
  protected T target;

  /**
   * These seven private references exist so unbind can remove the click listeners from exactly the
   * views that got one.
   */
  private View view2131297148;

  private View view2131297150;

  private View view2131296911;

  private View view2131296913;

  private View view2131296910;

  private View view2131296912;

  private View view2131296908;

  /**
   * Must run on the UI thread. Every lookup is required, so source must contain all ten ids or
   * construction stops with an exception before the target is fully bound.
   */
  @UiThread
  public CurriculumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'userLogo' and method 'onClick'");
    target.userLogo = Utils.castView(view, R.id.user_logo, "field 'userLogo'", RoundImageView.class);
    view2131297148 = view;
    // The debouncing listener filters rapid repeat taps, so one double tap reaches target.onClick
    // once; p0 is the tapped view, which lets the single handler tell the seven views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'onClick'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", TextView.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no click handling, so they are looked up and cast in one step and no
    // private reference is kept.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    target.activityCurriculum = Utils.findRequiredViewAsType(source, R.id.activity_curriculum, "field 'activityCurriculum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_seach, "field 'rvSeach' and method 'onClick'");
    target.rvSeach = Utils.castView(view, R.id.rv_seach, "field 'rvSeach'", RippleView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_upload, "field 'rvUpload' and method 'onClick'");
    target.rvUpload = Utils.castView(view, R.id.rv_upload, "field 'rvUpload'", RippleView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_refresh, "field 'rvRefresh' and method 'onClick'");
    target.rvRefresh = Utils.castView(view, R.id.rv_refresh, "field 'rvRefresh'", RippleView.class);
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_submit, "field 'rvSubmit' and method 'onClick'");
    target.rvSubmit = Utils.castView(view, R.id.rv_submit, "field 'rvSubmit'", RippleView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_classroom, "field 'rvClassroom' and method 'onClick'");
    target.rvClassroom = Utils.castView(view, R.id.rv_classroom, "field 'rvClassroom'", RippleView.class);
    view2131296908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, so that the fields and listeners set here are
   * also released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userLogo = null;
    target.username = null;
    target.mTabLayout = null;
    target.contentFrame = null;
    target.activityCurriculum = null;
    target.rvSeach = null;
    target.rvUpload = null;
    target.rvRefresh = null;
    target.rvSubmit = null;
    target.rvClassroom = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target activity, so the views no longer keep the activity reachable.
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296908.setOnClickListener(null);
    view2131296908 = null;

    // Cleared last; this null is what the check at the top uses to reject a repeated unbind.
    this.target = null;
  }
}
