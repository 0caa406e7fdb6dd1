/*
 * Connects a SearchPaperListDialog to the views under a given root view and later releases them.
 * The constructor looks up each required view and stores it in the dialog's fields. It routes
 * clicks on the two date edits, the search text, the date confirm text and the close view to the
 * dialog's onClick(View). unbind() reverses that: it clears the dialog's fields, detaches the five
 * listeners and drops its own reference, so a binding can be released only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class SearchPaperListDialog_ViewBinding<T extends SearchPaperListDialog> implements Unbinder {
  /**
   * Dialog being bound; set by the constructor and cleared by unbind(), whose null check depends
   * on it.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener set on this view; the other private View
   * fields serve the same purpose for their own views.
   */
  private View view2131296505;

  private View view2131296501;

  private View view2131297120;

  private View view2131296506;

  /**
   * The close view has no field on the dialog, so this reference is unbind()'s only way to reach
   * it.
   */
  private View view2131296461;

  /**
   * Must run on the UI thread. Each lookup throws, naming the quoted field in its message, if the
   * layout under source lacks that id or holds another widget type there; one missing view stops
   * the whole bind.
   */
  @UiThread
  public SearchPaperListDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.yuwen = Utils.findRequiredViewAsType(source, R.id.yuwen, "field 'yuwen'", CheckBox.class);
    target.yingyu = Utils.findRequiredViewAsType(source, R.id.yingyu, "field 'yingyu'", CheckBox.class);
    target.shuxue = Utils.findRequiredViewAsType(source, R.id.shuxue, "field 'shuxue'", CheckBox.class);
    target.huaxue = Utils.findRequiredViewAsType(source, R.id.huaxue, "field 'huaxue'", CheckBox.class);
    target.shengwu = Utils.findRequiredViewAsType(source, R.id.shengwu, "field 'shengwu'", CheckBox.class);
    target.wuli = Utils.findRequiredViewAsType(source, R.id.wuli, "field 'wuli'", CheckBox.class);
    target.lishi = Utils.findRequiredViewAsType(source, R.id.lishi, "field 'lishi'", CheckBox.class);
    target.zhengzhi = Utils.findRequiredViewAsType(source, R.id.zhengzhi, "field 'zhengzhi'", CheckBox.class);
    target.dili = Utils.findRequiredViewAsType(source, R.id.dili, "field 'dili'", CheckBox.class);
    // Clickable views are found untyped first so the same View can be cast into the dialog field
    // and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.date_start, "field 'dateStart_edit' and method 'onClick'");
    target.dateStart_edit = Utils.castView(view, R.id.date_start, "field 'dateStart_edit'", EditText.class);
    view2131296505 = view;
    // The debouncing listener drops taps that arrive before it re-arms, so a quick double tap
    // reaches onClick once; each listener forwards the tapped view, which is how one onClick(View)
    // tells the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_end, "field 'dateEnd_edit' and method 'onClick'");
    target.dateEnd_edit = Utils.castView(view, R.id.date_end, "field 'dateEnd_edit'", EditText.class);
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paperDateLl = Utils.findRequiredViewAsType(source, R.id.paperDate_ll, "field 'paperDateLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.date_sure, "field 'dateSure' and method 'onClick'");
    target.dateSure = Utils.castView(view, R.id.date_sure, "field 'dateSure'", TextView.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateLl = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'dateLl'", LinearLayout.class);
    target.classRg = Utils.findRequiredViewAsType(source, R.id.class_rg, "field 'classRg'", RadioGroup.class);
    target.gradeLl = Utils.findRequiredViewAsType(source, R.id.grade_ll, "field 'gradeLl'", LinearLayout.class);
    // Only a listener is bound here; no dialog field receives this view.
    view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onClick'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind() must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the old view tree be collected even if the dialog object outlives
    // it.
    target.yuwen = null;
    target.yingyu = null;
    target.shuxue = null;
    target.huaxue = null;
    target.shengwu = null;
    target.wuli = null;
    target.lishi = null;
    target.zhengzhi = null;
    target.dili = null;
    target.dateStart_edit = null;
    target.dateEnd_edit = null;
    target.paperDateLl = null;
    target.tvSearch = null;
    target.datePicker = null;
    target.timePicker = null;
    target.dateSure = null;
    target.dateLl = null;
    target.classRg = null;
    target.gradeLl = null;

    // Each anonymous listener captures the final target, so unless the listeners are removed the
    // views would keep the dialog reachable.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
