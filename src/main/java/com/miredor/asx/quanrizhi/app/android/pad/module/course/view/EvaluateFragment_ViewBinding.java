/*
 * Binds EvaluateFragment's rating bars, text fields and submit button from the inflated layout and
 * routes submit clicks to onClick through a debouncing listener. The constructor fills every field
 * before any of them is used, throwing if an id is missing or has the wrong view class. unbind
 * reverses each assignment, detaches the click listener and nulls the target, so it can run only
 * once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class EvaluateFragment_ViewBinding<T extends EvaluateFragment> implements Unbinder {
    protected T target;

    /**
     * Submit view kept separately so unbind can detach its listener after target.submit has been
     * nulled.
     */
    private View view2131297002;

    @UiThread
    public EvaluateFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.understandRatingBar = Utils.findRequiredViewAsType(source, R.id.understand_ratingBar, "field 'understandRatingBar'", RatingBar.class);
        target.efficiencyRatingBar = Utils.findRequiredViewAsType(source, R.id.efficiency_ratingBar, "field 'efficiencyRatingBar'", RatingBar.class);
        target.frontMoodRatingBar = Utils.findRequiredViewAsType(source, R.id.front_mood_ratingBar, "field 'frontMoodRatingBar'", RatingBar.class);
        target.frontMoodEdit = Utils.findRequiredViewAsType(source, R.id.front_mood_edit, "field 'frontMoodEdit'", EditText.class);
        target.afterMoodRatingBar = Utils.findRequiredViewAsType(source, R.id.after_mood_ratingBar, "field 'afterMoodRatingBar'", RatingBar.class);
        target.afterMoodEdit = Utils.findRequiredViewAsType(source, R.id.after_mood_edit, "field 'afterMoodEdit'", EditText.class);
        target.classroomSummaryEdit = Utils.findRequiredViewAsType(source, R.id.classroom_summary_edit, "field 'classroomSummaryEdit'", EditText.class);
        // Looked up once and cast, so the field and the listener share one view instance.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view2131297002 = view;
        // Debounced, so rapid repeated taps on submit reach onClick less often.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.understandRatingBar = null;
        target.efficiencyRatingBar = null;
        target.frontMoodRatingBar = null;
        target.frontMoodEdit = null;
        target.afterMoodRatingBar = null;
        target.afterMoodEdit = null;
        target.classroomSummaryEdit = null;
        target.submit = null;

        // Detaching the listener drops the anonymous class that holds target.
        view2131297002.setOnClickListener(null);
        view2131297002 = null;

        this.target = null;
    }
}
