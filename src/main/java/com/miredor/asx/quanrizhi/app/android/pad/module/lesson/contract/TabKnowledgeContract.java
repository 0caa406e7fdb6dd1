/*
 * Defines the knowledge-lesson tab MVP roles on the plain bases: the Model extends nothing and the
 * Presenter extends BasePresenter. The Model returns RxJava Subscriptions from changeTab and
 * loadData, the View lists NewKnowledgeBean items and selects by position, and the Presenter adds
 * startLoadData.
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
 * 知识课
 */
public interface TabKnowledgeContract {

    interface Model{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{

        void showContent(List<PrepareLessonInfo.NewKnowledgeBean> newKnowledgeBeen);

        void setCurrentItem(int position);
    }

    interface Presenter extends BasePresenter<View>{

        void startLoadData();
    }
}
