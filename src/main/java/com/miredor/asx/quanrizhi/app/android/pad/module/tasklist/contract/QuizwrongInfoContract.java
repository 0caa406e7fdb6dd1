/*
 * Declares the contract for one wrong-quiz detail. The view shows the info and later gets an int
 * status. The model loads it, submits an error type and uploads a file, and the presenter exposes
 * the update, error-type and image-upload actions.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ResultEntity;

import rx.Subscription;
import rx.functions.Action1;

public class QuizwrongInfoContract {
    public interface View extends BaseView<QuizwrongInfoContract.Presenter> {
        void showContent(QuizWrongInfo info);

        void updateContent(int status);
    }

    public interface Model {
        Subscription loadData(RequestCallback callback);


        /**
         * Unlike loadData and upload, this sends results and errors to two separate Action1
         * handlers rather than to a RequestCallback.
         */
        Subscription submitWrongType(Action1<ResultEntity> processor, Action1<Throwable> errorProcessor, Integer quizCfgId, Integer errorType);

        /**
         * Declares throws Exception. Presenter.uploadImg takes the same four arguments, minus the
         * callback.
         */
        Subscription upload(RequestCallback callback, String filePath, Integer quizId, Integer sourceType, Integer sourceId) throws Exception;
    }

    public interface Presenter extends BasePresenter<QuizwrongInfoContract.View> {
        void updateTask();

        void updateWrongType(Integer quizCfgId, Integer errorType);

        void uploadImg(String path, Integer quizId, Integer sourceType, Integer sourceId);
    }
}
