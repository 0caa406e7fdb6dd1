// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.av.sdk;

/** One video stream of a member, as the room hands it to onRequestViewListener.onComplete. */
public class AVView {

    /** 1: camera. */
    public int videoSrcType;
}
