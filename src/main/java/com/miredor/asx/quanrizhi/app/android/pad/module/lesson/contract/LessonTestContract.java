/*
 * Defines the lesson test MVP roles, where each Model and Presenter call names a course id and
 * segment type. The Model returns an RxJava Subscription from loading course data, loading test
 * info, submitting an answer and submitting the test. The View shows a CourseInfoEntity and a
 * mixed list.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Model does not extend BaseLessonModel and passes courseId and segmentType explicitly on each call.
 */
public class LessonTestContract {
    public interface Model {
        /**
         * Only this callback is typed, to CourseInfoEntity, the same type View.showContent takes.
         */
        Subscription loadData(RequestCallback<CourseInfoEntity> action, Integer courseId, Integer segmentType);
        Subscription loadTestInfo(RequestCallback action, Integer courseId, Integer segmentType);
        /**
         * Carries no answer values, only the course id and segment type, and its Action1 is raw.
         */
        Subscription submitAnswer(Action1 action, Integer courseId, Integer segmentType);
        Subscription submitTest(Action1<LessonListEntity> action, Integer courseId, Integer segmentType);
    }

    public interface View extends BaseView<Presenter> {

        void showContent(CourseInfoEntity courseInfoEntity);
        void refreshList(List<Object> inclassTestEntityList);
        void setCurrentItem(int position);

    }

    public interface Presenter extends BaseLessonPresenter<View> {
        void loadData(Integer courseId, Integer segmentType);
        void loadTestInfo(Integer courseId, Integer segmentType);
        void submitAnswer(Integer courseId, Integer segmentType);
        void submitTest(Integer courseId, Integer segmentType);
    }
}
