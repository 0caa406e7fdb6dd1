/*
 * Declares the roles for the weekly schedule screen: the model loads a ClassScheduleInstanceQuery
 * for a date range, uploads an image file and requests to join a course, each returning a
 * Subscription; the presenter exposes these alongside task actions, and the view renders the
 * schedule and toggles a loading indicator.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassScheduleInstanceQuery;

import rx.Subscription;
import rx.functions.Action1;

public interface WeekContract {

    interface View extends BaseView<Presenter> {

        void showView(ClassScheduleInstanceQuery classSubject);

        void startActivity(Object... objs);

        void setLoadingIndicator(boolean on);
    }

    interface Presenter extends BasePresenter<View> {

        void deleteTask();
        void activateTask();
        void completeTask();
        void editTask();
        void changeTime(String startDate, String endDate);
        void uploadHanderImg(String imgPath);
        void joinClassRoom(String courseId);

    }

    interface Model {
        Subscription upload(Action1 action, String filePath) throws Exception;

        Subscription loadData(RequestCallback requestCallback,
                              Integer studentId, String startDate, String endDate, String subject);

        /**
         * join takes separate success and error actions instead of a RequestCallback, so the
         * caller handles failures itself.
         */
        Subscription join(Action1 onNext,
                          Action1<Throwable> onError, String courseId);
    }
}
