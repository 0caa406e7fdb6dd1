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
 * Model does not extend BaseLessonModel, unlike most lesson contracts. It takes explicit lesson
 * and test ids instead.
 */
public class InclassTestContract {
    public interface Model {
        /**
         * Ids are boxed Integers, so null can be passed through.
         */
        Subscription loadTestInfo(Action1<InclassTestEntity> action, Integer lessonId, Integer testId);
        /**
         * func maps a Throwable to a BaseEntity, so a failure can reach callers as the same type
         * as a success.
         */
        Subscription startTest(Action1<BaseEntity> action,Func1<Throwable,BaseEntity> func,Integer lessonId,Integer testId);
        Subscription submitAnswer(Action1<BaseEntity> action, Integer args, Integer args2, Integer args3, Integer args4, Integer args5, Integer args6);
        Subscription submitEnd(Action1<BaseEntity> action, Integer args, Integer args2);
        Subscription submitTest(Action1<BaseEntity> action, Integer args, Integer args2);
    }

    public interface View extends BaseView<Presenter> {

        void showContent(InclassTestEntity inclassTestEntity);
        /**
         * List<Object> lets the list hold items of different types.
         */
        void refreshList(List<Object> inclassTestEntityList);
        void setCurrentItem(int position);
        void setDefItem(int position);
    }

    public interface Presenter extends BaseLessonPresenter<View> {
        void loadTestInfo(Integer lessonId,Integer testId);
        void startTest(Integer lessonId,Integer testId);
        void submitAnswer(Integer args, Integer args2, Integer args3, Integer args4, Integer args5, Integer args6);
        void endTest(Integer lessonId,Integer testId);
        void submitTest(Integer lessonId,Integer testId);
    }
}
