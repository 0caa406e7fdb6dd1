/*
 * Connects UpLoadActivity's layout to its fields: each required view is looked up in source and
 * assigned to the matching field. The add-photo and confirm views also get listeners that forward
 * clicks to onViewClicked through DebouncingOnClickListener, which drops rapid repeat clicks.
 * Those two views are kept so that unbind can remove their listeners. unbind nulls every field and
 * may be called only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class UpLoadActivity_ViewBinding<T extends UpLoadActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their click listeners.
   */
  private View view2131296683;

  private View view2131297151;

  @UiThread
  public UpLoadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layIVs = Utils.findRequiredViewAsType(source, R.id.layIVs, "field 'layIVs'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", HorizontalScrollView.class);
    // One lookup serves as both the ivAddPhoto field and the click source, so its listener and the
    // field refer to the same view.
    view = Utils.findRequiredView(source, R.id.ivAddPhoto, "field 'ivAddPhoto' and method 'onViewClicked'");
    target.ivAddPhoto = Utils.castView(view, R.id.ivAddPhoto, "field 'ivAddPhoto'", TextView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vComfirm, "field 'vComfirm' and method 'onViewClicked'");
    target.vComfirm = Utils.castView(view, R.id.vComfirm, "field 'vComfirm'", Button.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.relaLayout = Utils.findRequiredViewAsType(source, R.id.relaLayout, "field 'relaLayout'", LinearLayout.class);
    target.vShade = Utils.findRequiredView(source, R.id.vShade, "field 'vShade'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layIVs = null;
    target.sv = null;
    target.ivAddPhoto = null;
    target.tip = null;
    target.llChoose = null;
    target.vComfirm = null;
    target.relaLayout = null;
    target.vShade = null;
    target.radioGroup = null;

    // Listeners are removed so the views no longer call back into an activity whose fields are
    // null.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;

    this.target = null;
  }
}
