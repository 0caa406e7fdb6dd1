/*
 * Collects a course evaluation in a non-cancelable dialog: five radio groups, two rating bars and
 * a summary text. newInstance stores the course id in the arguments, and onCreateView reads it
 * back, styles the window and clears the stored lesson list entities. Submit builds a map of the
 * chosen answers and passes it with the summary to the presenter. startActivity(isTest) closes the
 * lesson screens, opens either the lesson test for this course or the curriculum screen, notifies
 * onSureClick and dismisses. mSureHandled keeps that dismissal from also reporting onCancelClick.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseDialogFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.EvaluateContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.CurriculumActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.LessonTestActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class EvaluateFragment1 extends BaseDialogFragment<EvaluateContract.Presenter> implements EvaluateContract.View {

    @BindView(R.id.classroom_summary_edit)
    EditText classroomSummaryEdit;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.very_full)
    RadioButton veryFull;
    @BindView(R.id.full)
    RadioButton full;
    @BindView(R.id.commonly)
    RadioButton commonly;
    @BindView(R.id.inadequate)
    RadioButton inadequate;
    @BindView(R.id.very_inadequate)
    RadioButton veryInadequate;
    @BindView(R.id.hard)
    RadioButton hard;
    @BindView(R.id.too_difficult)
    RadioButton tooDifficult;
    @BindView(R.id.secondary)
    RadioButton secondary;
    @BindView(R.id.relatively_simple)
    RadioButton relativelySimple;
    @BindView(R.id.simple)
    RadioButton simple;
    @BindView(R.id.good)
    RadioButton good;
    @BindView(R.id.ordinary)
    RadioButton ordinary;
    @BindView(R.id.difference)
    RadioButton difference;
    @BindView(R.id.after_understand_ratingBar)
    RatingBar afterUnderstandRatingBar;
    @BindView(R.id.score_ratingBar)
    RatingBar scoreRatingBar;
    @BindView(R.id.fluent)
    RadioButton fluent;
    @BindView(R.id.carlton)
    RadioButton carlton;
    @BindView(R.id.unavailable)
    RadioButton unavailable;
    @BindView(R.id.clear)
    RadioButton clear;
    @BindView(R.id.clutch)
    RadioButton clutch;
    @BindView(R.id.noise)
    RadioButton noise;
    @BindView(R.id.audio_unavailable)
    RadioButton audioUnavailable;
    EvaluateContract.Presenter presenter;

    @BindView(R.id.evaluate_rg)
    RadioGroup evaluateRg;
    @BindView(R.id.teaching_difficulty_rg)
    RadioGroup teachingDifficultyRg;
    @BindView(R.id.video_quality_rg)
    RadioGroup videoQualityRg;
    @BindView(R.id.audio_quality_rg)
    RadioGroup audioQualityRg;
    @BindView(R.id.environment_rg)
    RadioGroup environmentRg;
    View view;
    /**
     * Read from the arguments in onCreateView; it stays 0 when no arguments were set, and is
     * forwarded to LessonTestActivity after evaluation.
     */
    private int mCourseId;
    /**
     * Optional; every use checks it for null.
     */
    private onDialogClickListener mListener;
    /**
     * Set only in startActivity, just before dismiss; onDismiss reads it to decide whether to
     * report a cancel.
     */
    private boolean mSureHandled;

    /**
     * The id travels in the argument Bundle under "courseId", which Android restores when the
     * fragment is recreated, unlike a constructor parameter.
     */
    public static EvaluateFragment1 newInstance(int courseId) {
        EvaluateFragment1 fragment = new EvaluateFragment1();
        Bundle bundle = new Bundle();
        KLog.e("dev==courseId=newInstance=" + courseId);
        bundle.putInt("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sized in onResume, when the dialog window exists: 300 px narrower and 80 px shorter than
        // the screen, e.g. a 1920 by 1200 screen gives a 1620 by 1120 dialog.
        getDialog().getWindow().setLayout(Utils.getScreenWidth(getActivity()) - 300, Utils.getScreenHeight(getActivity()) - 80);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            mCourseId = bundle.getInt("courseId");
            KLog.e("dev==courseId=onCreateView=" + mCourseId);
        }
        view = inflater.inflate(R.layout.fragment_evaluate1, container, false);
        // requestWindowFeature only takes effect before the dialog's content is set, which the
        // dialog fragment does after onCreateView returns.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_shape_corner_white_25);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        setCancelable(false);
        // Every stored lesson list entity is removed each time the view is created, before any
        // answer is given.
        LessonListEntityService.deleteAll();
        return view;
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Only answered radio groups add a key, so any of the five radio keys can be absent; the
        // two rating keys are always present.
        Map<String, String> hashMap = new HashMap<String, String>();
        // -1 means no button in the group is checked, so that question is left out of the map.
        if (evaluateRg.getCheckedRadioButtonId() != -1) {
            // The stored answer is the button's visible label, not its id, so editing the layout
            // text changes the submitted value.
            RadioButton rb1 = view.findViewById(evaluateRg.getCheckedRadioButtonId());
            hashMap.put("evaluatePrepare", rb1.getText().toString());
        }

        if (teachingDifficultyRg.getCheckedRadioButtonId() != -1) {
            RadioButton rb2 = view.findViewById(teachingDifficultyRg.getCheckedRadioButtonId());
            hashMap.put("lessionDifficult", rb2.getText().toString());
        }

        // Ratings are floats turned into text by concatenation, e.g. three and a half stars
        // becomes "3.5".
        hashMap.put("afterIntelligibility", afterUnderstandRatingBar.getRating() + "");
        hashMap.put("ClassScore", scoreRatingBar.getRating() + "");

        if (videoQualityRg.getCheckedRadioButtonId() != -1) {
            RadioButton rb3 = view.findViewById(videoQualityRg.getCheckedRadioButtonId());
            hashMap.put("videoFluency", rb3.getText().toString());
        }

        if (audioQualityRg.getCheckedRadioButtonId() != -1) {
            RadioButton rb4 = view.findViewById(audioQualityRg.getCheckedRadioButtonId());
            hashMap.put("audioFluency", rb4.getText().toString());
        }

        if (environmentRg.getCheckedRadioButtonId() != -1) {
            RadioButton rb5 = view.findViewById(environmentRg.getCheckedRadioButtonId());
            hashMap.put("teachingEnv", rb5.getText().toString());
        }

        // The third argument is always null here. onClick does not dismiss; closing happens in
        // startActivity.
        presenter.onclicke(hashMap, classroomSummaryEdit.getText().toString(), null);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skipped once startActivity has set mSureHandled, so a completed evaluation reports only
        // onSureClick.
        if (mListener != null && !mSureHandled) {
            mListener.onCancelClick();
        }
    }

    @Override
    public void showToast(String msg) {
        // Uses the application context, so showing the message does not need the fragment's
        // activity.
        Toast.makeText(TbApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(boolean isTest) {
        // Both lesson screens are finished if present before the next screen starts, so neither
        // stays on the back stack behind it.
        if (AppManager.getAppManager().isActivityExist(LessonTestActivity.class)) {
            AppManager.getAppManager().finishActivity(LessonTestActivity.class);
        }
        if (AppManager.getAppManager().isActivityExist(LessonActivity.class)) {
            KLog.e("dev==destroy=lessonActivity");
            AppManager.getAppManager().finishActivity(LessonActivity.class);
        }
        KLog.e("dev===评价后mCourseId=" + mCourseId);
        if (isTest) {
            Intent intent = new Intent(TbApplication.getInstance(), LessonTestActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the intent starts from the application
            // context, not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Carries mCourseId, which is 0 if the fragment was created without arguments.
            intent.putExtra("courseId", mCourseId);
            TbApplication.getInstance().startActivity(intent);
        } else {
            Intent intent = new Intent(TbApplication.getInstance(), CurriculumActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TbApplication.getInstance().startActivity(intent);
        }
        // The listener gets onSureClick; the dismiss that follows sends no onCancelClick.
        mSureHandled = true;
        if (mListener != null) {
            mListener.onSureClick();
        }
        dismiss();
    }

    public void setDialogClickListener(onDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setPresenter(EvaluateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means added to an activity; after removal the presenter's view calls can be told
        // apart by this returning false.
        return isAdded();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Same two callbacks as EvaluateFragment's listener, but a separate nested type, so a host
     * needs the matching one.
     */
    public interface onDialogClickListener {
        void onSureClick();

        void onCancelClick();
    }
}
