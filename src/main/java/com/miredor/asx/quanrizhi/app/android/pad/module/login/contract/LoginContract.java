/*
 * Defines the three roles of the login screen's model-view-presenter split. The model starts
 * network requests, returns their Subscription and reports results through a RequestCallback. The
 * presenter receives those results and drives the view, and the view shows outcomes and opens the
 * next screen.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.login.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LoginInfo;

import java.util.List;

import rx.Subscription;

/**
 * Description: login契约类
 */
public class LoginContract {
    public interface Model {
        Subscription userLoginTask(RequestCallback callback, String userName, String password);

        Subscription saveUserInfo(RequestCallback callback,String userName, String password);

        Subscription getResourceConfig(RequestCallback callback);
    }

    public interface View extends BaseView<Presenter> {
        void addEmailsToAutoComplete(List<String> list);

        void showSuccessRes(LoginInfo response);

        void showErrorRes(String msg);

        /**
         * Called once user and resource data have loaded, to leave the login screen.
         */
        void startActivity();
    }

    public interface Presenter extends BasePresenter<View> {
        void attemptLogin(String userName, String password);

        void saveOrupdate(String userName, String password);
    }
}
