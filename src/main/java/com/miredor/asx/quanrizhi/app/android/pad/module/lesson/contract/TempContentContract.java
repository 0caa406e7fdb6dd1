/*
 * Defines the MVP roles for temporary content. The Model returns RxJava Subscriptions from
 * changeTab, loadData and postImageContent. The View lists TempContentBean items, shows a
 * LessonContentEntity image result and selects by position.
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

public interface TempContentContract {

    interface Model extends BaseLessonModel{

        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);

        /**
         * Typed callback, matching the LessonContentEntity that View.showImageContent takes.
         */
        Subscription postImageContent(Action1<LessonContentEntity> action);
    }

    interface View extends BaseView<Presenter>{

        void showContent(List<PrepareLessonInfo.TempContentBean> tempContentBeen);

        void showImageContent(LessonContentEntity lessonContentEntity);

        void setCurrentItem(int position);
    }

    /**
     * Unlike the similar contracts in this package, this Presenter adds no startLoadData, so only
     * BaseLessonPresenter<View> members exist.
     */
    interface Presenter extends BaseLessonPresenter<View>{

    }
}
