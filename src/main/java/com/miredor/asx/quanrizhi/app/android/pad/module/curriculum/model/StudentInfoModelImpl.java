/*
 * Uploads a student's head image in two chained requests. The file is first sent as a base64
 * data-URL body. If the service reports success, the returned id is saved through SpUtil and then
 * posted as headimgId in a second request. Each stage's entity passes through RxUtil.rxCacheDb
 * with its own TypeToken type, and the final ResultEntity goes to the caller's action.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model;

import com.miredor.asx.quanrizhi.app.android.pad.entity.ResultEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.StudentInfoContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class StudentInfoModelImpl implements StudentInfoContract.Model {
    @Override
    public Subscription upload(final Action1 action, String filePath) throws Exception {
        // Encoding runs before the Observable chain exists, so any exception from reading or
        // encoding the file propagates out of this method instead of reaching the error action.
        String filecode= "data:image/jpeg;base64,"+ Utils.encodeBase64File(filePath);

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), filecode);

        return RetrofitManager.getInstance(1).create(HttpService.class)
                .uploadHeadimg(requestBody)
                .compose(RxUtil.<UploadOtherEntity>rxCacheDb(new TypeToken<UploadOtherEntity>() {
                }.getType()))
                .flatMap(new Func1<UploadOtherEntity, Observable<ResultEntity>>() {
                            @Override
                            public Observable<ResultEntity> call(UploadOtherEntity uploadOtherEntity) {
                                // Only a successful upload continues to the second request;
                                // otherwise the chain fails with an IllegalStateException, which
                                // reaches the error action below rather than the caller's action.
                                if(uploadOtherEntity.isSuccess()){
                                    SpUtil spUtil=new SpUtil();
                                    // The id is stored under headImg before the second request
                                    // runs, so it stays saved even if that request fails.
                                    spUtil.writeString("headImg",uploadOtherEntity.getId());
                                    JsonObject params=new JsonObject();
                                    params.addProperty("headimgId",uploadOtherEntity.getId());
                                    return RetrofitManager.getInstance(1).create(HttpService.class)
                                            .studentUploadHeadimg(params)
                                            ;
                                }
                                return Observable.error(new IllegalStateException("Head image upload was not successful"));
                            }
                        })
                        .compose(RxUtil.<ResultEntity>rxCacheDb(new TypeToken<ResultEntity>() {
                        }.getType()))
                .compose(RxUtil.<ResultEntity>rxSchedulerHelper())
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from either request are printed and not rethrown, so on failure
                        // the caller's action simply never runs.
                        throwable.printStackTrace();
                    }
                });
    }
}
