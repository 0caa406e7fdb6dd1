/*
 * Defines the test-paper pre-lesson check MVP roles: a Model on BaseLessonModel with changeTab and
 * loadData returning RxJava Subscriptions, a View that shows a list and selects by position, and a
 * Presenter that adds nothing to BaseLessonPresenter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BaseLessonModel;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 试卷课前检测
 */
public interface TestPapersContract {

    interface Model extends BaseLessonModel{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{
        /**
         * Raw List, so the items are untyped Objects and the View must cast them.
         */
        void showContent(List items);

        void setCurrentItem(int position);
    }

    interface Presenter extends BaseLessonPresenter<View>{
    }
}
