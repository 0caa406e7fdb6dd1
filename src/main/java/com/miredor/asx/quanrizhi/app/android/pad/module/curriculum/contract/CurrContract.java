/*
 * Declares the view, presenter and model roles for fetching one page of notifications: the
 * presenter's getNotification passes index and pageSize to the model, whose Subscription reports
 * through a RequestCallback, and the view then shows the resulting notification list.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.NotificationPadEntity;

import java.util.List;

import rx.Subscription;

public interface CurrContract {

    interface View extends BaseView<Presenter>
    {
        void showDialog(List<NotificationPadEntity.NotificationsBean>  data);

    }

    interface Presenter extends BasePresenter<View>
    {
        void getNotification(int index,int pageSize);
    }

    interface  Model
    {
        Subscription notification(RequestCallback requestCallback, int index, int pageSize);
    }
}
