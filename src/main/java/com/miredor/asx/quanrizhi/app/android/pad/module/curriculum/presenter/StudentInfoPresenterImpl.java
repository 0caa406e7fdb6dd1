/*
 * Presenter that uploads a new avatar image from a file path and reports the outcome as a toast.
 * Instead of a RequestCallback, it hands the model an Action1 that checks the result's success
 * flag. An exception thrown while building or starting the upload is caught here and shown as the
 * same failure toast.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ResultEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.StudentInfoContract;

import rx.functions.Action1;

public class StudentInfoPresenterImpl extends BasePresenterImpl<StudentInfoContract.View, Object> implements
        StudentInfoContract.Presenter {

    StudentInfoContract.Model model;
    StudentInfoContract.View view;

    public StudentInfoPresenterImpl(StudentInfoContract.Model model, StudentInfoContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void uploadHanderImg(String filePath) {
        try {
            // Runs when the model delivers the upload result, and only the success flag decides
            // which toast appears.
            Action1<ResultEntity> action = new Action1<ResultEntity>() {
                @Override
                public void call(ResultEntity baseentity) {
                    if(baseentity.getResult().isSuccess()){
                        view.ShowToast("头像更新成功！");
                    }else{
                        view.ShowToast("头像更新失败！");
                    }
                }
            };
            model.upload(action, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            view.ShowToast("头像更新失败！");
        }
    }
}
