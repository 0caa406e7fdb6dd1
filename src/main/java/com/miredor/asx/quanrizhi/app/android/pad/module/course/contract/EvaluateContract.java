/*
 * Declares the parts of the course-evaluation dialog. The view's presenter takes the user's
 * ratings and hands them to a model, which can send them either as a request or over a
 * WebSocket-style callback.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;

import java.util.Map;

import rx.Subscription;

public class EvaluateContract {

    public interface View extends BaseView<Presenter>{

        /**
         * isNext tells the view whether to move on after the evaluation is sent.
         */
        void startActivity(boolean isNext);
        void showToast(String s);
    }

    public interface Model{
        /**
         * Sends the data and returns a Subscription, so the caller can cancel the request.
         */
        Subscription loadData(RequestCallback requestCallback,Map<String, String> datas, String evaluate,Map<String, String> extraMap);
        /**
         * Takes the same three data arguments as loadData but reports through a RequestWsCallback
         * and returns nothing to cancel.
         */
        void evaluateData(RequestWsCallback requestWsCallback,Map<String, String> datas, String evaluate,Map<String, String> extraMap);
    }

    public interface Presenter extends BasePresenter<View>{
        /**
         * The presenter passes the same datas, evaluate and extraMap through to the model.
         */
        void onclicke(Map<String, String> datas, String evaluate,Map<String, String> extraMap);
    }
}
