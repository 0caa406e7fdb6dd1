/*
 * Connects SearchStudyPlanDialog's annotated fields and click handler to the views of an inflated
 * layout, and disconnects them again. The constructor looks up each view by id in the given root,
 * checks its type and stores it in the dialog. The five clickable views also get a listener that
 * forwards to the dialog's onClick. unbind reverses all of this and may be called only once per
 * binding.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

/**
 * Holds the target only between construction and unbind.
 */
public class SearchStudyPlanDialog_ViewBinding<T extends SearchStudyPlanDialog> implements Unbinder {
    protected T target;

    /**
     * Clickable views kept for unbind, each matching one listener set in the constructor, so those
     * listeners can be removed later.
     */
    private View view2131296453;
    private View view2131296451;
    private View view2131297120;
    private View view2131296506;
    private View view2131296461;

    @UiThread
    public SearchStudyPlanDialog_ViewBinding(final T target, View source) {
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
        view = Utils.findRequiredView(source, R.id.classDate_start, "field 'classDateStart_edit' and method 'onClick'");
        target.classDateStart_edit = Utils.castView(view, R.id.classDate_start, "field 'classDateStart_edit'", EditText.class);
        view2131296453 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // clicks after the last one, so a double tap reaches onClick once. Each handler passes the
        // view along so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.classDate_end, "field 'classDateEnd_edit' and method 'onClick'");
        target.classDateEnd_edit = Utils.castView(view, R.id.classDate_end, "field 'classDateEnd_edit'", EditText.class);
        view2131296451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view2131297120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Pickers and panels are bound only as fields with no listener here; initDate in the
        // dialog sets the picker listeners itself.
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
        target.classDateLl = Utils.findRequiredViewAsType(source, R.id.classDate_ll, "field 'classDateLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onClick'");
        target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", ImageButton.class);
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because the first call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the dialog's references to the views.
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
        target.tvSearch = null;
        target.datePicker = null;
        target.timePicker = null;
        target.dateSure = null;
        target.dateLl = null;
        target.classDateLl = null;
        target.closeDialog = null;

        // Removing the listeners drops the views' references back to the dialog through the
        // forwarding listeners.
        view2131296453.setOnClickListener(null);
        view2131296453 = null;
        view2131296451.setOnClickListener(null);
        view2131296451 = null;
        view2131297120.setOnClickListener(null);
        view2131297120 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;

        // Marks this binding as used, which the check at the top enforces.
        this.target = null;
    }
}
