/*
 * Defines the in-class test MVP roles around a set of calls keyed by course id and segment type:
 * load test info, start, submit answers, end and submit. Each Model call takes a callback and
 * returns an RxJava Subscription. Each Presenter call takes the same keys without a callback. The
 * View renders an InclassTestEntity and a mixed list.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.entity.BaseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InclassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Model does not extend BaseLessonModel, unlike most lesson contracts. It takes an explicit course
 * id and segment type instead.
 */
public class InclassTestContract {
    public interface Model {
        /**
         * courseId and segmentType are boxed Integers, so null can be passed through.
         */
        Subscription loadTestInfo(Action1<InclassTestEntity> action, Integer courseId, Integer segmentType);
        /**
         * Only startTest also takes a Func1 from Throwable to BaseEntity, the shape RxJava's
         * onErrorReturn uses to turn an error into a fallback result.
         */
        Subscription startTest(Action1<BaseEntity> action,Func1<Throwable,BaseEntity> func,Integer courseId,Integer segmentType);
        Subscription submitAnswer(Action1<BaseEntity> action, Integer courseId, Integer segmentType, Integer answer, Integer quizId, Integer quizType, Integer score);
        Subscription submitEnd(Action1<BaseEntity> action, Integer courseId, Integer segmentType);
        Subscription submitTest(Action1<BaseEntity> action, Integer courseId, Integer segmentType);
    }

    public interface View extends BaseView<Presenter> {

        void showContent(InclassTestEntity inclassTestEntity);
        /**
         * List<Object> lets items of different types share one list, so the View must check each
         * item's type.
         */
        void refreshList(List<Object> inclassTestEntityList);
        void setCurrentItem(int position);
        void setDefItem(int position);
    }

    public interface Presenter extends BaseLessonPresenter<View> {
        void loadTestInfo(Integer courseId,Integer segmentType);
        void startTest(Integer courseId,Integer segmentType);
        void submitAnswer(Integer courseId, Integer segmentType, Integer answer, Integer quizId, Integer quizType, Integer score);
        void endTest(Integer courseId,Integer segmentType);
        void submitTest(Integer courseId,Integer segmentType);
    }
}
