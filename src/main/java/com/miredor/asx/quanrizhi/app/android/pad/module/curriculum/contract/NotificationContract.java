/*
 * Declares the roles for submitting a value against a notification id: the presenter forwards id
 * and value to the model, which returns a Subscription and reports through a RequestCallback, and
 * the view shows a text tip.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;

import rx.Subscription;

public interface NotificationContract {

    interface View extends BaseView<Presenter> {
        void showTip(String msg);
    }

    interface Presenter extends BasePresenter<View>{
        void submitNotification(Integer id, String value);
    }

    interface Model{
        Subscription submitNotification(RequestCallback requestCallback, Integer id, String value);
    }
}
