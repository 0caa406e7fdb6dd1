/*
 * Declares the contract for uploading answer files for one homework and one student, with the
 * files passed as a String-keyed map of Uris.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import android.net.Uri;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.net.ProgressListener;

import java.util.Map;

import rx.Subscription;

public interface UploadAnswerContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes two String-keyed maps, one of Uris and one of ProgressListeners, plus the
         * homeworkId and studentId that Model.upload also takes.
         */
        void uploadQuiz(Map<String, Uri> map, Map<String, ProgressListener> progressListenerMap, Integer homeworkId, String studentId);
    }

    interface View extends BaseView<Presenter> {
        void showContent();
    }
    interface Model {
        /**
         * Declares throws Exception, so a caller must catch or rethrow before it gets a
         * Subscription.
         */
        Subscription upload(RequestCallback callback, Map<String, Uri> map,Map<String,
                ProgressListener> progressListenerMap, Integer homeworkId, String studentId) throws Exception;
    }
}
