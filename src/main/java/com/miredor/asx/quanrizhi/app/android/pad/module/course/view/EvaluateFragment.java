/*
 * Shows a non-cancelable evaluation dialog with rating bars, text fields and a submit button, all
 * bound through ButterKnife when the view is created. A host registers an onDialogClickListener.
 * Pressing submit notifies onSureClick and then dismisses, and every dismissal, including that
 * one, notifies onCancelClick. The presenter is stored through setPresenter. showToast clears the
 * cached course id before it shows its message.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseDialogFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.EvaluateContract;

public class EvaluateFragment extends BaseDialogFragment<EvaluateContract.Presenter> implements EvaluateContract.View {
    EvaluateContract.Presenter presenter;
    @BindView(R.id.understand_ratingBar)
    RatingBar understandRatingBar;
    @BindView(R.id.efficiency_ratingBar)
    RatingBar efficiencyRatingBar;
    @BindView(R.id.front_mood_ratingBar)
    RatingBar frontMoodRatingBar;
    @BindView(R.id.front_mood_edit)
    EditText frontMoodEdit;
    @BindView(R.id.after_mood_ratingBar)
    RatingBar afterMoodRatingBar;
    @BindView(R.id.after_mood_edit)
    EditText afterMoodEdit;
    @BindView(R.id.classroom_summary_edit)
    EditText classroomSummaryEdit;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Optional; each callback checks it for null, so a dialog with no listener still submits and
     * dismisses.
     */
    private onDialogClickListener mListener;

    public static EvaluateFragment newInstance() {
        EvaluateFragment fragment = new EvaluateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_evaluate, container, false);
        // Binding has to follow inflation because every bound field and the submit handler are
        // looked up inside rootView.
        ButterKnife.bind(this, rootView);
        // Back press and outside touches cannot close the dialog, so it closes through submit or a
        // dismiss call.
        setCancelable(false);
        return rootView;
    }

    @OnClick(R.id.submit)
    public void onClick() {
        if (mListener != null) {
            mListener.onSureClick();
        }
        // dismiss() leads to onDismiss, so one press gives the listener onSureClick followed by
        // onCancelClick.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onCancelClick();
        }
    }

    @Override
    public void showToast(String msg) {
        // The shared course id in Cache is reset before the message appears, whatever the message
        // is.
        Cache.courseId = null;
        Toast.makeText(TbApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void startActivity(boolean isTest) {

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
        // Active means added to an activity; once the fragment is removed this returns false.
        return isAdded();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public interface onDialogClickListener {
        void onSureClick();

        void onCancelClick();
    }
}
