/*
 * Loads homework questions and correction results, and submits answers, feedback and finished
 * homework. Every request goes through the shared Retrofit client and then
 * RxUtil.rxSchedulerHelper. Loads and uploads also compose RxUtil.rxCacheDb with the expected
 * entity type, while submitFeedback and submitHomework do not. Loads report through a
 * BaseSubscriber, and the upload and submit methods take separate success and error actions
 * instead. upload chains two requests: it first uploads an image, then records the returned id as
 * a quiz answer.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryQuiz;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkStudentFeedback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwFeedbackEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwSubmitEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.HomeWorkContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeWorkModelImpl implements HomeWorkContract.Model {
    /**
     * Only load2Data reads this field, and loadData's courseId parameter shadows it.
     */
    Integer courseId;

    public HomeWorkModelImpl(Integer id) {
        this.courseId = id;
    }

    @Override
    public Subscription loadData(RequestCallback callback, Integer infoId, Integer courseId, boolean hasCommon) {
        JsonObject jsonObject = new JsonObject();
        // A null infoId or courseId leaves its key out entirely, unlike the Gson default that
        // would send JSON null.
        if (infoId!=null){

            jsonObject.addProperty("infoId",infoId);
        }
        if (courseId!=null){

            jsonObject.addProperty("courseId", courseId);
        }


        jsonObject.addProperty("hasCommon", hasCommon); //是否包含常用题源
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .homeworkInfo(jsonObject)
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<HomeworkQueryQuiz>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription load2Data(RequestCallback callback) {
        // With a null courseId no request is made: Observable.empty completes at once, so the
        // BaseSubscriber sees completion with no item.
        if (null != courseId) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("courseId", courseId);
            // Always asks for common question sources, unlike loadData, where the caller chooses.
            jsonObject.addProperty("hasCommon", true); //是否包含常用题源
            return RetrofitManager.getInstance(1).create(HttpService.class)
                    .homeworkInfo(jsonObject)
                    .compose(RxUtil.rxCacheDb(
                            new TypeToken<HomeworkQueryQuiz>() {
                            }.getType()))
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new BaseSubscriber(callback));

        } else {
            return Observable.empty()
                    .subscribe(new BaseSubscriber(callback));
        }
    }

    @Override
    public Subscription loadCorrection(RequestCallback callback, String studentId, Integer homeworkId) {
        // 检测批改 作业
        JsonObject jsonObject = new JsonObject();
        // A null or empty studentId falls back to the cached user's id, so loadCorrection(cb, "",
        // 7) checks homework 7 for the logged-in user.
        jsonObject.addProperty("studentId", StringUtil.isEmpty(studentId) ? Cache.userInfo.getUserId() : studentId);
        jsonObject.addProperty("homeworkId", homeworkId);
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .homeworkQueryCorrect(jsonObject)
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<HomeworkQueryCorrect>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription uploadImg(Action1<UploadOtherEntity> success, Action1<Throwable> error, String path) throws Exception {
        // The file is Base64-encoded into data-URI text, and the request body carries that text
        // rather than raw image bytes. Any exception from encoding leaves the method before a
        // subscription exists, which is why it declares throws Exception.
        String base64 = "data:image/jpeg;base64," + Utils.encodeBase64File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), base64);
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .uploadOther(requestFile)
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<UploadOtherEntity>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(success, error);
    }


    /**
     * Runs two requests in order: the image upload first, then quizTodo using the upload's
     * returned id as the answer. The quiz request is only made if the upload reports success.
     */
    @Override
    public Subscription upload(Action1 success, Action1<Throwable> error, String path, Integer quizId
            , Integer sourceType, Integer sourceId, Double totalScore) throws Exception {
        String base64 = "data:image/jpeg;base64," + Utils.encodeBase64File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), base64);
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .uploadOther(requestFile)
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<UploadOtherEntity>() {
                        }.getType()))
                .flatMap(new Func1<UploadOtherEntity, Observable<QuizAddForAppEntity>>() {
                    @Override
                    public Observable<QuizAddForAppEntity> call(UploadOtherEntity uploadEntity) {
                        if (uploadEntity.isSuccess()) {
                            KLog.e("quizId=", quizId);
                            KLog.e("sourceId=", sourceId);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("id", quizId);
                            jsonObject.addProperty("answer", uploadEntity.getId());
                            jsonObject.addProperty("sourceType", sourceType);
                            jsonObject.addProperty("sourceId", sourceId);
                            // A missing score is sent as 0, so the key is always present.
                            if (totalScore != null) {
                                jsonObject.addProperty("totalScore", totalScore);
                            } else {
                                jsonObject.addProperty("totalScore", 0);
                            }

                            return RetrofitManager.getInstance(1).create(HttpService.class)
                                    .quizTodo(jsonObject);
                        } else {
                            // A failed upload becomes an error carrying this message, which
                            // reaches the error action, and quizTodo is never called.
                            return Observable.error(new Throwable("上传失败"));
                        }
                    }
                })
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<QuizAddForAppEntity>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(success, error);
    }

    @Override
    public Subscription uploadText(Action1 success, Action1<Throwable> error, String inputText, Integer quizId
            , Integer sourceType, Integer sourceId, Double totalScore) throws Exception {
        // Builds the same body that upload sends to quizTodo, except that the typed text is the
        // answer instead of an uploaded file id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", quizId);
        jsonObject.addProperty("answer", inputText);
        jsonObject.addProperty("sourceType", sourceType);
        jsonObject.addProperty("sourceId", sourceId);
        if (totalScore != null) {
            jsonObject.addProperty("totalScore", totalScore);
        } else {
            jsonObject.addProperty("totalScore", 0);
        }

        return RetrofitManager.getInstance(1).create(HttpService.class)
                .quizTodo(jsonObject)
                .compose(RxUtil.rxCacheDb(
                        new TypeToken<QuizAddForAppEntity>() {
                        }.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(success, error);

    }

    @Override
    public Subscription submitFeedback(Action1<HomeworkStudentFeedback> callback, HwFeedbackEntity feedbackEntity) {
        // Uses the same serialize-then-parse round trip as the list model's feedback call, because
        // homeworkStudentFeedback takes a JsonObject.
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
                        KLog.e(throwable);
                    }
                });
    }

    @Override
    public Subscription submitHomework(Action1<HwSubmitEntity> action1, Integer infoId, String studentId) {
        JsonObject o = new JsonObject();
        o.addProperty("infoId", infoId);
        // Sent as given. There is no fallback to the cached user here, unlike loadCorrection.
        o.addProperty("studentId", studentId);
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .submitHomework(o)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable);
                    }
                });
    }
}
