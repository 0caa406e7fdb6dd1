/*
 * Connects StudentManagementActivity to the views in its layout. Seven clickable views send their
 * clicks to the activity's single onClick handler, and six more views are only looked up and
 * stored. The constructor finds each view by id in source, casts it, assigns it to the target
 * field and, for clickable views, keeps a private reference and attaches a forwarding listener.
 * unbind clears all thirteen target fields, detaches the seven listeners and drops the target; it
 * can run only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RippleView;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;

public class StudentManagementActivity_ViewBinding<T extends StudentManagementActivity> implements Unbinder {
  protected T target;

  /**
   * These references are kept so unbind can detach the listeners from the same seven views they
   * were attached to.
   */
  private View view2131297148;

  private View view2131297150;

  private View view2131296908;

  private View view2131296910;

  private View view2131296912;

  private View view2131296913;

  private View view2131296911;

  /**
   * Must run on the UI thread; source must contain every id looked up here, or construction stops
   * with an exception after the earlier fields have already been set.
   */
  @UiThread
  public StudentManagementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'userLogo' and method 'onClick'");
    target.userLogo = Utils.castView(view, R.id.user_logo, "field 'userLogo'", RoundImageView.class);
    view2131297148 = view;
    // The debouncing wrapper filters rapid repeat taps, and p0 tells target.onClick which of the
    // seven views was tapped.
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
    // The image views sit beside their ripple buttons but get no click handling, so they are
    // looked up and cast in one step without a private reference.
    target.imageClassroom = Utils.findRequiredViewAsType(source, R.id.image_classroom, "field 'imageClassroom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_classroom, "field 'rvClassroom' and method 'onClick'");
    target.rvClassroom = Utils.castView(view, R.id.rv_classroom, "field 'rvClassroom'", RippleView.class);
    view2131296908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageRefresh = Utils.findRequiredViewAsType(source, R.id.image_refresh, "field 'imageRefresh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_refresh, "field 'rvRefresh' and method 'onClick'");
    target.rvRefresh = Utils.castView(view, R.id.rv_refresh, "field 'rvRefresh'", RippleView.class);
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageSubmit = Utils.findRequiredViewAsType(source, R.id.image_submit, "field 'imageSubmit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_submit, "field 'rvSubmit' and method 'onClick'");
    target.rvSubmit = Utils.castView(view, R.id.rv_submit, "field 'rvSubmit'", RippleView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageUpload = Utils.findRequiredViewAsType(source, R.id.image_upload, "field 'imageUpload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_upload, "field 'rvUpload' and method 'onClick'");
    target.rvUpload = Utils.castView(view, R.id.rv_upload, "field 'rvUpload'", RippleView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageSeach = Utils.findRequiredViewAsType(source, R.id.image_seach, "field 'imageSeach'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_seach, "field 'rvSeach' and method 'onClick'");
    target.rvSeach = Utils.castView(view, R.id.rv_seach, "field 'rvSeach'", RippleView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // contentFrame is bound last and has no listener, so it needs no entry in unbind's listener
    // block.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
  }

  /**
   * Overrides must call super so these fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This null check is what allows only one unbind per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userLogo = null;
    target.username = null;
    target.imageClassroom = null;
    target.rvClassroom = null;
    target.imageRefresh = null;
    target.rvRefresh = null;
    target.imageSubmit = null;
    target.rvSubmit = null;
    target.imageUpload = null;
    target.rvUpload = null;
    target.imageSeach = null;
    target.rvSeach = null;
    target.contentFrame = null;

    // Detaching each listener stops the view from keeping the anonymous listener reachable, and
    // with it the activity it calls.
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;

    // Cleared last, after every use of the target, so a later call fails at the check above.
    this.target = null;
  }
}
