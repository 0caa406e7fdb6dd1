// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.av.sdk.AVContext;

/** Holds the SDK's start-up values and the video engine. */
public class ILiveSDK {

    /** Module name that the stand-in's errors carry. */
    public static final String MODULE = "ILiveSDK";

    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AVContext contextEngine = new AVContext();
    private Context appContext;
    private int appId;
    private int accountType;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void initSdk(Context context, int appId, int accountType) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.accountType = accountType;
    }

    /** True once initSdk has run. */
    public synchronized boolean isInitialized() {
        return appContext != null;
    }

    public AVContext getContextEngine() {
        return contextEngine;
    }
}
