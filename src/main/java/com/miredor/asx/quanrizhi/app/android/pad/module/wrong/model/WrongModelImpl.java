/*
 * Builds the network requests behind the wrong-quiz screen: loading learning targets, fetching
 * frame info for each target, querying a page of wrong quizzes with optional filters, and
 * uploading a single image to create a quiz. Each method builds a Gson JsonObject body where
 * needed and calls HttpService through RetrofitManager instance 1. Each applies RxUtil's scheduler
 * transformer, and some also apply its cache transformer. Each subscribes a BaseSubscriber that
 * reports to the given RequestCallback and returns the Subscription so the caller can hold and
 * release it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract.WrongContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class WrongModelImpl implements WrongContract.Model {
    @Override
    public Subscription loadData(RequestCallback callbak) {
        // The TypeToken captures LearnTargetInfoForApp as a runtime Type, which is what rxCacheDb
        // takes as its argument.
        Type type = new TypeToken<LearnTargetInfoForApp>() {
        }.getType();
        return RetrofitManager.getInstance(1).create(HttpService.class).learnTargetInfoForApp()
                .compose(RxUtil.rxCacheDb(type))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<LearnTargetInfoForApp>(callbak));
    }

    @Override
    public Subscription loadFrameInfoTargets(RequestCallback callbak, List<LearnTargetInfoForApp.InfosBean> data) {
        // Emits one request per target; flatMap merges the responses as they arrive, so their
        // order need not match the input list, and an empty list completes without any request.
        return Observable.from(data).flatMap(new Func1<LearnTargetInfoForApp.InfosBean, Observable<FrameInfoTargetEntity>>() {
            @Override
            public Observable<FrameInfoTargetEntity> call(final LearnTargetInfoForApp.InfosBean infosBean) {

                JsonObject json = new JsonObject();
                json.addProperty("id", infosBean.getMaterialId());
                json.addProperty("targetScore", infosBean.getTargetScore());
                return RetrofitManager.getInstance(1).create(HttpService.class).knowledgeFrameInfoTarget(json).map(new Func1<FrameInfoTargetEntity, FrameInfoTargetEntity>() {
                    @Override
                    public FrameInfoTargetEntity call(FrameInfoTargetEntity frameInfoTargetEntity) {
                        // Attaches the originating target to its response so the receiver can pair
                        // each frame result with its target even when responses arrive out of
                        // order.
                        frameInfoTargetEntity.setInfosBean(infosBean);
                        return frameInfoTargetEntity;
                    }
                });
            }
        }).compose(RxUtil.rxCacheDb(new TypeToken<FrameInfoTargetEntity>() {
        }.getType())).compose(RxUtil.rxSchedulerHelper()).subscribe(new BaseSubscriber<FrameInfoTargetEntity>(callbak));

    }

    @Override
    public Subscription loadWrongQuizzes(RequestCallback callbak,
                                  Integer[] tagIds,
                                  Integer[] grades,
                                  String[] subjects,
                                  Integer[] feedback,
                                  Integer[] wrongNum,
                                  String teacherId,
                                  String studentId,
                                  Integer quizType,
                                  Integer sourceId,
                                  Integer wrongType,
                                  String startUploadTime,
                                  String endUploadTime,
                                  String startDoTime,
                                  String endDoTime,
                                  Integer inQuiz,
                                  int index) {
        // Every filter is optional: an array that is null or empty leaves its key out, and a
        // numeric flag that is null or 0 leaves its key out, so 0 means no filter for those flags.
        JsonObject json = new JsonObject();
        JsonArray tagIdsjson = new JsonArray();
        if (tagIds != null) {
            for (Integer integer : tagIds) {
                tagIdsjson.add(integer);
            }
        }
        // Only non-empty arrays are added; for example tagIds {3, 5} adds "tagIds": [3, 5], while
        // null or an empty array adds nothing.
        if (tagIdsjson.size() == 0) {
        } else {
            json.add("tagIds", tagIdsjson);
        }

        JsonArray gradesjson = new JsonArray();
        if (grades != null) {
            for (Integer grade : grades) {
                gradesjson.add(grade);
            }
        }
        if (gradesjson.size() == 0) {
        } else {
            json.add("grades", gradesjson);
        }


        JsonArray subjectsjson = new JsonArray();
        if (subjects != null) {
            for (String subject : subjects) {
                subjectsjson.add(subject);
            }
        }
        if (subjectsjson.size() == 0) {
        } else {
            json.add("subjects", subjectsjson);
        }

        JsonArray feedbackjson = new JsonArray();
        if (feedback != null) {
            for (Integer feedbacks : feedback) {
                feedbackjson.add(feedbacks);
            }
        }
        if (feedbackjson.size() == 0) {
        } else {
            json.add("feedback", feedbackjson);
        }


        JsonArray wrongNumjson = new JsonArray();
        if (wrongNum != null) {
            for (Integer wrongNums : wrongNum) {
                wrongNumjson.add(wrongNums);
            }
        }
        if (wrongNumjson.size() == 0) {
        } else {
            json.add("wrongNum", wrongNumjson);
        }


        // Unlike the optional filters, the two ids and the four time bounds are always added,
        // whatever their value.
        json.addProperty("teacherId", teacherId);
        json.addProperty("studentId", studentId);
        // The null check must come first because comparing the Integer with 0 unboxes it, which
        // would throw on null.
        if (quizType != null) {
            if (quizType == 0) {
            } else {
                json.addProperty("quizType", quizType);
            }
        }

        if (sourceId != null) {
            if (sourceId == 0) {
            } else {
                json.addProperty("sourceId", sourceId);
            }
        }

        if (wrongType != null) {
            if (wrongType == 0) {
            } else {
                json.addProperty("wrongType", wrongType);
            }
        }


        json.addProperty("startUploadTime", startUploadTime);
        json.addProperty("endUploadTime", endUploadTime);
        json.addProperty("startDoTime", startDoTime);
        json.addProperty("endDoTime", endDoTime);
        if (inQuiz != null) {
            if (inQuiz == 0) {
            } else {
                json.addProperty("inQuiz", inQuiz);
            }
        }

        // Paging uses index as the requested page, with page size fixed at 16 and order at 1;
        // index 2 gives "page": {"index": 2, "pageSize": 16, "order": 1}.
        JsonObject page = new JsonObject();
        page.addProperty("index", index);
        page.addProperty("pageSize", 16);
        page.addProperty("order", 1);
        json.add("page", page);
        return RetrofitManager.getInstance(1).create(HttpService.class).quizWrongQuery(json).compose(RxUtil.rxSchedulerHelper()).subscribe(new BaseSubscriber<QuizWrongQuery>(callbak));

    }

    @Override
    public Subscription upload(RequestCallback callbak, String path) throws Exception {

        // Encoding runs synchronously before any request, so a failure to read the file is thrown
        // to the caller instead of reaching the callback.
        String encodedFile =Utils.encodeBase64File(path);
        String imageBase64="data:image/jpeg;base64,"+encodedFile;
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imageBase64);
       return RetrofitManager.getInstance(1).create(HttpService.class)
                .uploadOther(fileBody)//第一次请求获取返回来的 id
               .compose(RxUtil.rxCacheDb(new TypeToken<UploadOtherEntity>() {
               }.getType()))
               .flatMap(new Func1<UploadOtherEntity, Observable<QuizAddForAppEntity>>() {
                   @Override
                   public Observable<QuizAddForAppEntity> call(UploadOtherEntity uploadOtherEntity) {
                       // Only a successful upload's id is used to create the quiz, sent as img
                       // with no subject; a failed upload becomes an error, so quizAddForApp is
                       // not called.
                       if (uploadOtherEntity.isSuccess()){
                           JsonObject json=new JsonObject();
                           json.addProperty("img",uploadOtherEntity.getId());
                           return RetrofitManager.getInstance(1).create(HttpService.class).quizAddForApp(json);
                       }else {
                           return Observable.<QuizAddForAppEntity>error(new Throwable("上传失败"));
                       }
                   }
               }).compose(RxUtil.rxCacheDb(new TypeToken<QuizAddForAppEntity>(){}.getType())).compose(RxUtil.rxSchedulerHelper())
               .subscribe(new BaseSubscriber<QuizAddForAppEntity>(callbak));
    }

}
