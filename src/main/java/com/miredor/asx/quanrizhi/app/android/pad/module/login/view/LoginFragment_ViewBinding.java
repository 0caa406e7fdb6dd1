/*
 * Looks up the login screen's views in a source view hierarchy and stores them on the target
 * fragment's fields. It also routes taps on the sign-in button and on the settings image to the
 * fragment's single onClick method. The constructor must run before unbind, which clears every
 * stored view and both click listeners. A second unbind throws, because the first one sets target
 * to null.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the settings image so that unbind can detach its click listener.
   */
  private View view2131296948;

  /**
   * Holds the sign-in button so that unbind can detach its click listener.
   */
  private View view2131296539;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, and the quoted text names the field in that error.
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", RoundImageView.class);
    target.linearlogo = Utils.findRequiredViewAsType(source, R.id.linearlogo, "field 'linearlogo'", LinearLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", AutoCompleteTextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // The view is fetched as a plain View first because the same instance fills the field, is
    // remembered for unbind and receives the listener.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    view2131296539 = view;
    // Butterknife's DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, so onClick has to tell the button and the image
        // apart by the view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_img, "field 'settingImg' and method 'onClick'");
    target.settingImg = Utils.castView(view, R.id.setting_img, "field 'settingImg'", ImageView.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field also works as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginProgress = null;
    target.userLogo = null;
    target.linearlogo = null;
    target.mUserName = null;
    target.mPasswordView = null;
    target.emailSignInButton = null;
    target.settingImg = null;
    target.emailLoginForm = null;
    target.loginForm = null;

    // Removing the listeners lets the views release the anonymous listener objects, which hold a
    // reference to the target fragment.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;

    // Cleared last, so any later call fails the check above instead of touching views that are
    // already cleared.
    this.target = null;
  }
}
