/*
 * Drives an in-class test through HTTP requests for loading test info, starting, answering one
 * question, fulfilling and ending. Each request posts courseId and segmentType in a JSON body and
 * returns the Subscription. Except in startTest, where the caller supplies the error mapping, a
 * failure is logged and handed to the action as null, so callers must read a null argument as
 * failure. It keeps no state and does not extend BaseLessonModelImpl.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.entity.BaseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InclassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.InclassTestContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class InclassTestModelImpl implements InclassTestContract.Model {


    @Override
    public Subscription loadTestInfo(Action1<InclassTestEntity> action, Integer courseId, Integer segmentType) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        postBody.addProperty("segmentType", segmentType);
        // Two paths give null here: a response whose merge flag is false, through map, and any
        // error, through onErrorReturn; otherwise action receives the entity unchanged.
        return RetrofitManager.getInstance(1).create(HttpService.class).inclassTestInfo(postBody)
                .compose(RxUtil.<InclassTestEntity>rxSchedulerHelper())
                .map(new Func1<InclassTestEntity, InclassTestEntity>() {
                    @Override
                    public InclassTestEntity call(InclassTestEntity inclassTestEntity) {
                        // The merge flag acts as the success test: only entities reporting true
                        // pass through as they are.
                        if (inclassTestEntity.getMergeQuizInfoAndStuLog()) {
                            return inclassTestEntity;
                        }
                        KLog.e("lzc==合并题目信息失败");
                        return null;
                    }
                })
                .onErrorReturn(new Func1<Throwable, InclassTestEntity>() {
                    @Override
                    public InclassTestEntity call(Throwable throwable) {
                        KLog.e("lzc===loadTestInfo=error==" + throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(action);


    }

    @Override
    public Subscription submitAnswer(Action1<BaseEntity> action, Integer courseId, Integer segmentType, Integer answer, Integer quizId, Integer quizType, Integer score) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        postBody.addProperty("segmentType", segmentType);

        postBody.addProperty("answer", answer);
        postBody.addProperty("quizId", quizId);
        // result is fixed at 1 on every call. For answer 2, quizId 15 and score 5 the body gains
        // "answer":2,"quizId":15,"result":1,"score":5 after courseId and segmentType.
        postBody.addProperty("result", 1);
        postBody.addProperty("score", score);
        return RetrofitManager.getInstance(1).create(HttpService.class).inclassTestReply(postBody)
                .compose(RxUtil.<BaseEntity>rxSchedulerHelper())
                .onErrorReturn(new Func1<Throwable, BaseEntity>() {
                    @Override
                    public BaseEntity call(Throwable throwable) {
                        KLog.e("lzc===loadTestInfo=error==" + throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(action);
    }

    @Override
    public Subscription startTest(Action1<BaseEntity> action, Func1<Throwable, BaseEntity> error, Integer courseId, Integer segmentType) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        postBody.addProperty("segmentType", segmentType);
        // Here the caller's error function decides what replaces a failure, so whether action can
        // see null depends on that function.
        return RetrofitManager.getInstance(1).create(HttpService.class).inclassTestStart(postBody)
                .compose(RxUtil.<BaseEntity>rxSchedulerHelper())
                .onErrorReturn(error).subscribe(action);
    }

    @Override
    public Subscription submitTest(Action1<BaseEntity> action, Integer courseId, Integer segmentType) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        postBody.addProperty("segmentType", segmentType);
        // Posts to inclassTestFulfil; a failure is logged and passed on to action as null.
        return RetrofitManager.getInstance(1).create(HttpService.class).inclassTestFulfil(postBody)
                .compose(RxUtil.<BaseEntity>rxSchedulerHelper())
                .onErrorReturn(new Func1<Throwable, BaseEntity>() {
                    @Override
                    public BaseEntity call(Throwable throwable) {
                        KLog.e("lzc==inclass==Fulfil==" + throwable.getMessage());
                        return null;
                    }
                }).subscribe(action);
    }

    @Override
    public Subscription submitEnd(Action1<BaseEntity> action, Integer courseId, Integer segmentType) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        postBody.addProperty("segmentType", segmentType);
        // Uses the same body as submitTest; the two differ only in endpoint and log text.
        return RetrofitManager.getInstance(1).create(HttpService.class).inclassTestEnd(postBody)
                .compose(RxUtil.<BaseEntity>rxSchedulerHelper())
                .onErrorReturn(new Func1<Throwable, BaseEntity>() {
                    @Override
                    public BaseEntity call(Throwable throwable) {
                        KLog.e("lzc==inclass==end==" + throwable.getMessage());
                        return null;
                    }
                }).subscribe(action);
    }
}
