/*
 * Defines the homework comments MVP roles: a Model with changeTab and loadData, each returning an
 * RxJava Subscription, a View that lists comment beans and selects a page by position, and a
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
 * 课后点评
 */
public interface HomeWorkCommentsContract {
    interface Model extends BaseLessonModel{
        /**
         * The raw Action1 gives the callback an untyped value, so any cast falls to the caller.
         */
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{
        void showContent(List<PrepareLessonInfo.HomeWorkCommentsBean> homeWorkCommentsBeen);

        void setCurrentItem(int position);
    }

    interface Presenter extends BaseLessonPresenter<View>{

        void startLoadData();
    }
}
