/*
 * Declares the model, view and presenter roles of the quiz upload screen: the presenter's
 * uploadQuiz takes a map of image Uris with a subject and quiz type, and the model's upload sends
 * them, reporting through a RequestCallback and returning an rx Subscription.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract;

import android.net.Uri;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;

import java.util.Map;

import rx.Subscription;

public interface UploadContract {

    interface Model {
        Subscription upload(RequestCallback callback, Map<String, Uri> bitmapUris, String subject, String quizType) throws Exception;
    }

    interface View extends BaseView<Presenter> {
        void showContent();
    }

    interface Presenter extends BasePresenter<View> {
        void uploadQuiz(Map<String,Uri> bitmapUris, String subject, String quizType);
    }
}
