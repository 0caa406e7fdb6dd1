/*
 * Sets the same three roles as the knowledge tab contract, but here the view receives the
 * QuizsBeanX entries nested inside a review-for-test entry. loadData reports through a
 * RequestCallback, changeTab takes an Action1, and both return a Subscription.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public interface TestTabTopicContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView<Presenter> {
        void showContent(List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX> topics);

        void setCurrentItem(int position);
    }

    interface Model {
        Subscription loadData(RequestCallback callback);

        Subscription changeTab(Action1 action);
    }


}
