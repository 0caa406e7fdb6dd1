// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk.core;

/** Room manager settings; the app uses the defaults. */
public class ILiveRoomConfig {
}
