/*
 * Implements the shared lesson actions over three channels: submitFeedback sends a JSON message
 * over a websocket, updateTable edits a stored row through LessonListEntityService and announces
 * it on RxBus, and upload chains two HTTP requests. Several lesson models in this package extend
 * it and add their own loading. upload encodes the file at filePath on the calling thread before
 * any request starts, and an exception from that step propagates out of upload.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BaseLessonModelImpl extends BaseModelImpl implements BaseLessonModel {
    @Override
    public void submitFeedback(RequestWsCallback requestCallback, Integer type, Integer contentId, Integer feedback,
                               Integer pageNum, Integer tagContentId) {
        // The message envelope names the action at the top level and nests the fields in a data
        // object, e.g.
        // {"act":"feedback","obj":"course","data":{"type":1,"contentId":7,"feedback":2,"pageNum":3}}.
        JsonObject allJson = new JsonObject();
        allJson.addProperty("act", "feedback");
        allJson.addProperty("obj", "course");
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("type", type);
        dataJson.addProperty("contentId", contentId);
        dataJson.addProperty("feedback", feedback);
        dataJson.addProperty("pageNum", pageNum);
        // tagContentId is left out entirely when it is null, zero or negative, rather than
        // sent as that value.
        if (tagContentId != null && tagContentId > 0)
            dataJson.addProperty("tagContentId", tagContentId);
        allJson.add("data", dataJson);
        KLog.e("submitFeedback=" + allJson.toString());
        // The reply is handled through a BaseWsCallback wrapping requestCallback; the method
        // itself returns nothing.
        WebsocketManager.getInstance(5).sendMessage(allJson, new BaseWsCallback(requestCallback));
    }

    @Override
    public void updateTable(Integer contentId, Integer pageNum, Integer courseId) {
        // Looks up the row by contentId, pageNum and courseId together; when no row matches,
        // nothing is saved or posted.
        LessonListEntity lessonListEntity = LessonListEntityService.queryData(contentId, pageNum, courseId);
        if (lessonListEntity != null) {
            lessonListEntity.setIsSelect(true);
            LessonListEntityService.update(lessonListEntity);
            // The row is saved before the post, and the tag is the same literal that
            // LessonModelImpl.updateTableList registers for.
            RxBus.get().post("Update_CanvasChannelTable", lessonListEntity);
        }
    }

    @Override
    public Subscription upload(Action1 action, Action1<Throwable> error, String filePath, Integer quizId, Integer sourceType, Integer sourceId, Double totalScore) throws Exception {
        // The whole file is Base64-encoded and prefixed as a JPEG data URL, so the request body is
        // that text rather than raw bytes.
        String imgBase64 = "data:image/jpeg;base64," + Utils.encodeBase64File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), imgBase64);
        // Two-step chain: the quizTodo request is built only from a successful upload response,
        // whose id becomes the answer field; the final result goes to action, and any failure to
        // error.
        return RetrofitManager.getInstance(1).create(HttpService.class).uploadOther(body)
                .compose(RxUtil.<UploadOtherEntity>rxCacheDb(new TypeToken<UploadOtherEntity>() {
                }.getType()))
                .flatMap(new Func1<UploadOtherEntity, Observable<QuizAddForAppEntity>>() {
                    @Override
                    public Observable<QuizAddForAppEntity> call(UploadOtherEntity uploadOtherEntity) {
                        // A failed upload ends the chain with an error carrying a fixed message,
                        // so the quiz answer is never posted in that case.
                        if (uploadOtherEntity.isSuccess()) {
                            KLog.e("quizId=",quizId);
                            KLog.e("sourceId=",sourceId);
                            KLog.e("totalScore=",totalScore);
                            JsonObject postBody = new JsonObject();
                            // The parameters map positionally to the interface's targetId,
                            // targetSource and targetSourceId: quizId is sent as id, sourceType
                            // and sourceId as the source fields.
                            postBody.addProperty("id", quizId);
                            postBody.addProperty("answer", uploadOtherEntity.getId());
                            postBody.addProperty("sourceType", sourceType);
                            postBody.addProperty("sourceId", sourceId);
                            postBody.addProperty("totalScore", totalScore);
                            return RetrofitManager.getInstance(1).create(HttpService.class).quizTodo(postBody);
                        } else {
                            return Observable.error(new Throwable("上传失败"));
                        }
                    }
                }).compose(RxUtil.<QuizAddForAppEntity>rxCacheDb(new TypeToken<QuizAddForAppEntity>() {
                }.getType()))
                .compose(RxUtil.<QuizAddForAppEntity>rxSchedulerHelper())
                .subscribe(action, error);
    }
}
