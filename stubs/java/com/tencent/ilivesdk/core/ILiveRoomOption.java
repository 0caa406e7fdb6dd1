// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;

/** Settings of one createRoom call, built by chaining. */
public class ILiveRoomOption<T> {

    public interface onExceptionListener {
        void onException(int errCode, int errType, String errMsg);
    }

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public interface onRequestViewListener {
        void onComplete(String[] identifierList, AVView[] viewList, int count, int result, String errMsg);
    }

    boolean imSupport = true;
    String privateMapKey;
    boolean autoRender = true;
    boolean autoCamera;
    boolean autoMic;
    onExceptionListener exceptionListener;
    onRoomDisconnectListener roomDisconnectListener;
    ILiveMemStatusLisenter memberStatusListener;
    onRequestViewListener requestViewListener;

    public ILiveRoomOption<T> imsupport(boolean support) {
        this.imSupport = support;
        return this;
    }

    public ILiveRoomOption<T> privateMapKey(String key) {
        this.privateMapKey = key;
        return this;
    }

    /** false: no member video is drawn until AVRootView.renderVideoView asks for it. */
    public ILiveRoomOption<T> autoRender(boolean auto) {
        this.autoRender = auto;
        return this;
    }

    public ILiveRoomOption<T> exceptionListener(onExceptionListener listener) {
        this.exceptionListener = listener;
        return this;
    }

    public ILiveRoomOption<T> roomDisconnectListener(onRoomDisconnectListener listener) {
        this.roomDisconnectListener = listener;
        return this;
    }

    public ILiveRoomOption<T> setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        this.memberStatusListener = listener;
        return this;
    }

    public ILiveRoomOption<T> setRequestViewLisenter(onRequestViewListener listener) {
        this.requestViewListener = listener;
        return this;
    }

    /** Turn the camera on when the room is entered. */
    public ILiveRoomOption<T> autoCamera(boolean auto) {
        this.autoCamera = auto;
        return this;
    }

    /** Turn the microphone on when the room is entered. */
    public ILiveRoomOption<T> autoMic(boolean auto) {
        this.autoMic = auto;
        return this;
    }
}
