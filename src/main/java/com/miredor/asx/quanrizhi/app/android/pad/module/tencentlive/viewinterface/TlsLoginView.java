package com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.viewinterface;

/**
 * 腾讯云登录回调接口.
 */
public interface TlsLoginView {

    /*更新登录状态*/
    void updateLoginState(final boolean state);

    /*腾讯登录成功*/
    void onLoginSDKSuccess();

    /*腾讯登录失败*/
    void onLoginSDKFailed(final String iden,final int code,final String errorMsg);
}
