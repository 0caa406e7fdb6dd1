/*
 * Declares a view, a presenter and a model for a screen updated by a course id.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;

import rx.Subscription;
import rx.functions.Action1;

public class CourseWebContract {
    public interface View extends BaseView<CourseWebContract.Presenter> {
        /**
         * The Integer courseId is boxed, so the view may receive null.
         */
        void updateView(Integer courseId);
    }

    public interface Presenter extends BasePresenter<View> {
        void updateTask(Integer courseId);
    }

    public interface Model {
        /**
         * processor is a raw Action1, so the type of value it gets is not checked, and the
         * returned Subscription lets the caller stop delivery.
         */
        Subscription loadData(Action1 processor);
    }

}
