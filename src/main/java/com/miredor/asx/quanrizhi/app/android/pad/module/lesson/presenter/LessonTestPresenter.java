/*
 * Presenter for a lesson test screen. It loads CourseInfoEntity data for a course id and segment
 * type and hands the result to the view through requestSuccess.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LessonTestContract;

public class LessonTestPresenter extends BasePresenterImpl<LessonTestContract.View,CourseInfoEntity> implements LessonTestContract.Presenter {
    LessonTestContract.Model model;
    LessonTestContract.View view;
    public LessonTestPresenter(LessonTestContract.Model model, LessonTestContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(Integer courseId, Integer segmentType) {
        // Each call adds a new model subscription to mCompositeSubscription with this as the
        // callback. Repeated calls therefore start parallel loads, and each result reaches
        // requestSuccess.
        mCompositeSubscription.add(this.model.loadData(this,courseId,segmentType));
    }

    @Override
    public void requestSuccess(CourseInfoEntity data) {
        // The base class handles the response before the entity goes to the view.
        super.requestSuccess(data);
        this.view.showContent(data);
    }

    @Override
    public void loadTestInfo(Integer courseId, Integer segmentType) {

    }

    @Override
    public void submitAnswer(Integer courseId, Integer segmentType) {

    }

    @Override
    public void submitTest(Integer courseId, Integer segmentType) {

    }

    @Override
    public void addForApp(String text, Integer studentId, Integer lesson_id, Integer answerType, Double score) {

    }

    @Override
    public void clickFeedBack(Integer contentType, Integer contentId, Integer feedback, Integer pageNum, Integer tagContentId) {

    }
}
