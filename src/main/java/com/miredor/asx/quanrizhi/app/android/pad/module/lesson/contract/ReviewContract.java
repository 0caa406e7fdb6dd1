/*
 * Defines the MVP roles for reviewing the last homework. The Model offers changeTab, loadData and
 * postImageContent, each returning an RxJava Subscription. The View lists ReviewLastCourseBean
 * items, shows a LessonContentEntity image result and selects an item by position, and the
 * Presenter adds startLoadData.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BaseLessonModel;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 梳理上次作业
 */
public interface ReviewContract {

    interface Model extends BaseLessonModel{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);

        /**
         * Its callback is typed to LessonContentEntity, matching View.showImageContent.
         */
        Subscription postImageContent(Action1<LessonContentEntity> action);
    }

    interface View extends BaseView<Presenter>{
        /**
         * Both review tab contracts list this same bean type.
         */
        void showContent(List<PrepareLessonInfo.ReviewLastCourseBean> reviewLastCourseBeen);

        void showImageContent(LessonContentEntity lessonContentEntity);

        void setCurrentItem(int position);
    }

    interface Presenter extends BaseLessonPresenter<View>{

        void startLoadData();
    }
}
