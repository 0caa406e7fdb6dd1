/*
 * Supplies data for the lesson review screen and sends its answers. The constructor stores a
 * review entity, a course id and a segment type. loadData posts the id and segment type to the
 * prepareLessonInfo HTTP endpoint, passes the result through the cache and scheduler transformers,
 * and feeds it to a BaseSubscriber. The stored review entity is handed back unchanged for the
 * presenter. The two websocket methods build course-module messages: one sends a single feedback
 * item, the other sends every item of a map in one array.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseReviewEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ReviewFeedbackItemEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.ReviewFeedbackContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.Map;

import rx.Subscription;

public class ReviewFeedbackModelImpl extends BaseModelImpl implements ReviewFeedbackContract.Model {

    /**
     * Set once in the constructor and used only as request fields in loadData.
     */
    Integer courseId;
    Integer segmentType;
    CourseReviewEntity reviewEntity;
    public ReviewFeedbackModelImpl(CourseReviewEntity reviewEntity, Integer courseId, Integer segmentType) {
        this.reviewEntity = reviewEntity;
        this.courseId = courseId;
        this.segmentType = segmentType;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        // A null Integer here is written by Gson's addProperty as a JSON null, not left out.
        JsonObject body = new JsonObject();
        body.addProperty("courseId",courseId );
        body.addProperty("segmentType",segmentType);
        return RetrofitManager.getInstance(1)
                .create(HttpService.class)
                .prepareLessonInfo(body)
                .compose(RxUtil.rxCacheDb(new TypeToken<PrepareLessonInfo>() {}.getType()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));

    }

    @Override
    public CourseReviewEntity getCourseReviewData() {

        return reviewEntity;
    }

    @Override
    public void reviewFeedback(RequestWsCallback callback, Integer type, Integer id, Integer tagContentId, Integer feedback) {
        JsonObject item =new JsonObject();
        item.addProperty("type",type);
        item.addProperty("id",id);
        // tagContentId is optional: a value of 3 is sent, but null, 0 or any negative value leaves
        // the key out entirely.
        if(tagContentId!=null && tagContentId>0){
            item.addProperty("tagContentId",tagContentId);
        }
        item.addProperty("feedback",feedback  );

        JsonObject param =new JsonObject();
        // The single item is nested under an item key rather than sent as the top-level parameter.
        param.add("item",item);

        JsonObject body  = getJsonBase(param,"course","reviewFeedback");
        KLog.e("reviewFeedback="+body);
        WebsocketManager.getInstance(5 )
                 .sendMessage(body,new BaseWsCallback(callback));
    }

    @Override
    public void commitReviewForStudent(RequestWsCallback callback, String courseId, Map<Integer, ReviewFeedbackItemEntity> feedbacks) {
        JsonArray items =new JsonArray();

        // Map keys are not sent. Each value's type, id, optional tag content id and feedback
        // become one array element, in the map's iteration order, and an empty map produces an
        // empty items array.
        for(Map.Entry<Integer,ReviewFeedbackItemEntity> map: feedbacks.entrySet()){
            JsonObject item =new JsonObject();
            item.addProperty("type",map.getValue().getType());
            item.addProperty("id",map.getValue().getId());
            if(map.getValue().getTagContentId()!=null && map.getValue().getTagContentId()>0){
                item.addProperty("tagContentId",map.getValue().getTagContentId());
            }
            item.addProperty("feedback",map.getValue().getFeedback());
            items.add(item);
        }

        JsonObject param =new JsonObject();
        // courseId is sent as a string here, unlike the Integer that loadData sends.
        param.addProperty("courseId",courseId);
        param.add("items",items);
        JsonObject body  = getJsonBase(param,"course","commitReviewForStudent");
        KLog.e("lzc==commit=="+"commitReviewForStudent="+body);
        WebsocketManager.getInstance(5 )
                .sendMessage(body,new BaseWsCallback(callback));
    }
}
