/*
 * Binds the views of a SearchWrongDialog layout to the dialog's fields and routes clicks to its
 * onClick handlers, in the pattern ButterKnife generates. The constructor looks up each view by id
 * in source, checks its type and stores it on target. For clickable views it also keeps a private
 * reference and installs a debouncing listener. unbind reverses this: it clears the target fields,
 * detaches each listener it installed and drops target, so it can succeed only once per binding.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.dialog;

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

public class SearchWrongDialog_ViewBinding<T extends SearchWrongDialog> implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    protected T target;

    /**
     * Each clickable view is kept here as well as on target, because unbind nulls the target
     * fields first and still needs these references to detach the listeners.
     */
    private View tvSearchView;
    private View dateSureView;
    private View clearView;
    private View uploadTimeStartView;
    private View uploadTimeEndView;
    private View doTimeStartView;
    private View doTimeEndView;
    private View closeDialogView;

    /**
     * Sets listeners on views, so it must run on the main thread. Each lookup throws if the id is
     * missing from source or the view has the wrong type, naming the quoted field in the message.
     */
    @UiThread
    public SearchWrongDialog_ViewBinding(final T target, View source) {
        this.target = target;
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
        target.teacher_edit = Utils.findRequiredViewAsType(source, R.id.teacher_edit, "field 'teacher_edit'", AutoCompleteTextView.class);
        // view is reused for each clickable element: found untyped, then cast with castView, so
        // the same reference can be both stored and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // The debouncing listener drops further clicks on any debounced view until the main thread
        // has posted back its re-enable, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures target and passes on the clicked view, so one
                // onClick(View) handler receives which button was pressed.
                target.onClick(p0);
            }
        });
        // The date and time pickers are bound as plain fields with no listener; only dateSure
        // below gets a click handler.
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
        view = Utils.findRequiredView(source, R.id.date_sure, "field 'dateSure' and method 'onClick'");
        target.dateSure = Utils.castView(view, R.id.date_sure, "field 'dateSure'", TextView.class);
        dateSureView = view;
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
        // The four spinners are bound by this class without any listener.
        target.quizTypeSp = Utils.findRequiredViewAsType(source, R.id.quizType_sp, "field 'quizTypeSp'", Spinner.class);
        target.sourceSp = Utils.findRequiredViewAsType(source, R.id.source_sp, "field 'sourceSp'", Spinner.class);
        target.wrongTypeSp = Utils.findRequiredViewAsType(source, R.id.wrongType_sp, "field 'wrongTypeSp'", Spinner.class);
        target.inQuizSp = Utils.findRequiredViewAsType(source, R.id.inQuiz_sp, "field 'inQuizSp'", Spinner.class);
        target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument onClick overload of target, not onClick(View), so the
                // clear handler does not receive the clicked view.
                target.onClick();
            }
        });
        // The four time fields are EditTexts bound with click listeners, each forwarding the
        // clicked view to onClick(View).
        view = Utils.findRequiredView(source, R.id.uploadTime_start, "field 'uploadTimeStart' and method 'onClick'");
        target.uploadTimeStart = Utils.castView(view, R.id.uploadTime_start, "field 'uploadTimeStart'", EditText.class);
        uploadTimeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.uploadTime_end, "field 'uploadTimeEnd' and method 'onClick'");
        target.uploadTimeEnd = Utils.castView(view, R.id.uploadTime_end, "field 'uploadTimeEnd'", EditText.class);
        uploadTimeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.doTime_start, "field 'doTimeStart' and method 'onClick'");
        target.doTimeStart = Utils.castView(view, R.id.doTime_start, "field 'doTimeStart'", EditText.class);
        doTimeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.doTime_end, "field 'doTimeEnd' and method 'onClick'");
        target.doTimeEnd = Utils.castView(view, R.id.doTime_end, "field 'doTimeEnd'", EditText.class);
        doTimeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field is named container while the layout id is tree_ll; the lookup goes by id, so
        // renaming the id means updating this line.
        target.container = Utils.findRequiredViewAsType(source, R.id.tree_ll, "field 'container'", LinearLayout.class);
        // close_dialog has no target field, only a handler, so its view is kept solely in
        // closeDialogView for unbind to detach.
        view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onClick'");
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this implementation, or the fields and listeners
     * set up in the constructor stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call throws here instead of
        // reaching setOnClickListener on the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the dialog from holding its views once they are unbound.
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

        // Removing each listener breaks the link from the view to its anonymous listener, which
        // holds target; the saved view reference is then dropped too.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        dateSureView.setOnClickListener(null);
        dateSureView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        uploadTimeStartView.setOnClickListener(null);
        uploadTimeStartView = null;
        uploadTimeEndView.setOnClickListener(null);
        uploadTimeEndView = null;
        doTimeStartView.setOnClickListener(null);
        doTimeStartView = null;
        doTimeEndView.setOnClickListener(null);
        doTimeEndView = null;
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;

        // Cleared last, so the null check at the top marks the binding as spent only once
        // everything else has been released.
        this.target = null;
    }
}
