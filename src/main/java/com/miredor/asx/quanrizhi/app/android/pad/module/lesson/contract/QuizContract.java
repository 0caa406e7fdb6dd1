/*
 * Defines the pre-lesson check MVP roles: a Model with changeTab and loadData, each returning an
 * RxJava Subscription, a View that lists BeforeTestBean items and selects one by position, and a
 * Presenter that adds startLoadData.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BaseLessonModel;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 课前检测
 */
public interface QuizContract {

    interface Model extends BaseLessonModel {

        /**
         * The raw Action1 passes an untyped value to the callback, so any cast falls to the
         * caller.
         */
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{

        void showContent(List<PrepareLessonInfo.BeforeTestBean> testBeen);

        void setCurrentItem(int position);
    }

    interface Presenter extends BaseLessonPresenter<View>{

        void startLoadData();
    }
}
