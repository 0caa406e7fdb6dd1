/*
 * Presenter for the multi-image quiz upload. It registers itself with the view and passes the
 * selected images, subject and quiz type to the model with itself as the callback. It keeps the
 * returned subscription in the composite inherited from BasePresenterImpl.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.presenter;

import android.net.Uri;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract.UploadContract;

import java.util.Map;

public class UploadPresenterImpl extends BasePresenterImpl<UploadContract.View, QuizAddForAppEntity> implements UploadContract.Presenter, RequestCallback<QuizAddForAppEntity> {
    UploadContract.Model model;
    UploadContract.View view;

    public UploadPresenterImpl(UploadContract.Model model, UploadContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);

    }

    @Override
    public void uploadQuiz(Map<String, Uri> bitmapUris, String subject, String quizType) {

        try {
            // An exception from reading or encoding the images is printed and reported to the view.
            mCompositeSubscription.add(model.upload(this, bitmapUris,subject,quizType));
        } catch (Exception e) {
            e.printStackTrace();
            view.ShowToast("上传失败");
        }
    }



    /**
     * 获取数据成功
     */
    @Override
    public void requestSuccess(QuizAddForAppEntity result) {
        super.requestSuccess(result);
        // A delivered response can still report failure in its nested result, so only a successful
        // one shows the content; otherwise the view gets an upload-failure toast.
        if (result.getResult().isSuccess()){
            view.showContent();
        }else {
            view.ShowToast("上传失败");
        }

    }
}
