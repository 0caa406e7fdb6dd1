// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk;

/** Result of an asynchronous SDK call, delivered on the main thread. */
public interface ILiveCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
