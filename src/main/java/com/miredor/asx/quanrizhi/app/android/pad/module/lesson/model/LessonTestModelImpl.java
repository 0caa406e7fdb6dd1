/*
 * Issues the HTTP requests behind a lesson test screen: course info and test state for a
 * RequestCallback, and an answer reply for an Action1. Each request is built from courseId, and
 * for the test calls also segmentType, in a JSON body. It keeps no state and does not extend
 * BaseLessonModelImpl.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LessonTestContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.functions.Action1;

public class LessonTestModelImpl implements LessonTestContract.Model {


    @Override
    public Subscription loadData(RequestCallback<CourseInfoEntity> callback, Integer courseId, Integer segmentType) {
        JsonObject postBody = new JsonObject();
        // This body holds courseId alone, e.g. {"courseId":12}; course info passes through the
        // cache helper before the scheduler helper.
        postBody.addProperty("courseId", courseId);
        return RetrofitManager.getInstance(1).create(HttpService.class).courseInfo(postBody).compose(RxUtil.<CourseInfoEntity>rxCacheDb(new TypeToken<CourseInfoEntity>() {
        }.getType()))
                .compose(RxUtil.<CourseInfoEntity>rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription loadTestInfo(RequestCallback callback, Integer courseId, Integer segmentType) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        postBody.addProperty("segmentType", segmentType);
        // Test info comes from the inclassTestFulfil endpoint, the same one
        // InclassTestModelImpl.submitTest calls.
        return RetrofitManager.getInstance(1).create(HttpService.class).inclassTestFulfil(postBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription submitAnswer(Action1 action, Integer courseId, Integer segmentType) {

        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        postBody.addProperty("segmentType", segmentType);
        return RetrofitManager.getInstance(1).create(HttpService.class).inclassTestReply(postBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }



    @Override
    public Subscription submitTest(Action1<LessonListEntity> action, Integer courseId, Integer segmentType) {
        return null;
    }
}
