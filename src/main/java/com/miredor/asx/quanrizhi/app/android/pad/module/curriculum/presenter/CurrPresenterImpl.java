/*
 * Presenter that asks its model for a page of notifications and hands the returned list to the
 * view's dialog. Because it is also the request callback passed to the model, the result comes
 * back through requestSuccess, where the base class's handling runs before the list reaches the
 * view.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.NotificationPadEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.CurrContract;

public class CurrPresenterImpl extends BasePresenterImpl<CurrContract.View, NotificationPadEntity> implements
        CurrContract.Presenter, RequestCallback<NotificationPadEntity> {

    CurrContract.Model model;
    CurrContract.View view;

    public CurrPresenterImpl(CurrContract.Model model, CurrContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // Registering in the constructor lets the view call into the presenter as soon as
        // construction finishes.
        this.view.setPresenter(this);
    }

    @Override
    public void onViewAttached(CurrContract.View view) {
        super.onViewAttached(view);

    }


    @Override
    public void requestError(String text) {
        super.requestError(text);
    }

    @Override
    public void requestSuccess(NotificationPadEntity data) {
        super.requestSuccess(data);
        view.showDialog(data.getNotifications());
    }

    @Override
    public void getNotification(int index, int pageSize) {
        // index and pageSize are passed through unchanged.
        model.notification(this, index, pageSize);
    }


}
