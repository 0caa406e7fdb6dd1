/*
 * Requests one page of pad notifications from the HTTP service and hands the NotificationPadEntity
 * result to the caller's RequestCallback through a BaseSubscriber.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.NotificationPadEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.CurrContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;

import rx.Subscription;

public class CurrModelImpl implements CurrContract.Model {

    @Override
    public Subscription notification(RequestCallback requestCallback, int index, int pageSize)
    {
        //创建json对象
        JsonObject params= new JsonObject();
        // Paging values are nested under a page key rather than sent at the top level, so index 2
        // with pageSize 10 gives {"page":{"index":2,"pageSize":10}}.
        JsonObject  pageParams= new JsonObject();
        pageParams.addProperty("index",index);
        pageParams.addProperty("pageSize",pageSize);
        params.add("page",pageParams);

        // The request starts when subscribe is called here, and the returned Subscription is the
        // caller's handle for cancelling it before the response arrives.
        return RetrofitManager.getInstance(1)
                .create(HttpService.class)
                .notificationPad(params)
                .compose(RxUtil.<NotificationPadEntity>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<NotificationPadEntity>(requestCallback));
    }
}
