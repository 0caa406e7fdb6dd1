// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk;

/** Members joining (event 3) or leaving (event 4) the room. */
public interface ILiveMemStatusLisenter {

    boolean onEndpointsUpdateInfo(int eventid, String[] updateList);
}
