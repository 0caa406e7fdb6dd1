/*
 * Uploads several answer images in parallel, then submits their server ids together as one
 * homework answer. upload builds one upload request per map entry and zips them, so the answer is
 * sent only after every image has succeeded. It joins the returned ids into a comma-separated
 * string and chains the uploadAnswer call on that string. Each request body reports progress to
 * the listener registered under the same map key. The final result or error reaches the
 * RequestCallback through BaseSubscriber.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import android.net.Uri;
import android.util.Log;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadAnswerEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.UploadAnswerContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.ProgressListener;
import com.miredor.asx.quanrizhi.app.android.pad.net.ProgressRequestBody;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.FuncN;

public class UploadAnswerModelImpl implements UploadAnswerContract.Model {

    @Override
    public Subscription upload(RequestCallback callback, Map<String, Uri> uriList, Map<String, ProgressListener> progressListenerList, final Integer homeworkId, final String studentId) throws Exception {
        List<Observable<UploadOtherEntity>> listCall = new ArrayList<>();
        for (Map.Entry<String, Uri> uriEntry : uriList.entrySet()) {
            // Each Uri is resolved to the file path to upload (the cropped file after a crop). The
            // progress listener is looked up by the map key, the originally picked image's path,
            // which is where UpLoadAnswerActivity stores it.
            final String path = Utils.getPathByURI(TbApplication.getInstance(), uriEntry.getValue());
            Log.e("======path", uriEntry.getKey());
            Log.e("======uri", uriEntry.getValue().toString());
            Log.e("======path", path);
            Log.e("======homeworkId", "" + homeworkId);
            File file = new File(path);
            // If no listener is registered under the key, get returns null and that null is passed
            // to ProgressRequestBody.
            ProgressRequestBody fileBody = new ProgressRequestBody(file, progressListenerList.get(uriEntry.getKey()));

            listCall.add(RetrofitManager.getInstance(1)
                    .create(HttpService.class).uploadImage(fileBody)
                    .flatMap(new Func1<UploadOtherEntity, Observable<UploadOtherEntity>>() {
                        @Override
                        public Observable<UploadOtherEntity> call(UploadOtherEntity entity) {
                            // A response with isSuccess false becomes an error naming the local
                            // path, and that error makes the zip below fail as a whole.
                            if (entity.isSuccess()) {
                                return RxUtil.createObsData(entity);
                            } else {
                                return Observable.error(new Throwable("上传失败" + path));
                            }
                        }
                    }));
        }

        // join the ids of all successful uploads, then submit them as the answer
        return Observable.zip(listCall, new FuncN<String>() {
            @Override
            public String call(Object... args) {
                // args arrive in listCall order, which follows the map's iteration order, and the
                // ids are joined in that order. For example, ids "a" and "b" give "a,b". Entries
                // that are not successful are skipped.
                String str = "";
                for (Object obj : args) {
                    UploadOtherEntity et = (UploadOtherEntity) obj;
                    if (et.isSuccess()) {
                        if (StringUtil.isEmpty(str)) {
                            str = et.getId();
                        } else {
                            str = str + "," + et.getId();
                        }
                    }
                }
                return str;
            }
        }).flatMap(new Func1<String, Observable<UploadAnswerEntity>>() {
            @Override
            public Observable<UploadAnswerEntity> call(String ids) {
                KLog.e("ids=" + ids);
                // An empty joined string means no id was collected, so an error replaces the
                // submission rather than an empty answer being sent.
                if (!StringUtil.isEmpty(ids)) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("homeworkId", homeworkId);
                    jsonObject.addProperty("answer", ids);
                    // studentId is optional; it is written only when StringUtil.isEmpty reports it
                    // non-empty.
                    if (!StringUtil.isEmpty(studentId)) {
                        jsonObject.addProperty("studentId", studentId);
                    }
                    return RetrofitManager.getInstance(1)
                            .create(HttpService.class)
                            .uploadAnswer(jsonObject);
                } else {
                    return Observable.error(new Throwable("上传失败"));
                }
            }
        })
                .compose(RxUtil.<UploadAnswerEntity>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<UploadAnswerEntity>(callback));
    }
}
