/*
 * Presenter that sends the user's chosen answer for a notification through its model and reacts to
 * the reply. It passes itself as the request callback, so requestSuccess receives the result. A
 * successful result calls showTip, which NotificationFragment uses to dismiss itself, and any
 * other result shows a retry toast.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.BaseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.NotificationContract;

public class NotificationPresenterImpl extends BasePresenterImpl<NotificationContract.View, BaseEntity> implements NotificationContract.Presenter, RequestCallback<BaseEntity> {


    NotificationContract.Model model;
    NotificationContract.View view;

    public NotificationPresenterImpl(NotificationContract.Model model, NotificationContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void submitNotification(Integer id, String value) {
        model.submitNotification(this, id, value);
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
    }

    @Override
    public void requestSuccess(BaseEntity data) {
        super.requestSuccess(data);
        if(data.getResult().isSuccess()){
            // The message is ignored by NotificationFragment.showTip, which only dismisses the
            // dialog.
            view.showTip("");
        }else{
            view.ShowToast("操作失败！，请重试");
        }
    }
}
