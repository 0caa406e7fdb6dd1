/*
 * Acts as the RequestCallback for every login request and chains them by dispatching on the
 * response type. A LoginInfo updates the global API hosts and goes to the view, and a
 * UserInfoEntity is cached and triggers the resource-config request. A SourceConfigsEntity stores
 * the background version and lets the view move on. Errors hide the progress indicator and go to
 * the view.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.login.presenter;

import android.provider.ContactsContract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LoginInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.SourceConfigsEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.contract.LoginContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.socks.library.KLog;

public class LoginPresenterImpl extends BasePresenterImpl<LoginContract.View, Object> implements LoginContract.Presenter, RequestCallback<Object> {
    LoginContract.View view;
    LoginContract.Model model;

    /**
     * The constructor registers itself with the view through setPresenter, so the view can call
     * back as soon as this object exists.
     */
    public LoginPresenterImpl(LoginContract.Model model, LoginContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }
    @Override
    public void onViewAttached(LoginContract.View view) {
        super.onViewAttached(view);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
    }

    @Override
    public void requestSuccess(Object response) {
        super.requestSuccess(response);
        if(response instanceof LoginInfo){
            LoginInfo loginInfo = (LoginInfo) response;
            // Hosts are assigned before showSuccessRes, which starts the user-info request, so
            // they are already in place when that request is made.
            Cache.effectsBean =loginInfo.getEffects();
            Api.HTTP_HOST = loginInfo.getApiUrl();
            Api.WS_HOST_2 = loginInfo.getApiWs();
            view.showSuccessRes(loginInfo);
        }else if( response instanceof UserInfoEntity ){
            // Cache.userInfo must be set before the config request, because the view's
            // startActivity reads its type once the config arrives.
            Cache.userInfo = (UserInfoEntity) response;
            mCompositeSubscription.add(model.getResourceConfig(this));
        }else if(  response instanceof SourceConfigsEntity){
            SourceConfigsEntity sourceConfigsEntity = (SourceConfigsEntity) response;
            KLog.e("lzc==config===version="+sourceConfigsEntity.getItems().getCoursewareBackgroundVersion()+";url="+sourceConfigsEntity.getItems().getImgUrlPrefix());
            Api.BG_RESOURCE_VERSION = sourceConfigsEntity.getItems().getCoursewareBackgroundVersion();
            view.startActivity();
        }

    }

    @Override
    public void requestError(String msg) {
        view.hideProgress();
        view.showErrorRes(msg);
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
    }

    @Override
    public void attemptLogin(String userName, String password) {
        // The login subscription replaces whatever mSubscription held, while the follow-up
        // requests are added to mCompositeSubscription instead.
        mSubscription = model.userLoginTask(this, userName, password);
    }

    @Override
    public void saveOrupdate(String userName, String password) {
        mCompositeSubscription.add(model.saveUserInfo(this,userName,password));
    }

    private interface ProfileQuery {
        /**
         * Column projection for contact email rows; ADDRESS and IS_PRIMARY are the indexes of
         * their columns within PROJECTION.
         */
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
        };

        int ADDRESS = 0;
        int IS_PRIMARY = 1;
    }

}
