/*
 * Loads a lesson's prepared content together with its course note and relays two RxBus events to
 * the caller: CourseEntity posts under RXBUS_LESSO and LessonListEntity posts under the
 * table-update tag. courseId and segmentType, fixed at construction, form the body of both
 * requests. The table-update tag is the one BaseLessonModelImpl.updateTable posts on after marking
 * a row selected.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseGetCourseNote;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LessonContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;

public class LessonModelImpl extends BaseLessonModelImpl implements LessonContract.Model {
    public static final String RXBUS_LESSO = "LessonModelImpl";

    Integer courseId;
    Integer segmentType;

    public LessonModelImpl(Integer courseId, Integer segmentType) {
        this.courseId = courseId;
        this.segmentType = segmentType;

    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        // Unlike InclassKnowledgeModelImpl, segmentType is added even when it is null or not
        // positive.
        postBody.addProperty("segmentType", segmentType);


        // zip waits for one item from each request before calling the combiner, and an error from
        // either request ends the stream; the callback receives one PrepareLessonInfo with the
        // note attached.
        return Observable.zip(
                RetrofitManager.getInstance(1).create(HttpService.class).getCourseNote(postBody),
                RetrofitManager.getInstance(1).create(HttpService.class).prepareLessonInfo(postBody),
                new Func2<CourseGetCourseNote, PrepareLessonInfo, PrepareLessonInfo>() {
                    @Override
                    public PrepareLessonInfo call(CourseGetCourseNote note, PrepareLessonInfo info) {
                        info.setCourseGetCourseNote(note);
                        return info;
                    }
                })
        .compose(RxUtil.<PrepareLessonInfo>rxCacheDb(new TypeToken<PrepareLessonInfo>() {}.getType()))
        .compose(RxUtil.<PrepareLessonInfo>rxSchedulerHelper())
        .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription changeTab(Action1 action) {
        // The first buffer holds at most 1000 pending CourseEntity posts while the subscriber
        // lags, and signals an overflow error beyond that.
        return RxBus.get().register(RXBUS_LESSO, CourseEntity.class)
                .onBackpressureBuffer(1000L)
                .onBackpressureBuffer()
                .compose(RxUtil.<CourseEntity>rxSchedulerHelper())
                .subscribe(action);
    }

    @Override
    public Subscription updateTableList(Action1<LessonListEntity> action) {
        // The tag is a literal that must stay identical to the one in
        // BaseLessonModelImpl.updateTable, because no shared constant links the two.
        return RxBus.get().register("Update_CanvasChannelTable", LessonListEntity.class)
                .compose(RxUtil.<LessonListEntity>rxSchedulerHelper())
                .subscribe(action);
    }


}
