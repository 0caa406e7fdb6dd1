/*
 * Connects EvaluateFragment1's annotated fields to views in its inflated layout and wires the
 * submit button to onClick, then undoes all of it on unbind. The constructor, run on the UI thread
 * when the fragment calls ButterKnife.bind, looks up each field by resource id and fails if a view
 * is missing or of the wrong type. It keeps the submit view so its click listener can be removed
 * later. unbind nulls every field and that stored view, and can run only once, after which the
 * binding no longer refers to the fragment.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class EvaluateFragment1_ViewBinding<T extends EvaluateFragment1> implements Unbinder {
    /**
     * Fragment whose fields are filled; it becomes null in unbind, which is how a cleared binding
     * is recognised.
     */
    protected T target;

    /**
     * Submit view kept apart from target.submit so unbind can still detach the listener after that
     * field is nulled.
     */
    private View view2131297002;

    @UiThread
    public EvaluateFragment1_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class; the quoted text names the field in that error.
        target.classroomSummaryEdit = Utils.findRequiredViewAsType(source, R.id.classroom_summary_edit, "field 'classroomSummaryEdit'", EditText.class);
        // Looked up once as a plain View and then cast, so the same instance serves the field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view2131297002 = view;
        // DebouncingOnClickListener ignores taps that arrive too close together, limiting how
        // often a rapid double tap reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // Each radio button below must exist in fragment_evaluate1 with the matching class, or
        // binding throws before the dialog is shown.
        target.veryFull = Utils.findRequiredViewAsType(source, R.id.very_full, "field 'veryFull'", RadioButton.class);
        target.full = Utils.findRequiredViewAsType(source, R.id.full, "field 'full'", RadioButton.class);
        target.commonly = Utils.findRequiredViewAsType(source, R.id.commonly, "field 'commonly'", RadioButton.class);
        target.inadequate = Utils.findRequiredViewAsType(source, R.id.inadequate, "field 'inadequate'", RadioButton.class);
        target.veryInadequate = Utils.findRequiredViewAsType(source, R.id.very_inadequate, "field 'veryInadequate'", RadioButton.class);
        target.hard = Utils.findRequiredViewAsType(source, R.id.hard, "field 'hard'", RadioButton.class);
        target.tooDifficult = Utils.findRequiredViewAsType(source, R.id.too_difficult, "field 'tooDifficult'", RadioButton.class);
        target.secondary = Utils.findRequiredViewAsType(source, R.id.secondary, "field 'secondary'", RadioButton.class);
        target.relativelySimple = Utils.findRequiredViewAsType(source, R.id.relatively_simple, "field 'relativelySimple'", RadioButton.class);
        target.simple = Utils.findRequiredViewAsType(source, R.id.simple, "field 'simple'", RadioButton.class);
        target.afterUnderstandRatingBar = Utils.findRequiredViewAsType(source, R.id.after_understand_ratingBar, "field 'afterUnderstandRatingBar'", RatingBar.class);
        target.scoreRatingBar = Utils.findRequiredViewAsType(source, R.id.score_ratingBar, "field 'scoreRatingBar'", RatingBar.class);
        target.fluent = Utils.findRequiredViewAsType(source, R.id.fluent, "field 'fluent'", RadioButton.class);
        target.carlton = Utils.findRequiredViewAsType(source, R.id.carlton, "field 'carlton'", RadioButton.class);
        target.unavailable = Utils.findRequiredViewAsType(source, R.id.unavailable, "field 'unavailable'", RadioButton.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", RadioButton.class);
        target.clutch = Utils.findRequiredViewAsType(source, R.id.clutch, "field 'clutch'", RadioButton.class);
        target.noise = Utils.findRequiredViewAsType(source, R.id.noise, "field 'noise'", RadioButton.class);
        target.audioUnavailable = Utils.findRequiredViewAsType(source, R.id.audio_unavailable, "field 'audioUnavailable'", RadioButton.class);
        target.good = Utils.findRequiredViewAsType(source, R.id.good, "field 'good'", RadioButton.class);
        target.ordinary = Utils.findRequiredViewAsType(source, R.id.ordinary, "field 'ordinary'", RadioButton.class);
        target.difference = Utils.findRequiredViewAsType(source, R.id.difference, "field 'difference'", RadioButton.class);
        // These are the groups onClick reads checked buttons from, so their ids must match the
        // groups around the answer buttons.
        target.evaluateRg = Utils.findRequiredViewAsType(source, R.id.evaluate_rg, "field 'evaluateRg'", RadioGroup.class);
        target.teachingDifficultyRg = Utils.findRequiredViewAsType(source, R.id.teaching_difficulty_rg, "field 'teachingDifficultyRg'", RadioGroup.class);
        target.videoQualityRg = Utils.findRequiredViewAsType(source, R.id.video_quality_rg, "field 'videoQualityRg'", RadioGroup.class);
        target.audioQualityRg = Utils.findRequiredViewAsType(source, R.id.audio_quality_rg, "field 'audioQualityRg'", RadioGroup.class);
        target.environmentRg = Utils.findRequiredViewAsType(source, R.id.environment_rg, "field 'environmentRg'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment release the views of a destroyed layout.
        target.classroomSummaryEdit = null;
        target.submit = null;
        target.veryFull = null;
        target.full = null;
        target.commonly = null;
        target.inadequate = null;
        target.veryInadequate = null;
        target.hard = null;
        target.tooDifficult = null;
        target.secondary = null;
        target.relativelySimple = null;
        target.simple = null;
        target.afterUnderstandRatingBar = null;
        target.scoreRatingBar = null;
        target.fluent = null;
        target.carlton = null;
        target.unavailable = null;
        target.clear = null;
        target.clutch = null;
        target.noise = null;
        target.audioUnavailable = null;
        target.good = null;
        target.ordinary = null;
        target.difference = null;
        target.evaluateRg = null;
        target.teachingDifficultyRg = null;
        target.videoQualityRg = null;
        target.audioQualityRg = null;
        target.environmentRg = null;

        // Removing the listener drops the anonymous class, which refers back to target, from the
        // button.
        view2131297002.setOnClickListener(null);
        view2131297002 = null;

        // Cleared last; it is the value the guard at the start checks.
        this.target = null;
    }
}
