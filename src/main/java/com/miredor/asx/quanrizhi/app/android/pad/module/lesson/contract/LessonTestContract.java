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
 * Model does not extend BaseLessonModel and passes its two ids explicitly on each call.
 */
public class LessonTestContract {
    public interface Model {
        /**
         * Only loadData has a typed callback. loadTestInfo takes a raw RequestCallback and
         * submitAnswer a raw Action1.
         */
        Subscription loadData(RequestCallback<CourseInfoEntity> action, Integer args, Integer args2);
        Subscription loadTestInfo(RequestCallback action, Integer args, Integer args2);
        Subscription submitAnswer(Action1 action, Integer args, Integer args2);
        /**
         * Result is typed as LessonListEntity, not CourseInfoEntity.
         */
        Subscription submitTest(Action1<LessonListEntity> action, Integer args, Integer args2);
    }

    public interface View extends BaseView<Presenter> {

        void showContent(CourseInfoEntity courseInfoEntity);
        /**
         * List<Object> permits mixed element types.
         */
        void refreshList(List<Object> inclassTestEntityList);
        void setCurrentItem(int position);

    }

    public interface Presenter extends BaseLessonPresenter<View> {
        void loadData(Integer args, Integer args2);
        void loadTestInfo(Integer args, Integer args2);
        void submitAnswer(Integer args, Integer args2);
        void submitTest(Integer args, Integer args2);
    }
}
