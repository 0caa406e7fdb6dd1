// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

/** Login of one account at a time. Callbacks arrive on the main thread. */
public class ILiveLoginManager {

    /** Told when the account is logged out from elsewhere. */
    public interface TILVBStatusListener {
        void onForceOffline(int errorCode, String errorMessage);
    }

    static final int ERR_NOT_INITIALIZED = 8001;
    static final int ERR_BAD_PARAM = 8002;
    static final int ERR_NOT_LOGGED_IN = 8003;

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String loginId;
    private TILVBStatusListener statusListener;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        this.statusListener = listener;
    }

    /** Logs identifier in with its signature; fails before ILiveSDK.initSdk or without both values. */
    public int iLiveLogin(String identifier, String userSig, final ILiveCallBack callBack) {
        if (!ILiveSDK.getInstance().isInitialized()) {
            post(callBack, ERR_NOT_INITIALIZED, "sdk not initialized");
            return ERR_NOT_INITIALIZED;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(callBack, ERR_BAD_PARAM, "identifier or sig empty");
            return ERR_BAD_PARAM;
        }
        synchronized (this) {
            loginId = identifier;
        }
        post(callBack, 0, null);
        return 0;
    }

    /** Logs out, leaving the room first when in one. */
    public int iLiveLogout(final ILiveCallBack callBack) {
        synchronized (this) {
            if (loginId == null) {
                post(callBack, ERR_NOT_LOGGED_IN, "not logged in");
                return ERR_NOT_LOGGED_IN;
            }
            loginId = null;
        }
        ILiveRoomManager.getInstance().leave();
        post(callBack, 0, null);
        return 0;
    }

    synchronized String getLoginId() {
        return loginId;
    }

    /** code 0 answers onSuccess(null), any other onError. */
    void post(final ILiveCallBack callBack, final int code, final String msg) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess(null);
                } else {
                    callBack.onError(ILiveSDK.MODULE, code, msg);
                }
            }
        });
    }
}
