/*
 * Uploads a student's answer images for one homework. The images arrive as a map of URIs, and a
 * matching map of progress listeners is passed with them. Both maps, the homework id and the
 * student id go to model.upload, and the server's reply comes back through requestSuccess. Only
 * the reply's success flag is read: success calls showContent with no data, and failure shows a
 * toast.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import android.net.Uri;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadAnswerEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.UploadAnswerContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.ProgressListener;

import java.util.Map;

import rx.Subscription;

public class UploadAnswerPresenterImpl extends BasePresenterImpl<UploadAnswerContract.View, UploadAnswerEntity> implements UploadAnswerContract.Presenter, RequestCallback<UploadAnswerEntity> {

    UploadAnswerContract.Model model;
    UploadAnswerContract.View view;

    public UploadAnswerPresenterImpl(UploadAnswerContract.Model model, UploadAnswerContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void uploadQuiz(Map<String, Uri> dataImages,Map<String, ProgressListener> listeners, Integer homeworkId, String studentId) {
        try{
            // Kept in mSubscription, so a second upload replaces the reference to the first. An
            // exception thrown while building the request is printed, and the view gets a failure
            // toast.
            Subscription subscription=model.upload(this,dataImages,listeners,homeworkId,studentId);
            mSubscription=subscription;
        }catch (Exception e){
            e.printStackTrace();
            view.ShowToast("上传失败");
        }

    }

    @Override
    public void requestSuccess(UploadAnswerEntity uploadAnswerEntity) {
        super.requestSuccess(uploadAnswerEntity);
        // The reply body is not passed to the view. A failed result shows the same toast text as
        // an exception thrown while the upload is being set up.
        if(uploadAnswerEntity.getResult().isSuccess()){
            view.showContent();
        }else {
            view.ShowToast("上传失败");
        }

    }
}
