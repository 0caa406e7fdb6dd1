/*
 * Builds the requests behind the wrong-quiz data: the learning-target list, one knowledge-frame
 * lookup per target, and a paged, filtered query of wrong quizzes. Each method creates the
 * HttpService from RetrofitManager.getInstance(1) and passes the response through
 * RxUtil.rxSchedulerHelper. It then subscribes a BaseSubscriber wrapping the caller's
 * RequestCallback and returns the Subscription so the caller can unsubscribe. The class holds no
 * state. loadFrameInfoTargets takes InfosBean items of the same LearnTargetInfoForApp type that
 * loadData fetches.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.QuizWrongContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class QuizWrongModelImpl implements QuizWrongContract.Model {
    @Override
    public Subscription loadData(RequestCallback callback) {
        // The anonymous TypeToken subclass captures the full generic Type of LearnTargetInfoForApp
        // at runtime, which rxCacheDb is given alongside the stream; the type argument cannot be
        // read back from the erased Observable itself.
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .learnTargetInfoForApp()
                .compose(RxUtil.rxCacheDb(new TypeToken<LearnTargetInfoForApp>() {
                }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<>(callback));
    }


    @Override
    public Subscription loadFrameInfoTargets(final RequestCallback callback, List<LearnTargetInfoForApp.InfosBean> list) {
        // An empty list emits nothing, so the callback sees completion with no data. flatMap
        // starts every per-target request and merges results as they arrive, so emission order
        // need not match list order. One failed request ends the whole stream with an error.
        return Observable.from(list)
                .flatMap(new Func1<LearnTargetInfoForApp.InfosBean, Observable<FrameInfoTargetEntity>>() {
                    @Override
                    public Observable<FrameInfoTargetEntity> call(final LearnTargetInfoForApp.InfosBean infosBean) {
                        // Each target gets its own body built from that item, {"id": materialId,
                        // "targetScore": targetScore}.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("id", infosBean.getMaterialId());
                        jsonObject.addProperty("targetScore", infosBean.getTargetScore());

                        return RetrofitManager.getInstance(1).create(HttpService.class)
                                .knowledgeFrameInfoTarget(jsonObject)
                                .map(new Func1<FrameInfoTargetEntity, FrameInfoTargetEntity>() {
                                    @Override
                                    public FrameInfoTargetEntity call(FrameInfoTargetEntity frameInfoTargetEntity) {
                                        // Stamping the source InfosBean on each response is what
                                        // lets the receiver match a result to its target despite
                                        // the out-of-order merge.
                                        frameInfoTargetEntity.setInfosBean(infosBean);
                                        return frameInfoTargetEntity;
                                    }
                                });
                    }
                })
                .compose(RxUtil.rxCacheDb(new TypeToken<FrameInfoTargetEntity>() {
                }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<FrameInfoTargetEntity>(callback));
    }

    @Override
    public Subscription loadWrongQuizzes(RequestCallback callback
            , Integer[] tagIds
            , Integer[] grades
            , String[] subjects, Integer[] feedback
            , Integer[] wrongNums, String teacherId
            , String studentId, Integer quizType
            , Integer sourceId, Integer wrongType
            , String startUploadTime, String endUploadTime
            , String startDoTime, String endDoTime, Integer inQuiz, int pageIndex) {

        // Each array filter is sent only when it has at least one element. A null or empty array
        // leaves its key out of the body entirely rather than sending [].
        JsonObject jsonObject = new JsonObject();
        JsonArray tagIdsArr = new JsonArray();
        if (tagIds != null && tagIds.length != 0) {
            for (Integer tagId : tagIds) {
                tagIdsArr.add(tagId);
            }
        }
        if (tagIdsArr.size() != 0)
            jsonObject.add("tagIds", tagIdsArr);

        //年级
        JsonArray gradesArr = new JsonArray();
        if (grades != null && grades.length != 0) {
            for (Integer grade : grades) {
                gradesArr.add(grade);
            }
        }
        if (gradesArr.size() != 0)
            jsonObject.add("grades", gradesArr);

        //学科
        JsonArray subjectsArr = new JsonArray();
        if (subjects != null && subjects.length != 0) {
            for (String subject : subjects) {
                subjectsArr.add(subject);
            }
        }
        if (subjectsArr.size() != 0)
            jsonObject.add("subjects", subjectsArr);

        JsonArray feedbackArr = new JsonArray();
        if (feedback != null && feedback.length != 0) {
            for (Integer feedback1 : feedback) {
                feedbackArr.add(feedback1);
            }
        }
        if (feedbackArr.size() != 0)
            jsonObject.add("feedback", feedbackArr);
        JsonArray wrongNumArr = new JsonArray();
        if (wrongNums != null && wrongNums.length != 0) {

            for (Integer wrongNum : wrongNums) {
                wrongNumArr.add(wrongNum);
            }
        }
        // The key written is "wrongNum", not the parameter's name.
        if (wrongNumArr.size() != 0)
            jsonObject.add("wrongNum", wrongNumArr);

        // teacherId, studentId and the four time bounds below are always written; Gson stores a
        // null String as a JSON null rather than dropping the key.
        jsonObject.addProperty("teacherId", teacherId);
        jsonObject.addProperty("studentId", studentId);
        // For these numeric filters both null and 0 mean no filter, so 0 can never be sent as a
        // value.
        if (quizType != null && quizType != 0)
            jsonObject.addProperty("quizType", quizType);
        if (sourceId != null && sourceId != 0)
            jsonObject.addProperty("sourceId", sourceId);
        if (wrongType != null && wrongType != 0)
            jsonObject.addProperty("wrongType", wrongType);
        jsonObject.addProperty("startUploadTime", startUploadTime);
        jsonObject.addProperty("endUploadTime", endUploadTime);
        jsonObject.addProperty("startDoTime", startDoTime);
        jsonObject.addProperty("endDoTime", endDoTime);
        if (inQuiz != null && inQuiz != 0)
            jsonObject.addProperty("inQuiz", inQuiz);
        // Paging is fixed at 18 items per page with order 1 and only the index varies. For
        // example, pageIndex 2 nests {"index":2,"pageSize":18,"order":1} under "page".
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("index", pageIndex);
        jsonObject1.addProperty("pageSize", 18);
        jsonObject1.addProperty("order", 1);
        jsonObject.add("page", jsonObject1);

        // Unlike the two loads above, this query has no rxCacheDb step and goes straight to the
        // scheduler helper.
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .quizWrongQuery(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<>(callback));
    }
}
