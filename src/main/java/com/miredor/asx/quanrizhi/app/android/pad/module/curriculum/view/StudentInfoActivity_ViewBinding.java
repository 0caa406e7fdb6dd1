/*
 * Connects a StudentInfoActivity to its layout: the constructor looks up each bound field by id,
 * casts it to the declared type and sets it on the target. For user_logo and btn_exit it also
 * installs debounced click listeners that forward to onViewClicked, and keeps those two views in
 * fields. unbind uses those fields to detach the listeners, clears every field it set and then the
 * target, so a second call fails with IllegalStateException.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;

public class StudentInfoActivity_ViewBinding<T extends StudentInfoActivity> implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the avatar's click listener.
   */
  private View userLogoView;

  private View btnExitView;

  @UiThread
  public StudentInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once, naming the quoted field, when the id is missing from the
    // layout or the view has another type.
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    // The avatar needs both a field and a click method, so the view is found once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'userLogo' and method 'onViewClicked'");
    target.userLogo = Utils.castView(view, R.id.user_logo, "field 'userLogo'", RoundImageView.class);
    userLogoView = view;
    // DebouncingOnClickListener drops a second tap that arrives while the first is still being
    // handled, so a double tap does not open the gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAnchorLeft = Utils.findRequiredViewAsType(source, R.id.ll_anchor_left, "field 'llAnchorLeft'", LinearLayout.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvLables = Utils.findRequiredViewAsType(source, R.id.tv_lables, "field 'tvLables'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentapiVersion = Utils.findRequiredViewAsType(source, R.id.currentapi_version, "field 'currentapiVersion'", TextView.class);
    target.activityUser = Utils.findRequiredViewAsType(source, R.id.activity_user, "field 'activityUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBg = null;
    target.userLogo = null;
    target.llAnchorLeft = null;
    target.rlAvatar = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvSubject = null;
    target.tvAddress = null;
    target.tvLables = null;
    target.textView2 = null;
    target.editText2 = null;
    target.btnExit = null;
    target.currentapiVersion = null;
    target.activityUser = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through these anonymous listeners.
    userLogoView.setOnClickListener(null);
    userLogoView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;

    this.target = null;
  }
}
