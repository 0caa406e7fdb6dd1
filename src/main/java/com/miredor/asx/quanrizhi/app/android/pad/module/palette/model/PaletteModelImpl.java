/*
 * Turns websocket messages relayed through RxBus into typed entities for a callback, sends course
 * feedback over a websocket, marks a stored lesson row as selected and rebroadcasts it, and
 * fetches course info over HTTP. The class holds no state of its own; each method works through
 * the shared managers, the event bus or the static lesson service. The stream that getData returns
 * keeps delivering messages until the caller unsubscribes it, so the caller owns that
 * Subscription.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ChangeTabEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassBreakEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.DrawAttributes;
import com.miredor.asx.quanrizhi.app.android.pad.entity.GifthumbEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Palette;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ProblemEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VOBase;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VideoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.contract.PaletteContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PaletteModelImpl implements PaletteContract.Model {


    @Override
    public Subscription getData(final RequestCallback callback) {

        // Each raw JSON string posted on the "RXWS_MSG" topic enters here; up to 10000 messages
        // can wait in the backpressure buffer if the subscriber falls behind.
        return RxBus.get().register("RXWS_MSG", String.class)
                .onBackpressureBuffer(10000L)
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        KLog.e("lzc==" + s);
                        // The string is parsed once into VOBase only to read act and obj, then
                        // parsed again into the chosen type. Branch order decides ties: every act
                        // check except initdata runs before the obj "classTest" check, so a
                        // message with act "config" and obj "classTest" becomes DrawAttributes. A
                        // message with obj "classTest" and act "initdata" becomes ClassTestEntity.
                        VOBase vo = new Gson().fromJson(s, VOBase.class);
                        if (vo.getAct() != null && vo.getAct().equals("config")) {
                            return new Gson().fromJson(s, DrawAttributes.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("action")) {
                            return new Gson().fromJson(s, Palette.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("changetab")) {
                            return new Gson().fromJson(s, ChangeTabEntity.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("problem")) {
                            return new Gson().fromJson(s, ProblemEntity.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("switchContent")) {
                            return new Gson().fromJson(s, CourseEntity.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("video")) {
                            return new Gson().fromJson(s, VideoEntity.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("break")) {
                            return new Gson().fromJson(s, ClassBreakEntity.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("thumb")) {
                            return new Gson().fromJson(s, GifthumbEntity.class);
                        } else if (vo.getObj() != null && vo.getObj().equals("classTest")) {
                            return new Gson().fromJson(s, ClassTestEntity.class);
                        } else if (vo.getAct() != null && vo.getAct().equals("initdata")) {
                            // For initdata the raw JSON string passes through unparsed, so the
                            // callback receives a String instead of an entity.
                            return s;
                        }
                        // A missing or unrecognised act yields null, which RxJava 1 lets through
                        // map, so the subscriber sees null items. A Gson parse exception thrown in
                        // this function ends the stream through onError.
                        return null;
                    }
                })
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public void submitFeedback(RequestWsCallback callback,
                               Integer type,
                               Integer contentId,
                               Integer feedback,
                               Integer pageNum,
                               Integer tagContentId) {

        // The message takes the shape {"act":"feedback","obj":"course","data":{type, contentId,
        // feedback, pageNum}}.
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("act", "feedback");
        jsonParams.addProperty("obj", "course");

        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("contentId", contentId);
        data.addProperty("feedback", feedback);
        data.addProperty("pageNum", pageNum);
        // tagContentId is added only when it is present and positive; for example 0 or -1 leaves
        // the key out of data.
        if (tagContentId != null && tagContentId > 0)
            data.addProperty("tagContentId", tagContentId);

        jsonParams.add("data", data);
        KLog.e("submitFeedback=" + jsonParams.toString());

        // The socket reply reaches the caller's callback through the BaseWsCallback wrapper.
        WebsocketManager.getInstance(5).sendMessage(jsonParams, new BaseWsCallback(callback));
    }

    @Override
    public void updateTable(Integer contentId, Integer pageNum, Integer courseId) {
        // When no row matches this content, page and course, nothing is written or posted.
        LessonListEntity children = LessonListEntityService.queryData(contentId, pageNum, courseId);
        if (children != null) {
            children.setIsSelect(true);
            // The row is persisted before it is posted, so listeners on
            // "Update_CanvasChannelTable" receive an entity that already matches the stored state.
            LessonListEntityService.update(children);
            RxBus.get().post("Update_CanvasChannelTable", children);
        }
    }

    @Override
    public Subscription courseInfo(Action1 action1, String courseId) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("courseId", courseId);
        // courseId is sent as a JSON body, and the response passes through rxCacheDb; the
        // anonymous TypeToken subclass keeps the CourseInfoEntity type available at runtime.
        return RetrofitManager.getInstance(1)
                .create(HttpService.class)
                .courseInfo(jsonParams)
                .compose(RxUtil.<CourseInfoEntity>rxCacheDb(new TypeToken<CourseInfoEntity>() {
                }.getType()))
                .compose(RxUtil.<CourseInfoEntity>rxSchedulerHelper()).subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; action1 is never called when the request
                        // fails.
                        KLog.e(throwable);
                    }
                });
    }
}
