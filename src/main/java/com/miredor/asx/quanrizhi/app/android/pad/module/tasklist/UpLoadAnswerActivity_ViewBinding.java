/*
 * Assigns the eight view fields of the upload screen and routes clicks on the add-photo and
 * confirm views to onViewClicked. Every lookup is required, so a missing id or a view of another
 * type makes binding fail in the constructor. vShade is bound as a plain View with no cast. unbind
 * nulls all fields, detaches both click listeners and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class UpLoadAnswerActivity_ViewBinding<T extends UpLoadAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners from the two clickable views.
   */
  private View view2131296683;

  private View view2131297151;

  @UiThread
  public UpLoadAnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layIVs = Utils.findRequiredViewAsType(source, R.id.layIVs, "field 'layIVs'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ivAddPhoto, "field 'ivAddPhoto' and method 'onViewClicked'");
    target.ivAddPhoto = Utils.castView(view, R.id.ivAddPhoto, "field 'ivAddPhoto'", TextView.class);
    view2131296683 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap does not open
    // the gallery or start the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vComfirm, "field 'vComfirm' and method 'onViewClicked'");
    target.vComfirm = Utils.castView(view, R.id.vComfirm, "field 'vComfirm'", Button.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relaLayout = Utils.findRequiredViewAsType(source, R.id.relaLayout, "field 'relaLayout'", LinearLayout.class);
    target.vShade = Utils.findRequiredView(source, R.id.vShade, "field 'vShade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layIVs = null;
    target.sv = null;
    target.ivAddPhoto = null;
    target.tip = null;
    target.llChoose = null;
    target.vComfirm = null;
    target.relaLayout = null;
    target.vShade = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // released activity.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;

    this.target = null;
  }
}
