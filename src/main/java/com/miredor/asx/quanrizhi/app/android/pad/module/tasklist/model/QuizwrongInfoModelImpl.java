package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongInfoCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ResultEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.QuizwrongInfoContract;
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
import rx.functions.Func2;

public class QuizwrongInfoModelImpl implements QuizwrongInfoContract.Model {
    /**
     * Set once in the constructor; if it is null, loadData's body carries a JSON null id.
     */
    Integer id;

    public QuizwrongInfoModelImpl(Integer id) {
        this.id = id;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        // The same body, {"id": id, "showTodo": true}, is sent to both endpoints below.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("showTodo", true);
        // zip waits for one response from each request and pairs them. If either request fails,
        // the combined stream errors and the callback gets no partial data.
        return Observable.zip(RetrofitManager.getInstance(1).create(HttpService.class).quizWrongInfo(jsonObject)
                , RetrofitManager.getInstance(1).create(HttpService.class).quizWronginfoCorrect(jsonObject)
                , new Func2<QuizWrongInfo, QuizWrongInfoCorrect, QuizWrongInfo>() {
                    @Override
                    public QuizWrongInfo call(QuizWrongInfo quizWrongInfo, QuizWrongInfoCorrect quizWrongInfoCorrect) {
                        quizWrongInfo.setQuizTodos(quizWrongInfoCorrect.getAnswers());
                        return quizWrongInfo;
                    }
                })
                .compose(RxUtil.<QuizWrongInfo>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<QuizWrongInfo>(callback));
    }

    @Override
    public Subscription upload(RequestCallback callback, String imagePath, final Integer quizId, final Integer sourceType, final Integer sourceId) throws Exception {
        // The file is read and Base64-encoded synchronously on the calling thread, before any
        // subscription. Any exception here leaves upload directly instead of reaching the
        // callback.
        String imageBase64 = "data:image/jpeg;base64," + Utils.encodeBase64File(imagePath);
        RequestBody request = RequestBody.create(MediaType.parse("image/png"), imageBase64);

        return RetrofitManager.getInstance(1).create(HttpService.class).uploadOther(request)
                .compose(RxUtil.rxCacheDb(new TypeToken<UploadOtherEntity>() {
                }.getType()))

                .flatMap(new Func1<UploadOtherEntity, Observable<QuizAddForAppEntity>>() {

                    @Override
                    public Observable<QuizAddForAppEntity> call(UploadOtherEntity entity) {
                        if (entity.isSuccess()) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("id", quizId);
                            jsonObject.addProperty("answer", entity.getId());
                            jsonObject.addProperty("sourceType", sourceType);
                            jsonObject.addProperty("sourceId", sourceId);
                            jsonObject.addProperty("totalScore", 0);
                            return RetrofitManager.getInstance(1).create(HttpService.class)
                                    .quizTodo(jsonObject);
                        } else {
                            return Observable.error(new Throwable("上传失败"));
                        }
                    }
                })
                .compose(RxUtil.rxCacheDb(new TypeToken<QuizAddForAppEntity>() {
                }.getType()))

                .compose(RxUtil.<QuizAddForAppEntity>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<QuizAddForAppEntity>(callback));
    }

    @Override
    public Subscription submitWrongType(Action1<ResultEntity> successAction, Action1<Throwable> errorAction, Integer id, Integer tag) {
        // The id parameter, not the field, names the record updated here; success and errors go to
        // the given actions rather than a BaseSubscriber.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("wrongType", tag);
        return RetrofitManager.getInstance(1).create(HttpService.class)
                .updateWrongType(jsonObject)
                .compose(RxUtil.<ResultEntity>rxCacheDb(new TypeToken<ResultEntity>() {
                }.getType()))
                .compose(RxUtil.<ResultEntity>rxSchedulerHelper())
                .subscribe(successAction, errorAction);
    }
}
