/*
 * Network model for the weekly schedule screen, built on RetrofitManager's HttpService. loadData
 * posts a date range and subject to the schedule query and reports a ClassScheduleInstanceQuery
 * through the RequestCallback. upload sends an image file as a base64 data URL and, when the
 * service reports success, submits the returned id as a quiz image. join posts a course id and
 * passes the reply to the given actions. Each method returns its Subscription so the caller can
 * cancel it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassScheduleInstanceQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.WeekContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WeekModelImpl  extends BaseModelImpl implements WeekContract.Model {
    /**
     * @param requestCallback 回调函数
     * @param studentId       请求所需参数
     */
    @Override
    public Subscription loadData(RequestCallback requestCallback, Integer studentId, String startDate, String endDate, String subject) {
        //创建json对象
         JsonObject params= new JsonObject();
        // studentId is sent under the key classInstId and is left out entirely when null, while
        // the date and subject keys are always added; with studentId 7 the body also carries
        // "classInstId":7.
        if(studentId!=null) {
            params.addProperty("classInstId", studentId);
        }
        params.addProperty("startDate",startDate);
        params.addProperty("endDate",endDate);
        params.addProperty("subject",subject);
        // The query result reaches requestCallback through BaseSubscriber, and the request starts
        // on subscribe.
        Subscription subscription = RetrofitManager.getInstance(1)
                .create(HttpService.class)
                .classScheduleInstancequery(params)
                .compose(RxUtil.<ClassScheduleInstanceQuery>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<ClassScheduleInstanceQuery>(requestCallback));
        return subscription;
    }

    @Override
    public Subscription upload(final Action1 action, String filePath) throws Exception {
        // As in loading, encoding happens before the chain is built, so its exceptions escape this
        // method rather than reaching the error action.
        String filecode= "data:image/jpeg;base64,"+ Utils.encodeBase64File(filePath);

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), filecode);

        return RetrofitManager.getInstance(1).create(HttpService.class)
                .uploadOther(requestBody)
                .compose(RxUtil.<UploadOtherEntity>rxCacheDb(new TypeToken<UploadOtherEntity>() {
                }.getType()))
                .flatMap(new Func1<UploadOtherEntity, Observable<QuizAddForAppEntity>>() {
                            @Override
                            public Observable<QuizAddForAppEntity> call(UploadOtherEntity uploadOtherEntity) {
                                // The upload's returned id becomes the img field of a
                                // quizAddForApp request, so the second call runs only after the
                                // first one's reply has been checked.
                                if (uploadOtherEntity.isSuccess()) {
                                    JsonObject params = new JsonObject();
                                    params.addProperty("img", uploadOtherEntity.getId());
                                    return RetrofitManager.getInstance(1).create(HttpService.class)
                                            .quizAddForApp(params)
                                            ;
                                }
                                return  null;
                            }
                        })
                .compose(RxUtil.<QuizAddForAppEntity>rxCacheDb(new TypeToken<QuizAddForAppEntity>() {
                }.getType()))
                .compose(RxUtil.<QuizAddForAppEntity>rxSchedulerHelper())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures in either request are printed and swallowed here, leaving the
                        // caller's action uncalled.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Subscription join(Action1 onNext,
                             Action1<Throwable> onError, String courseId) {
        //创建json对象
        JsonObject params= new JsonObject();
        // Unlike loadData, join uses the caller's onNext and onError actions, so the caller
        // handles errors itself; the body is just {"courseId": courseId}.
        params.addProperty("courseId",courseId);

        return RetrofitManager.getInstance(1)
                .create(HttpService.class)
                .courseRequestJoin(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(onNext, onError);
    }
}
