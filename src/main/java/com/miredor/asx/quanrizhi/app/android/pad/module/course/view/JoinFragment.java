/*
 * Shows a non-cancelable confirmation dialog with a tip and two buttons, and also acts as the view
 * side of JoinContract by launching the lesson screen the presenter asks for. Callers set texts
 * through the chaining setters before show. The values stay in fields until onCreateView builds
 * the views. Clicks go to an optional onDialogClickListener, and mClickHandled links the buttons
 * to onDismiss so that a dismissal counts as a cancel only when no button was pressed. The type
 * given to newInstance picks the activity in the four-argument startActivity.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseDialogFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.JoinContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.LessonTestActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;

public class JoinFragment extends BaseDialogFragment<JoinContract.Presenter> implements JoinContract.View {

    /**
     * Lesson type read from the arguments: 2 selects the test activity in startActivity, and any
     * other value selects the normal lesson activity. It stays 0 when no arguments are set.
     */
    private int mType;
    TextView mTvSure;
    TextView mTvCancel;
    private View mView;
    /**
     * Default tip and button captions. The setters overwrite them, and initView copies them into
     * the views.
     */
    private String content = "您确认执行此操作吗？";
    private String mSureStr ="马上加入" ;
    private String mCancelStr = "暂不加入";
    private TextView mTipTv;
    private onDialogClickListener mListener;
    /**
     * Set by either button before its listener runs, and reset to false in initView each time the
     * view is built.
     */
    private boolean mClickHandled;

    /**
     * The type goes into the arguments bundle rather than a field, so the framework keeps it when
     * it recreates the fragment.
     */
    public static JoinFragment newInstance(int type) {
        JoinFragment fragment = new JoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("lessonType", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key gives type 1, which takes the normal lesson path.
            mType = bundle.getInt("lessonType", 1);
        }
        mView = inflater.inflate(R.layout.fragment_join, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_shape_corner_white_25);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // cancel button or an outside dismiss call.
        setCancelable(false);
        initView();
        return mView;
    }

    private void initView() {
        mTvSure = mView.findViewById(R.id.tv_sure);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTipTv = mView.findViewById(R.id.join_fragment_tip_tv);
        mClickHandled = false;

        // An empty tip keeps whatever text the layout already shows.
        if (!StringUtil.isEmpty(content))
            mTipTv.setText(content);

        mTvSure.setText(mSureStr);
        mTvCancel.setText(mCancelStr);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener runs, so a dismiss from inside onSureClick
                // does not also fire onCancelClick. This button does not dismiss the dialog
                // itself.
                mClickHandled = true;
                if(mListener!=null){
                    mListener.onSureClick();
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is reported once: the flag is set before dismiss, so onDismiss skips its
                // own onCancelClick call.
                mClickHandled = true;
                if(mListener!=null){
                    mListener.onCancelClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Can be called before or after the view exists, because the value is always stored and the
     * TextView is updated only once initView has found it. The two tip setters below follow the
     * same rule.
     */
    public JoinFragment setContent(String tipText){
        this.content = tipText;
        if (mTipTv != null)
            mTipTv.setText(content);

        return this;
    }
    public JoinFragment setSureTip(String sureTip){
        this.mSureStr = sureTip;
        if (mTvSure != null)
            mTvSure.setText(mSureStr);

        return this;
    }
    public JoinFragment setCancelTip(String cancelTip){
        this.mCancelStr = cancelTip;
        if (mTvCancel != null)
            mTvCancel.setText(mCancelStr);

        return this;
    }
    /**
     * An open LessonActivity reported by AppManager is finished before a new one starts.
     * FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context, not
     * an activity. The courseId goes in as a long extra here.
     */
    @Override
    public void startActivity(Integer courseId, Integer segmentType, String subject) {
        if (AppManager.getAppManager().isActivityExist(LessonActivity.class)) {
            AppManager.getAppManager().finishActivity(LessonActivity.class);
        }
        Intent intent = new Intent(TbApplication.getInstance(), LessonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("courseId", (long) courseId);
        intent.putExtra("segmentType", segmentType);
        intent.putExtra("isStudent", true);
        intent.putExtra("subject", Utils.pinyinTosubject(subject));
        TbApplication.getInstance().startActivity(intent);
    }

    @Override
    public void startActivity(Integer courseId, Integer segmentType, String subject, String title) {
        Intent intent;
        // Type 2 opens LessonTestActivity and then finishes CourseActivity if it is open. Any
        // other type only replaces LessonActivity. Both branches put courseId in as an Integer
        // extra.
        if (mType == 2) {
            if (AppManager.getAppManager().isActivityExist(LessonTestActivity.class)) {
                AppManager.getAppManager().finishActivity(LessonTestActivity.class);
            }
            intent = new Intent(TbApplication.getInstance(), LessonTestActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("courseId", courseId);
            intent.putExtra("segmentType", segmentType);
            intent.putExtra("isStudent", true);
            intent.putExtra("subject", Utils.pinyinTosubject(subject));
            TbApplication.getInstance().startActivity(intent);
            if (AppManager.getAppManager().isActivityExist(CourseActivity.class)) {
                AppManager.getAppManager().finishActivity(CourseActivity.class);
            }
        } else {
            if (AppManager.getAppManager().isActivityExist(LessonActivity.class)) {
                AppManager.getAppManager().finishActivity(LessonActivity.class);
            }
            intent = new Intent(TbApplication.getInstance(), LessonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("courseId", courseId);
            intent.putExtra("segmentType", segmentType);
            intent.putExtra("isStudent", true);
            intent.putExtra("subject", Utils.pinyinTosubject(subject));
            TbApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public boolean isActive() {
        // Lets the presenter check that the fragment is still attached before it calls back.
        return isAdded();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Runs on every dismissal. onCancelClick fires here only when neither button has already
     * been handled.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mListener!=null && !mClickHandled){
            mListener.onCancelClick();
        }
    }

    public interface onDialogClickListener{
        void onSureClick();
        void onCancelClick();
    }
    public void setDialogClickListener(onDialogClickListener listener){
        mListener = listener;
    }
    @Override
    public void setPresenter(JoinContract.Presenter presenter) {
        this.presenter = presenter;
    }
    JoinContract.Presenter presenter;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Re-applies the stored texts. On the first show the views do not exist yet, so only the
        // fields are kept. On a later show of an already built view, the TextViews are refreshed.
        setContent(content);
        setCancelTip(mCancelStr);
        setSureTip(mSureStr);
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        setContent(content);
        setCancelTip(mCancelStr);
        setSureTip(mSureStr);
        return super.show(transaction, tag);
    }
}
