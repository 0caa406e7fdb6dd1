/*
 * Declares the roles for uploading a student head image from a file path: the presenter hands the
 * path to the model's upload, which may throw, and the view then refreshes its head view.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;

import rx.Subscription;
import rx.functions.Action1;

public interface StudentInfoContract {
    interface View extends BaseView<Presenter> {
        void updateHanderView();
    }

    interface Presenter extends BasePresenter<View> {
        void uploadHanderImg(String imgPath);
    }

    interface Model{
        //上传头像
        Subscription upload(Action1 action, String filePath) throws Exception;
    }
}
