/*
 * Requests the teaching plans between two date strings for a set of subjects and delivers the
 * TmsTeachingPlanQueryAllPlanEntity to the RequestCallback through BaseSubscriber. The model keeps
 * no state between calls.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.TaskListContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;

public class TaskListModelImpl implements TaskListContract.Model {
    @Override
    public Subscription loadData(RequestCallback callback, String startDate, String endDate, String[] subjects) {
        JsonObject jsonObject = new JsonObject();
        // The dates are passed through as given, with no parsing or format check here.
        jsonObject.addProperty("startDate", startDate);
        jsonObject.addProperty("endDate", endDate);
        JsonArray jsonArray = new JsonArray();
        // Unlike the wrong-quiz query, a null or empty subjects array still sends the key, as an
        // empty array [].
        if (subjects != null) {
            for (String subject : subjects) {
                jsonArray.add(subject);
            }
        }
        jsonObject.add("subjects", jsonArray);
        // The TypeToken subclass carries the entity's full generic Type to rxCacheDb.
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .tmsTeachingPlanQueryAllPlan(jsonObject)
                .compose(RxUtil.rxCacheDb(new TypeToken<TmsTeachingPlanQueryAllPlanEntity>() {
                }.getType()))
                .compose(RxUtil.<TmsTeachingPlanQueryAllPlanEntity>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<>(callback));
    }


}
