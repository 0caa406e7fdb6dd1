/*
 * Connects the views of a search dialog layout to fields of a SearchHomeworkDialog and routes
 * their clicks to its onClick method. The constructor looks up each view by id in the given root,
 * casts it to the declared widget type and stores it in the target. Clickable views get a listener
 * that forwards to the target, and each of these views is also kept in a private field so unbind
 * can detach it later. unbind reverses this: it nulls every target field, removes each listener
 * and drops its own references, so it must run exactly once after construction.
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

/**
 * The type bound lets one binder serve SearchHomeworkDialog or any subclass; implementing Unbinder
 * gives the owner a single call to release everything.
 */
public class SearchHomeworkDialog_ViewBinding<T extends SearchHomeworkDialog> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as meaning the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * Only views that received a click listener are held here, so unbind can reach them; views
     * bound only to a target field are not stored.
     */
    private View view2131296506;
    private View view2131296461;
    private View view2131296453;
    private View view2131296451;
    private View view2131296650;
    private View view2131296648;
    private View view2131297120;

    @UiThread
    public SearchHomeworkDialog_ViewBinding(final T target, View source) {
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
        // This view needs both a field and a listener, so it is found once as a plain View, cast
        // for the field, and the same instance is reused for the listener and the private field.
        view = Utils.findRequiredView(source, R.id.classDate_start, "field 'classDateStart_edit' and method 'onClick'");
        target.classDateStart_edit = Utils.castView(view, R.id.classDate_start, "field 'classDateStart_edit'", EditText.class);
        view2131296453 = view;
        // The debouncing listener ignores a second tap that arrives before the first one has been
        // handled, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener in this constructor calls the same target.onClick, which must
                // tell the sources apart by the clicked view.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.classDate_end, "field 'classDateEnd_edit' and method 'onClick'");
        target.classDateEnd_edit = Utils.castView(view, R.id.classDate_end, "field 'classDateEnd_edit'", EditText.class);
        view2131296451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.classDateLl = Utils.findRequiredViewAsType(source, R.id.classDate_ll, "field 'classDateLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.hwTime_start, "field 'hwTimeStart_edit' and method 'onClick'");
        target.hwTimeStart_edit = Utils.castView(view, R.id.hwTime_start, "field 'hwTimeStart_edit'", EditText.class);
        view2131296650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.hwTime_end, "field 'hwTimeEnd_edit' and method 'onClick'");
        target.hwTimeEnd_edit = Utils.castView(view, R.id.hwTime_end, "field 'hwTimeEnd_edit'", EditText.class);
        view2131296648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.hwTimeLl = Utils.findRequiredViewAsType(source, R.id.hwTime_ll, "field 'hwTimeLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view2131297120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The date and time pickers are bound only as fields; their values are read by the target,
        // not through listeners here.
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
        view = Utils.findRequiredView(source, R.id.date_sure, "field 'dateSure' and method 'onClick'");
        target.dateSure = Utils.castView(view, R.id.date_sure, "field 'dateSure'", TextView.class);
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.dateLl = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'dateLl'", LinearLayout.class);
        target.classRg = Utils.findRequiredViewAsType(source, R.id.class_rg, "field 'classRg'", RadioGroup.class);
        target.gradeLl = Utils.findRequiredViewAsType(source, R.id.grade_ll, "field 'gradeLl'", LinearLayout.class);
        // close_dialog has a listener but no target field, so its description names only the
        // method, and unbind removes its listener without nulling any field for it.
        view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onClick'");
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version so the shared fields and listeners
     * are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because the last step of the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.yuwen = null;
        target.yingyu = null;
        target.shuxue = null;
        target.huaxue = null;
        target.shengwu = null;
        target.wuli = null;
        target.lishi = null;
        target.zhengzhi = null;
        target.dili = null;
        target.classDateStart_edit = null;
        target.classDateEnd_edit = null;
        target.classDateLl = null;
        target.hwTimeStart_edit = null;
        target.hwTimeEnd_edit = null;
        target.hwTimeLl = null;
        target.tvSearch = null;
        target.datePicker = null;
        target.timePicker = null;
        target.dateSure = null;
        target.dateLl = null;
        target.classRg = null;
        target.gradeLl = null;

        // The anonymous listeners capture target, so removing them stops views that outlive the
        // binding from keeping the dialog reachable.
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296451.setOnClickListener(null);
        view2131296451 = null;
        view2131296650.setOnClickListener(null);
        view2131296650 = null;
        view2131296648.setOnClickListener(null);
        view2131296648 = null;
        view2131297120.setOnClickListener(null);
        view2131297120 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;

        // Cleared last, after every other reference, so that the null check above only ever sees
        // null once the release has finished.
        this.target = null;
    }
}
