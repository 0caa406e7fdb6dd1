/*
 * Defines the MVP roles for the knowledge tab of the review screen. Here the Model extends
 * nothing, and the Presenter extends BasePresenter rather than BaseLessonPresenter. The View lists
 * ReviewLastCourseBean items and selects one by position, and the Presenter adds startLoadData.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 复习旧知（知识课）
 */
public interface ReviewTabKnowledgeContract {
    interface Model{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{

        void showContent(List<PrepareLessonInfo.ReviewLastCourseBean> reviewLastCourseBeen);

        void setCurrentItem(int position);
    }

    interface Presenter extends BasePresenter<View>{

        void startLoadData();
    }
}
