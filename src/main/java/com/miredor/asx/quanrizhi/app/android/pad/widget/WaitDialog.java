/*
 * Wraps a transparent-background Dialog showing a spinner and an optional message, built for one
 * Activity. Each getInstance call creates a new dialog. showWaitDialog shows it only when it is
 * not already showing, isShowDialog is true and the activity is not finishing; it then sets
 * isShowDialog back to true. As a result, clearing the flag skips exactly one show call.
 * dimissWaitDialog hides the dialog if it is visible.
 */
package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.FadingCircle;

public class WaitDialog {
  /**
   * Returns a fresh instance each time; nothing is shared between callers.
   */
  public static WaitDialog getInstance(Activity context) {
    return new WaitDialog(context);
  }

  public boolean isShowDialog = true;

  Context context;

  public Dialog waitDialog;

  public TextView loading;
  private boolean isReShow;

  public Activity mActivity;

  private WaitDialog(Activity context) {
    mActivity=context;
    this.context = context;
    if (waitDialog == null) {
      waitDialog = new Dialog(this.context, R.style.TRANSDIALOG);
    }

    waitDialog.setContentView(R.layout.dialog_loading_custom);
    loading = waitDialog.findViewById(R.id.loading);
    ProgressBar waitingbar = waitDialog
        .findViewById(R.id.waitingbar);

    FadingCircle fadingcircle = new FadingCircle();
    fadingcircle.setBounds(0, 0, 100, 100);
    fadingcircle.setColor(this.context.getResources().getColor(R.color.material_blue_500));

    DoubleBounce doublebounce = new DoubleBounce();
    doublebounce.setBounds(0, 0, 100, 100);
    doublebounce.setColor(this.context.getResources().getColor(R.color.material_blue_500));
    // The FadingCircle with fixed 100x100 bounds becomes the bar's spinner.
    waitingbar.setIndeterminateDrawable(fadingcircle);

    waitDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    waitDialog.setCanceledOnTouchOutside(false);
    // Returning false leaves every key, including back, to Dialog's default handling.
    waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
      }
    });
  }

  public void setText(String text) {
    // Null or empty text leaves the label's text and visibility as they were.
    if (!StringUtil.isEmpty(text)) {
      loading.setVisibility(View.VISIBLE);
      loading.setText(text);
    }
  }

  /**
   * 单位转换
   *
   * @param context c
   * @param dp d
   * @return p
   */
  public int pxFromDp(Context context, float dp) {
    // Truncates, e.g. 3dp at density 1.5 is 4.5, giving 4.
    return (int) (dp * context.getResources().getDisplayMetrics().density);
  }

  public void showWaitDialog() {
    isReShow=true;
    // Skips a second show while visible, and avoids showing on an activity that is finishing.
    if (!waitDialog.isShowing() && isShowDialog&&!mActivity.isFinishing()) {
      waitDialog.show();
    }
    isShowDialog = true;
  }

  public void dimissWaitDialog() {
    isReShow=false;
    if (waitDialog != null) {
      if (waitDialog.isShowing()) {
        waitDialog.dismiss();
      }
    }
  }

  /**
   * 点击弹框外面消失
   * */
  public void setnoTouchOutside() {
    // After this call, a tap outside the dialog cancels it.
    waitDialog.setCanceledOnTouchOutside(true);
  }
}
