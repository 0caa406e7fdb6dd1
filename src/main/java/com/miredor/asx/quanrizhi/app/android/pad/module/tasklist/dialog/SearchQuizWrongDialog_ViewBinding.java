/*
 * Connects a SearchQuizWrongDialog to the views under a given root view and later releases them.
 * The constructor fills the dialog's check boxes, text fields, spinners, pickers and layouts from
 * the layout. It routes clicks on the search, date confirm, clear, four time edits and close views
 * to the dialog's onClick methods. Each clickable view is also kept in a private field here so
 * that unbind() can strip its listener. unbind() clears the dialog's fields, removes the eight
 * listeners and drops the dialog reference, so a binding can be released only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class SearchQuizWrongDialog_ViewBinding<T extends SearchQuizWrongDialog> implements Unbinder {
  /**
   * Dialog being bound; the null check in unbind() treats a null here as an already released
   * binding.
   */
  protected T target;

  /**
   * Holds the search view only for listener removal in unbind(); the other private View fields
   * play the same role for their own views.
   */
  private View view2131297120;

  private View view2131296506;

  private View view2131296457;

  private View view2131297142;

  private View view2131297141;

  private View view2131296524;

  private View view2131296523;

  /**
   * The close view is not stored on the dialog, so this field is unbind()'s only handle on it.
   */
  private View view2131296461;

  /**
   * Must run on the UI thread. Each required lookup throws, with the quoted field named in its
   * message, if source lacks the id or the view found there is of another widget type; one missing
   * view therefore stops the whole bind.
   */
  @UiThread
  public SearchQuizWrongDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These check boxes, like the later subject, feedback and count boxes, get no listener here,
    // so taps on them are not routed through this binding.
    target.middleSchool1 = Utils.findRequiredViewAsType(source, R.id.middle_school_1, "field 'middleSchool1'", CheckBox.class);
    target.middleSchool2 = Utils.findRequiredViewAsType(source, R.id.middle_school_2, "field 'middleSchool2'", CheckBox.class);
    target.middleSchool3 = Utils.findRequiredViewAsType(source, R.id.middle_school_3, "field 'middleSchool3'", CheckBox.class);
    target.highSchool1 = Utils.findRequiredViewAsType(source, R.id.high_school_1, "field 'highSchool1'", CheckBox.class);
    target.highSchool2 = Utils.findRequiredViewAsType(source, R.id.high_school_2, "field 'highSchool2'", CheckBox.class);
    target.highSchool3 = Utils.findRequiredViewAsType(source, R.id.high_school_3, "field 'highSchool3'", CheckBox.class);
    target.yuwen = Utils.findRequiredViewAsType(source, R.id.yuwen, "field 'yuwen'", CheckBox.class);
    target.yingyu = Utils.findRequiredViewAsType(source, R.id.yingyu, "field 'yingyu'", CheckBox.class);
    target.shuxue = Utils.findRequiredViewAsType(source, R.id.shuxue, "field 'shuxue'", CheckBox.class);
    target.huaxue = Utils.findRequiredViewAsType(source, R.id.huaxue, "field 'huaxue'", CheckBox.class);
    target.shengwu = Utils.findRequiredViewAsType(source, R.id.shengwu, "field 'shengwu'", CheckBox.class);
    target.wuli = Utils.findRequiredViewAsType(source, R.id.wuli, "field 'wuli'", CheckBox.class);
    target.lishi = Utils.findRequiredViewAsType(source, R.id.lishi, "field 'lishi'", CheckBox.class);
    target.zhengzhi = Utils.findRequiredViewAsType(source, R.id.zhengzhi, "field 'zhengzhi'", CheckBox.class);
    target.dili = Utils.findRequiredViewAsType(source, R.id.dili, "field 'dili'", CheckBox.class);
    // The field is typed as AutoCompleteTextView, so the teacher_edit view in the layout must be
    // one or a subclass of it.
    target.teacher_edit = Utils.findRequiredViewAsType(source, R.id.teacher_edit, "field 'teacher_edit'", AutoCompleteTextView.class);
    // Clickable views are found untyped so the one View can both be cast into the dialog field and
    // kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131297120 = view;
    // The debouncing listener ignores taps arriving before it re-arms, so rapid taps reach onClick
    // once; passing the tapped view lets one onClick(View) tell the buttons apart.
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
    target.feedbackRed = Utils.findRequiredViewAsType(source, R.id.feedback_red, "field 'feedbackRed'", CheckBox.class);
    target.feedbackYellow = Utils.findRequiredViewAsType(source, R.id.feedback_yellow, "field 'feedbackYellow'", CheckBox.class);
    target.feedbackGreem = Utils.findRequiredViewAsType(source, R.id.feedback_greem, "field 'feedbackGreem'", CheckBox.class);
    target.wrongNum1 = Utils.findRequiredViewAsType(source, R.id.wrongNum_1, "field 'wrongNum1'", CheckBox.class);
    target.wrongNum2 = Utils.findRequiredViewAsType(source, R.id.wrongNum_2, "field 'wrongNum2'", CheckBox.class);
    target.wrongNum3 = Utils.findRequiredViewAsType(source, R.id.wrongNum_3, "field 'wrongNum3'", CheckBox.class);
    target.wrongNum4 = Utils.findRequiredViewAsType(source, R.id.wrongNum_4, "field 'wrongNum4'", CheckBox.class);
    target.wrongNum5 = Utils.findRequiredViewAsType(source, R.id.wrongNum_5, "field 'wrongNum5'", CheckBox.class);
    target.wrongNumMore = Utils.findRequiredViewAsType(source, R.id.wrongNum_more, "field 'wrongNumMore'", CheckBox.class);
    // Four spinners are bound with no listener here; any selection handling is left to the dialog
    // itself.
    target.quizTypeSp = Utils.findRequiredViewAsType(source, R.id.quizType_sp, "field 'quizTypeSp'", Spinner.class);
    target.sourceSp = Utils.findRequiredViewAsType(source, R.id.source_sp, "field 'sourceSp'", Spinner.class);
    target.wrongTypeSp = Utils.findRequiredViewAsType(source, R.id.wrongType_sp, "field 'wrongTypeSp'", Spinner.class);
    target.inQuizSp = Utils.findRequiredViewAsType(source, R.id.inQuiz_sp, "field 'inQuizSp'", Spinner.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, this one calls the no-argument onClick, so the handler for
        // the clear view receives no View.
        target.onClick();
      }
    });
    // The four time edits all forward to onClick(View), so the passed view is the only thing that
    // distinguishes upload start, upload end, do start and do end.
    view = Utils.findRequiredView(source, R.id.uploadTime_start, "field 'uploadTimeStart' and method 'onClick'");
    target.uploadTimeStart = Utils.castView(view, R.id.uploadTime_start, "field 'uploadTimeStart'", EditText.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadTime_end, "field 'uploadTimeEnd' and method 'onClick'");
    target.uploadTimeEnd = Utils.castView(view, R.id.uploadTime_end, "field 'uploadTimeEnd'", EditText.class);
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doTime_start, "field 'doTimeStart' and method 'onClick'");
    target.doTimeStart = Utils.castView(view, R.id.doTime_start, "field 'doTimeStart'", EditText.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doTime_end, "field 'doTimeEnd' and method 'onClick'");
    target.doTimeEnd = Utils.castView(view, R.id.doTime_end, "field 'doTimeEnd'", EditText.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field name and layout id differ here: container is filled from the tree_ll view.
    target.container = Utils.findRequiredViewAsType(source, R.id.tree_ll, "field 'container'", LinearLayout.class);
    // Only a listener is bound; the dialog gets no field for this view.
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
    // Reached on a second call, since the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the dialog no longer reaches the old
    // view tree; a field added to the constructor needs a matching line in this list.
    target.middleSchool1 = null;
    target.middleSchool2 = null;
    target.middleSchool3 = null;
    target.highSchool1 = null;
    target.highSchool2 = null;
    target.highSchool3 = null;
    target.yuwen = null;
    target.yingyu = null;
    target.shuxue = null;
    target.huaxue = null;
    target.shengwu = null;
    target.wuli = null;
    target.lishi = null;
    target.zhengzhi = null;
    target.dili = null;
    target.teacher_edit = null;
    target.tvSearch = null;
    target.datePicker = null;
    target.timePicker = null;
    target.dateSure = null;
    target.dateLl = null;
    target.feedbackRed = null;
    target.feedbackYellow = null;
    target.feedbackGreem = null;
    target.wrongNum1 = null;
    target.wrongNum2 = null;
    target.wrongNum3 = null;
    target.wrongNum4 = null;
    target.wrongNum5 = null;
    target.wrongNumMore = null;
    target.quizTypeSp = null;
    target.sourceSp = null;
    target.wrongTypeSp = null;
    target.inQuizSp = null;
    target.tags = null;
    target.clear = null;
    target.uploadTimeStart = null;
    target.uploadTimeEnd = null;
    target.doTimeStart = null;
    target.doTimeEnd = null;
    target.container = null;

    // Each anonymous listener captures target, so the views would keep the dialog reachable unless
    // their listeners are removed as well.
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;

    // Set last, so the guard above rejects any later call, and a failure in the steps above leaves
    // the binding still marked as bound.
    this.target = null;
  }
}
