/*
 * Connects QuizwrongInfoFragment's annotated fields to views in an inflated layout and routes
 * clicks on the upload button to onViewClicked. The constructor looks up each id in source, and
 * ButterKnife's required-view helpers throw if a view is missing or has the wrong type. unbind
 * undoes all of this, nulling every field and removing the click listener. It may be called only
 * once per binding.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class QuizwrongInfoFragment_ViewBinding<T extends QuizwrongInfoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View uploadView;

    @UiThread
    public QuizwrongInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tagName = Utils.findRequiredViewAsType(source, R.id.tagName, "field 'tagName'", TextView.class);
        target.wrongType = Utils.findRequiredViewAsType(source, R.id.wrongType, "field 'wrongType'", TextView.class);
        target.quizType = Utils.findRequiredViewAsType(source, R.id.quizType, "field 'quizType'", TextView.class);
        target.sourceType = Utils.findRequiredViewAsType(source, R.id.sourceType, "field 'sourceType'", TextView.class);
        target.wrongNum = Utils.findRequiredViewAsType(source, R.id.wrong_Num, "field 'wrongNum'", TextView.class);
        target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
        target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
        target.uploadTime = Utils.findRequiredViewAsType(source, R.id.uploadTime, "field 'uploadTime'", TextView.class);
        target.lastTodoTime = Utils.findRequiredViewAsType(source, R.id.lastTodoTime, "field 'lastTodoTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        View view;
        // The upload view is looked up once as a plain View. It is then cast for the field and
        // also given the click listener, so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
        target.upload = Utils.castView(view, R.id.upload, "field 'upload'", Button.class);
        uploadView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // one has been handled, so a double tap opens the gallery only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
        target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
        target.answerPosterPager = Utils.findRequiredViewAsType(source, R.id.answer_posterPager, "field 'answerPosterPager'", AutoScrollViewPager.class);
        target.answerPointsLayout = Utils.findRequiredViewAsType(source, R.id.answer_pointsLayout, "field 'answerPointsLayout'", LinearLayout.class);
        target.quizLl = Utils.findRequiredViewAsType(source, R.id.quiz_ll, "field 'quizLl'", LinearLayout.class);
        target.answerLl = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'answerLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this point the fragment holds no view references, and any fragment code that
        // touches these fields before the next bind sees null.
        target.tagName = null;
        target.wrongType = null;
        target.quizType = null;
        target.sourceType = null;
        target.wrongNum = null;
        target.subject = null;
        target.score = null;
        target.grade = null;
        target.uploadTime = null;
        target.lastTodoTime = null;
        target.recyclerView = null;
        target.upload = null;
        target.mPosterPager = null;
        target.pointsLayout = null;
        target.answerPosterPager = null;
        target.answerPointsLayout = null;
        target.quizLl = null;
        target.answerLl = null;

        // Removing the listener drops the view's reference to the anonymous listener, which refers
        // to target.
        uploadView.setOnClickListener(null);
        uploadView = null;

        this.target = null;
    }
}
