/*
 * Defines the new-knowledge MVP roles. Besides changeTab and loadData, the Model has
 * postImageContent, whose typed callback receives a LessonContentEntity, the same type
 * View.showImageContent takes. The View also lists NewKnowledgeBean items and selects one by
 * position.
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

public interface NewKnowledgeContract {

    interface Model extends BaseLessonModel{

        /**
         * Each Model call returns an RxJava Subscription, so the caller can unsubscribe to drop a
         * pending result.
         */
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);

        Subscription postImageContent(Action1<LessonContentEntity> action);
    }

    interface View extends BaseView<Presenter>{

        void showContent(List<PrepareLessonInfo.NewKnowledgeBean> newKnowledgeBeen);

        void showImageContent(LessonContentEntity lessonContentEntity);

        void setCurrentItem(int position);
    }

    interface Presenter extends BaseLessonPresenter<View>{

        void startLoadData();
    }
}
