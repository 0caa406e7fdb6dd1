/*
 * Uploads several images as one quiz. Each image file is read and Base64-encoded into a JPEG data
 * URI, then sent in its own upload request. The returned ids are joined into one comma-separated
 * string, which is posted with the subject and an optional quiz type. The uploads are zipped, so
 * the quiz is created only after every upload succeeds. The outcome reaches the RequestCallback
 * through a BaseSubscriber.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.model;

import android.net.Uri;
import android.util.Log;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract.UploadContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.FuncN;

public class UploadModelImpl implements UploadContract.Model {
    @Override
    public Subscription upload(RequestCallback callbak, Map<String, Uri> bitmapUris, final String subject, final String quizType) throws Exception {
        // Holds one upload observable per map entry; nothing is sent until the zipped chain below
        // is subscribed.
        List<Observable<UploadOtherEntity>> call = new ArrayList<>();
        for (Map.Entry<String, Uri> entry : bitmapUris.entrySet()) {
            final String path= Utils.getPathByURI(TbApplication.getInstance(),entry.getValue());
            Log.e("======path",entry.getKey());
            Log.e("======uri",entry.getValue().toString());
            Log.e("======path",path);
            Log.e("======subject",Utils.subjectTopinyin(subject));

            // Reading and encoding happen here, synchronously on the caller's thread and before
            // subscription, which is why the method declares Exception; a failure stops the whole
            // batch before any request starts.
            String encodedFile =Utils.encodeBase64File(path);
            String imageBase64="data:image/jpeg;base64,"+encodedFile;
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imageBase64);
            call.add(RetrofitManager.getInstance(1).create(HttpService.class)
                    .uploadOther(fileBody)//第一次请求获取返回来的 id
                    .flatMap(new Func1<UploadOtherEntity, Observable<UploadOtherEntity>>() {
                        @Override
                        public Observable<UploadOtherEntity> call(UploadOtherEntity uploadOtherEntity) {
                            // A response flagged unsuccessful becomes an error naming the local
                            // path, so zip fails the batch instead of producing a partial id list.
                            if (uploadOtherEntity.isSuccess()) {
                                return RxUtil.createObsData(uploadOtherEntity);
                            } else {
                                return Observable.error(new Throwable("上传失败" + path));
                            }
                        }
                    }));
        }
        // zip waits for one item from every upload and hands them over in list order, which
        // follows the map's iteration order; if any upload errors, the combined stream errors and
        // no quiz is created.
        return Observable.zip(call, new FuncN<String>() {
            @Override
            public String call(Object... args) {
                // Ids are joined with commas and no leading separator: ids "a" and "b" give "a,b".
                String ids = "";
                for (Object arg : args) {
                    UploadOtherEntity entity = (UploadOtherEntity) arg;
                    if (entity.isSuccess()) {
                        if (StringUtil.isEmpty(ids)) {
                            ids = entity.getId();
                        } else {
                            ids = ids + "," + entity.getId();
                        }

                    }
                }
                return ids;
            }
        })
                .flatMap(new Func1<String, Observable<QuizAddForAppEntity>>() {
                    @Override
                    public Observable<QuizAddForAppEntity> call(String ids) {
                        KLog.e("ids="+ids);
                        // An empty id string means no id was collected, which is reported as an
                        // error rather than creating a quiz without images.
                        if (!StringUtil.isEmpty(ids)){
                            JsonObject json=new JsonObject();
                            json.addProperty("subject",subject);
                            json.addProperty("img",ids);
                            // quizType is optional and is left out of the body when null.
                            if (quizType!=null){
                                json.addProperty("quizType",quizType);
                            }
                            return RetrofitManager.getInstance(1).create(HttpService.class).quizAddForApp(json);
                        }else {
                            return Observable.error(new Throwable("上传失败"));
                        }
                    }
                }).compose(RxUtil.rxSchedulerHelper()).subscribe(new BaseSubscriber<QuizAddForAppEntity>(callbak));

    }
}
