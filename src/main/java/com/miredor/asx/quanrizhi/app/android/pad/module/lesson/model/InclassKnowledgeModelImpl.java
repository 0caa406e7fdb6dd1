/*
 * Loads in-class knowledge content for one course by requesting the course note and the prepared
 * lesson info together and joining them into one PrepareLessonInfo for the callback. The course
 * and segment type are fixed at construction and form the request body each time loadData runs.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseGetCourseNote;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.InclassKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;

public class InclassKnowledgeModelImpl extends BaseLessonModelImpl implements InclassKnowledgeContract.Model {
    /**
     * Holds the same string as LessonModelImpl.RXBUS_LESSO, so both constants name the same RxBus
     * tag.
     */
    public static final String RXBUS_LESSO = "LessonModelImpl";

    /**
     * Set in the constructor and read by loadData to build the request body on every call.
     */
    Integer courseId;
    Integer segmentType;

    public InclassKnowledgeModelImpl(Integer courseId, Integer segmentType) {
        this.courseId = courseId;
        this.segmentType = segmentType;

    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("courseId", courseId);
        // segmentType is sent only when positive: with courseId 12 and segmentType 0 the body is
        // {"courseId":12}; with segmentType 2 it becomes {"courseId":12,"segmentType":2}.
        if (segmentType != null && segmentType > 0)
            postBody.addProperty("segmentType", segmentType);

        // Both requests share the one postBody. zip waits for an item from each before calling the
        // combiner, and an error from either request ends the stream; the note is stored on the
        // info object, so the callback receives a single PrepareLessonInfo.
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
                .compose(RxUtil.<PrepareLessonInfo>rxCacheDb(new TypeToken<PrepareLessonInfo>() {
                }.getType()))
                .compose(RxUtil.<PrepareLessonInfo>rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription changeTab(Action1 action) {
        return null;
    }

    @Override
    public Subscription updateTableList(Action1<LessonListEntity> action) {
        return null;
    }


}
