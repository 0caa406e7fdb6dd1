/*
 * Defines the MVP roles for the topic tab of the review screen, which lists ReviewLastCourseBean
 * items. The Model extends nothing and returns RxJava Subscriptions from changeTab and loadData.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public interface ReviewTabTopicContract {

    interface Model{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{

        void showContent(List<PrepareLessonInfo.ReviewLastCourseBean> reviewLastCourseBeen);

        void setCurrentItem(int position);
    }

    /**
     * Declares nothing of its own, so only what BasePresenter<View> offers is available.
     */
    interface Presenter extends BasePresenter<View>{

    }
}
