/*
 * Fetches one student's paper analysis by id through infoStuPaperAnalyse. The result passes
 * through the scheduler helper only, with no rxCacheDb step, and reaches the caller through a
 * BaseSubscriber.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PaperAnalyseContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;

import rx.Subscription;

public class PaperAnalyseModelImpl implements PaperAnalyseContract.Model {
    @Override
    public Subscription loadData(RequestCallback callback, Integer id) {
        JsonObject jsonObject = new JsonObject();
        // A null id is sent as JSON null rather than being left out.
        jsonObject.addProperty("id", id);
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .infoStuPaperAnalyse(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }
}
