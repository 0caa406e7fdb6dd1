/*
 * Builds a course-list query and sends it through the shared Retrofit client. loadData puts the
 * student, date range, class and subject filters into one JSON body and adds a nested paging
 * object. It posts that body with courseList, composes RxUtil.rxCacheDb with the CourseListEntity
 * type, and then composes RxUtil.rxSchedulerHelper. Results go to a BaseSubscriber that wraps the
 * caller's RequestCallback. The returned Subscription lets the caller unsubscribe.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.CourseListContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;

public class CourseListModelImpl implements CourseListContract.Model {
    @Override
    public Subscription loadData(RequestCallback callback, String startDate, String endDate, Integer clazzId,
                                 String[] subjects, String studentId, Integer page) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("studentId", studentId);
        jsonObject.addProperty("startDate", startDate);
        jsonObject.addProperty("endDate", endDate);
        // Gson's addProperty turns a null value into JSON null, so a null clazzId still sends
        // "classId": null rather than dropping the key.
        jsonObject.addProperty("classId", clazzId);
        JsonArray arry = new JsonArray();
        // A null subjects array still sends "subjects": [], so the key is always present.
        if (subjects != null) {
            for (String id : subjects) {
                arry.add(id);
            }
        }
        jsonObject.add("subjects", arry);

        JsonObject jsonPage = new JsonObject();
        jsonPage.addProperty("index", page);
        // The page size is fixed at 15 and only the index varies, so page 3 asks for the third
        // block of 15 rows.
        int PageSize = 15;
        jsonPage.addProperty("pageSize", PageSize);//每页15条
        jsonPage.addProperty("order", 1);
        jsonObject.add("page", jsonPage);

        return RetrofitManager.getInstance(1).create(HttpService.class)
                .courseList(jsonObject)
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<CourseListEntity>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }
}
