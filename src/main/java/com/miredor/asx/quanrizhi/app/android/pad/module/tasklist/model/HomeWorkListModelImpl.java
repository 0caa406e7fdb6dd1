/*
 * Queries the homework list and posts student feedback. loadData sends only the cached user's id.
 * loadFiltered builds a full filter body with grades, class, subjects, class date and time ranges,
 * homework submit times, an optional homeworkType taken from the constructor, and a 15-row page.
 * Both query methods post to homeworkQuery, apply the scheduler helper and report through a
 * BaseSubscriber. submitFeedback is handled differently: errors only go to the log and are never
 * passed to the caller.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkStudentFeedback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwFeedbackEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.HomeWorkListContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.socks.library.KLog;

import rx.Subscription;
import rx.functions.Action1;

public class HomeWorkListModelImpl implements HomeWorkListContract.Model {

    /**
     * The constructor always replaces this value. A value of 0 or less keeps homeworkType out of
     * loadFiltered requests.
     */
    private int homeworkType = 2;

    public HomeWorkListModelImpl(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        JsonObject jsonObject = new JsonObject();
        // Cache.userInfo must already be set when this runs, because getUserId is called on it
        // directly.
        jsonObject.addProperty("studentId", Cache.userInfo.getUserId());
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .homeworkQuery(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription loadFiltered(RequestCallback callback, String studentId, Integer[] gradeIds, Integer clazzId, String[] subjects, String classDateBegin, String classDateEnd, Integer classBeginTime, Integer classEndTime, String hwBeginTime, String hwEndTime,
                                  int page) {
        //获取全部作业
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("studentId", studentId);
        JsonArray grades = new JsonArray();
        // gradeIds and subjects are iterated without a null check, so both must be non-null,
        // though they may be empty and then send [].
        for (Integer grade : gradeIds) {
            grades.add(grade);
        }
        jsonObject.add("grades", grades);

        jsonObject.addProperty("classId", clazzId);

        JsonArray arry = new JsonArray();
        for (String id : subjects) {
            arry.add(id);
        }
        jsonObject.add("subjects", arry);
        //上课时间
        jsonObject.addProperty("classDateBegin", classDateBegin);
        jsonObject.addProperty("classDateEnd", classDateEnd);
//      上课时间段
        jsonObject.addProperty("classBeginTime", classBeginTime);
        jsonObject.addProperty("classEndTime", classEndTime);
//        作业提交时间段
        jsonObject.addProperty("hwBeginTime", hwBeginTime);
        jsonObject.addProperty("hwEndTIme", hwEndTime);
        // With the usual constructor value of 2 the body gets "homeworkType": 2, and a value of 0
        // sends no such key.
        if (homeworkType > 0) {
            jsonObject.addProperty("homeworkType", homeworkType);
        }

        JsonObject jsonPage = new JsonObject();
        jsonPage.addProperty("index", page);
        int PageSize = 15;
        jsonPage.addProperty("pageSize", PageSize);
        jsonPage.addProperty("order", 1);
        jsonObject.add("page", jsonPage);
        // Logs the whole request body at error level on every filtered load.
        KLog.e("xyz====获取作业==" + jsonObject.toString());
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .homeworkQuery(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));

    }

    @Override
    public Subscription submitFeedback(Action1<HomeworkStudentFeedback> callback, HwFeedbackEntity feedbackEntity) {//已批作业提交反馈
        // The entity is serialized to a string with Gson and parsed back into a JsonObject,
        // because homeworkStudentFeedback takes a JsonObject body.
        String toJson = new Gson().toJson(feedbackEntity);
        KLog.e(toJson);
        JsonParser parser = new JsonParser();
        JsonObject o = parser.parse(toJson).getAsJsonObject();
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .homeworkStudentFeedback(o)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(callback, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(String.valueOf(throwable));
                    }
                });
    }
}
