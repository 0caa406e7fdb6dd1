/*
 * Posts an id and value pair to the notification submit endpoint and hands the ResultEntity reply
 * to the caller's RequestCallback through a BaseSubscriber.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ResultEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.NotificationContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;

import rx.Subscription;

public class NotificationModelImpl implements NotificationContract.Model{

    @Override
    public Subscription submitNotification(RequestCallback requestCallback, Integer id, String value) {
        //创建json对象
        JsonObject params= new JsonObject();
        // Both fields sit at the top level of the body, so id 5 with value "ok" sends
        // {"id":5,"value":"ok"}.
        params.addProperty("id",id);
        params.addProperty("value",value);

        // subscribe starts the request at once, and the Subscription is returned so the caller can
        // cancel it.
        Subscription subscription = RetrofitManager.getInstance(1)
                .create(HttpService.class)
                .submitNotification(params)
                .compose(RxUtil.<ResultEntity>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<ResultEntity>(requestCallback));
        return subscription;
    }
}
