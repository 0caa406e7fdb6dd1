/*
 * Defines the timed-training MVP roles: a Model with changeTab and loadData returning RxJava
 * Subscriptions, a View that lists LimitedTrainingBean items and selects one by position, and a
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

/*---------------------------------------课中做题
 *            （限时训练）---------------------------------------*/
public interface LimitedTrainingContract {

    /**
     * Nested interfaces of an interface are implicitly public and static, so these are reached as
     * LimitedTrainingContract.Model and so on.
     */
    interface Model extends BaseLessonModel{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{
        void showContent(List<PrepareLessonInfo.LimitedTrainingBean> limitedTrainingBeen);

        void setCurrentItem(int position);
    }

    interface Presenter extends BaseLessonPresenter<View>{
        void startLoadData();
    }
}
