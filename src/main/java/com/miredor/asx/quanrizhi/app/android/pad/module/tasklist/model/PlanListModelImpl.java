/*
 * Loads learning-target plans and their knowledge data through the shared Retrofit client.
 * loadData fetches the plan list. loadFrameInfoTargets fans out one request per plan entry and
 * tags each reply with its source entry. loadTagInfo fetches tag data for one material id. Each
 * method composes RxUtil.rxCacheDb with its entity type, then the scheduler helper, and reports
 * through a BaseSubscriber.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.KnowledgeTagInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PlanListContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class PlanListModelImpl implements PlanListContract.Model {
    @Override
    public Subscription loadData(RequestCallback callback) {

        // Takes no request body: learnTargetInfoForApp is called with no arguments.
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .learnTargetInfoForApp()
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<LearnTargetInfoForApp>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription loadFrameInfoTargets(RequestCallback callback, List<LearnTargetInfoForApp.InfosBean> infosBeanList) {
        // one target request per bean; each result carries its source bean
        return Observable.from(infosBeanList)
                .flatMap(new Func1<LearnTargetInfoForApp.InfosBean, Observable<FrameInfoTargetEntity>>() {
                    @Override
                    public Observable<FrameInfoTargetEntity> call(final LearnTargetInfoForApp.InfosBean it) {

                        // Each body sends the entry's material id as id together with its target
                        // score.
                        final JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("id", it.getMaterialId());
                        jsonObject.addProperty("targetScore", it.getTargetScore());
                        return RetrofitManager.getInstance(1).create(HttpService.class)
                                .knowledgeFrameInfoTarget(jsonObject)
                                .map(new Func1<FrameInfoTargetEntity, FrameInfoTargetEntity>() {
                                    @Override
                                    public FrameInfoTargetEntity call(FrameInfoTargetEntity entity) {
                                        // Attaching the source entry lets the caller match each
                                        // reply to its plan entry even when replies arrive out of
                                        // order. `it` is final so the inner class can capture it.
                                        entity.setInfosBean(it);
                                        return entity;
                                    }
                                });

                    }
                })
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<FrameInfoTargetEntity>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription loadTagInfo(RequestCallback callback, int materialId) {
        JsonObject jsonObject = new JsonObject();
        // materialId is sent under the key id, as in loadFrameInfoTargets.
        jsonObject.addProperty("id", materialId);
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .knowledgeTagInfo(jsonObject)
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<KnowledgeTagInfo>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }


}
