/*
 * Queries per-subject paper scores through querySubjectScore. loadData sends only the cached
 * user's id. loadFiltered adds the sub-type given to the constructor, grade and subject arrays,
 * the class, a date range and a 15-row page. Both methods apply the scheduler helper and report
 * through a BaseSubscriber.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PaperAnalyseListContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import rx.Subscription;

public class PaperAnalyseListModelImpl implements PaperAnalyseListContract.Model {

    /**
     * A null or empty type leaves the "type" key out of loadFiltered requests.
     */
    private String type;

    public PaperAnalyseListModelImpl(String subType) {
        type = subType;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        JsonObject jsonObject = new JsonObject();
        // Cache.userInfo must already be set, because its id is read without a check.
        jsonObject.addProperty("studentId", Cache.userInfo.getUserId());
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .querySubjectScore(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription loadFiltered(RequestCallback callback, String studentId, Integer[] grades, Integer clazzId, String[] subjects, String beginDate, String endDate, int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("studentId", studentId);
        // For example, a type of "exam" adds "type": "exam", while "" or null sends no type key at
        // all.
        if (!StringUtil.isEmpty(type)) {
            jsonObject.addProperty("type", type);
        }
        JsonArray grades2 = new JsonArray();
        // grades and subjects must be non-null, because the for-each loops would throw on null.
        // Empty arrays send [].
        for (Integer grade : grades) {
            grades2.add(grade);
        }
        jsonObject.add("grades", grades2);

        jsonObject.addProperty("classId", clazzId);

        JsonArray arry = new JsonArray();
        for (String id : subjects) {
            arry.add(id);
        }
        jsonObject.add("subjects", arry);
        jsonObject.addProperty("beginDate", beginDate);
        jsonObject.addProperty("endDate", endDate);
        // Paging matches the other list models: the caller's index, 15 rows per page, and order 1.
        JsonObject jsonPage = new JsonObject();
        jsonPage.addProperty("index", page);
        int PageSize = 15;
        jsonPage.addProperty("pageSize", PageSize);//每页15条
        jsonPage.addProperty("order", 1);
        jsonObject.add("page", jsonPage);

        return RetrofitManager.getInstance(1).create(HttpService.class)
                .querySubjectScore(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }
}
