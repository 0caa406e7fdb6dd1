/*
 * Butter Knife binding for NotificationFragment: the constructor looks up each required view in
 * the inflated layout and assigns it to the fragment's matching field, and unbind sets those
 * fields back to null. findRequiredViewAsType fails if an id is missing or has the wrong type. The
 * binding keeps its target until unbind, and a second unbind throws IllegalStateException.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.buttonLl = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'buttonLl'", LinearLayout.class);
    target.jumpImage = Utils.findRequiredViewAsType(source, R.id.jump_image, "field 'jumpImage'", ImageView.class);
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageButton.class);
    target.jumpFl = Utils.findRequiredViewAsType(source, R.id.jump_fl, "field 'jumpFl'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.buttonLl = null;
    target.jumpImage = null;
    target.closeDialog = null;
    target.jumpFl = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
