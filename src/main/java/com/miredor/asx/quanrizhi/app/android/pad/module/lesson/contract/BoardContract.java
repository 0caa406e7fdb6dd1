/*
 * Defines the board screen's MVP roles: a Model whose loadData takes a RequestCallback and returns
 * an RxJava Subscription, a View that renders a Gson JsonObject, and a Presenter typed to that
 * View.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BaseLessonModel;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;
import com.google.gson.JsonObject;

import rx.Subscription;

/**
 * 电子板书 MVP 接口
 */
public interface BoardContract {

    interface Model extends BaseLessonModel{
        Subscription loadData(RequestCallback callback);
    }

    interface View extends BaseView<Presenter>{

        /**
         * Takes the raw JsonObject, so looking up fields and checking their types falls to the
         * View.
         */
        void showContent(JsonObject jsonObject);

    }

    interface Presenter extends BaseLessonPresenter<View>{

    }
}
