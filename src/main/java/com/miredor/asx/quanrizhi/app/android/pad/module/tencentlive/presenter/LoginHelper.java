/*
 * Drives the live-video SDK login and logout for a view, reporting each result through
 * TlsLoginView. The login flag and account are static, so every helper instance shares one login
 * state. That state is set on SDK success, cleared on logout, error or force-offline, and read by
 * isLogin and getCurrentAccount. On each successful login the helper adds itself to
 * StatusObservable, which is then set as the SDK's user status listener, so a forced logout
 * reaches onForceOffline here.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.model.StatusObservable;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.viewinterface.TlsLoginView;
import com.miredor.asx.quanrizhi.app.android.pad.util.UIUtils;
import com.socks.library.KLog;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

public class LoginHelper implements ILiveLoginManager.TILVBStatusListener {

    private TlsLoginView loginView;
    /**
     * True only between a successful SDK login and the next logout, login error or force-offline.
     */
    private static boolean mLoginState = false;
    /**
     * Set after a successful login and cleared to null on logout or force-offline; a failed login
     * leaves it unchanged.
     */
    private static String mCurrentAccount;


    public LoginHelper(TlsLoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * 登录
     */
    public void login(final String account, final String userSig) {
        // The branch depends on the static state, so a login made through another LoginHelper
        // instance also counts here.
        KLog.e("dev===登录=account=" + account + ";isLogin()=" + isLogin());
        // If already logged in as the same account, this logs out and logs in again, which
        // reports onLoginSDKSuccess. A different account only shows a toast, and nothing is sent
        // to the SDK.
        if (isLogin()) {
            if (account.equals(mCurrentAccount)) {
                ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        KLog.e("dev===Tls= 退出 success");
                        mLoginState = false;
                        mCurrentAccount = null;
                        // The helper is unregistered here because the re-login below registers it
                        // again on success.
                        StatusObservable.getInstance().removeListener(LoginHelper.this);
                        // The state was cleared just above, so this call takes the fresh-login
                        // branch; it does not loop.
                        login(account, userSig);
                    }

                    @Override
                    public void onError(String module, int code, String desc) {
                        loginView.onLoginSDKFailed(module, code, desc);
                    }
                });
            } else {
                UIUtils.toastLongMessage("请先注销，重新加入课堂" + mCurrentAccount);
            }
        } else {

            ILiveLoginManager.getInstance().iLiveLogin(account, userSig, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    KLog.e("dev==视频登录成功：account=" + account + ";mLoginState=" + mLoginState);
                    mLoginState = true;
                    loginView.onLoginSDKSuccess();
                    StatusObservable.getInstance().addListener(LoginHelper.this);
                    // The helper is added to the observable before the observable is installed on
                    // the SDK, so a force-offline arriving right after the install already reaches
                    // this helper.
                    ILiveLoginManager.getInstance().setUserStatusListener(StatusObservable.getInstance());
                    // The account is stored after onLoginSDKSuccess runs, so during that callback
                    // getCurrentAccount still returns the previous value.
                    mCurrentAccount = account;
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    KLog.e("dev==视频登录失败=" +mLoginState);
                    mLoginState = false;
                    loginView.onLoginSDKFailed(module, errCode, errMsg);
                }
            });
        }

    }

    /**
     * Logs in only when no one is logged in; if already logged in, nothing is sent and no callback
     * fires. Each view call is guarded by a null check, so results arriving after destroyLoginView
     * are dropped.
     */
    public void loginJust(final String account, final String userSig) {
        KLog.e("dev===登录=account=" + account + ";isLogin()=" + isLogin());
        if (!isLogin()) {
            ILiveLoginManager.getInstance().iLiveLogin(account, userSig, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    KLog.e("dev==视频登录成功：account=" + account + ";mLoginState=" + mLoginState);
                    mLoginState = true;
                    if(loginView!=null) {
                        loginView.onLoginSDKSuccess();
                    }
                    StatusObservable.getInstance().addListener(LoginHelper.this);
                    ILiveLoginManager.getInstance().setUserStatusListener(StatusObservable.getInstance());
                    mCurrentAccount = account;
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    KLog.e("dev==视频登录失败=" +mLoginState);
                    mLoginState = false;
                    if(loginView!=null) {
                        loginView.onLoginSDKFailed(module, errCode, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Logs out only when logged in and the account matches the stored one. A different account
     * gets a toast, and being logged out does nothing.
     */
    public void logoutJust(final String account, final String userSig) {
        KLog.e("dev===登录=account=" + account + ";isLogin()=" + isLogin());
        if (isLogin()) {
            if (account.equals(mCurrentAccount)) {
                ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        KLog.e("dev===Tls= 退出 success");
                        mLoginState = false;
                        mCurrentAccount = null;
                        if(loginView!=null) {
                            // A successful logout is reported through the failure callback with
                            // module SELF and code 999, so the view must tell it apart from real
                            // login errors.
                            loginView.onLoginSDKFailed("SELF", 999, "主动退出");
                        }
                        StatusObservable.getInstance().removeListener(LoginHelper.this);
                    }

                    @Override
                    public void onError(String module, int code, String desc) {
                        if(loginView!=null) {
                            loginView.onLoginSDKFailed(module, code, desc);
                        }
                    }
                });
            } else {
                UIUtils.toastLongMessage("请先注销，重新加入课堂" + mCurrentAccount);
            }
        }
    }

    /**
     * Reached through StatusObservable when the SDK forces this login offline. State is cleared
     * here, but the helper stays registered with the observable.
     */
    @Override
    public void onForceOffline(int err, String errMsg) {
        KLog.e("dev===Tls=onForceOffline errMsg=" +err + ";mesage="+errMsg );
        mLoginState = false;
        mCurrentAccount = null;
        if(loginView!=null) {
            loginView.updateLoginState(false);
        }
    }

    public static boolean isLogin() {
        return mLoginState;
    }

    public static String getCurrentAccount() {
        return mCurrentAccount;
    }

    /**
     * After this call the view is null, and later results reach no view in the paths that check
     * for null. Unregistering stops further force-offline notices.
     */
    public void destroyLoginView() {
        loginView = null;
        StatusObservable.getInstance().removeListener(this);
    }
}
