/*
 * Defines the knowledge tab MVP roles for temporary content on the plain bases: a Model that
 * extends nothing, with changeTab and loadData returning RxJava Subscriptions, a View that lists
 * TempContentBean items, and a Presenter on BasePresenter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public interface TempContentTabKnowledgeContract {

    interface Model{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{

        void showContent(List<PrepareLessonInfo.TempContentBean> tempContentBeen);

        void setCurrentItem(int position);
    }

    /**
     * Declares no methods beyond those of BasePresenter<View>.
     */
    interface Presenter extends BasePresenter<View>{

    }
}
