// Plain stand-in of the Tencent iLive video SDK (com.tencent.ilivesdk / com.tencent.av / com.tencent.qalsdk):
// not rebuilt, lets the app's code run (module/tencentlive/**, module/palette/view/PaletteActivity).
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * One room at a time, with the local camera (0 front, 1 back) and microphone. Entering and leaving
 * change the state at once; the callbacks arrive later on the main thread. The stand-in room has
 * no other members, so no member or video events are sent.
 */
public class ILiveRoomManager {

    static final int ERR_NOT_IN_ROOM = 8010;
    static final int ERR_IN_ROOM = 8011;
    static final int ERR_BAD_CAMERA = 8012;

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private ILiveRoomConfig config;
    private AVRootView rootView;
    private ILiveRoomOption option;
    private int roomId = -1;
    private boolean inRoom;
    private int curCameraId = 0;
    private boolean cameraOn;
    private boolean micOn;
    private boolean paused;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public synchronized int init(ILiveRoomConfig config) {
        this.config = config;
        return 0;
    }

    public synchronized int initAvRootView(AVRootView view) {
        this.rootView = view;
        return 0;
    }

    /** Enters room roomId; needs a login. Camera and mic follow the option's autoCamera / autoMic. */
    public int createRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        ILiveLoginManager login = ILiveLoginManager.getInstance();
        if (login.getLoginId() == null) {
            login.post(callBack, ILiveLoginManager.ERR_NOT_LOGGED_IN, "not logged in");
            return ILiveLoginManager.ERR_NOT_LOGGED_IN;
        }
        synchronized (this) {
            if (inRoom) {
                login.post(callBack, ERR_IN_ROOM, "already in room " + this.roomId);
                return ERR_IN_ROOM;
            }
            this.roomId = roomId;
            this.option = option;
            inRoom = true;
            cameraOn = option != null && option.autoCamera;
            micOn = option != null && option.autoMic;
        }
        login.post(callBack, 0, null);
        return 0;
    }

    public int quitRoom(ILiveCallBack callBack) {
        ILiveLoginManager login = ILiveLoginManager.getInstance();
        if (!leave()) {
            login.post(callBack, ERR_NOT_IN_ROOM, "not in room");
            return ERR_NOT_IN_ROOM;
        }
        login.post(callBack, 0, null);
        return 0;
    }

    /** Leaves the room, camera and mic off; false when not in one. */
    synchronized boolean leave() {
        if (!inRoom) {
            return false;
        }
        inRoom = false;
        roomId = -1;
        option = null;
        cameraOn = false;
        micOn = false;
        return true;
    }

    public synchronized boolean isEnterRoom() {
        return inRoom;
    }

    public synchronized int enableMic(boolean enable) {
        if (!inRoom) {
            return ERR_NOT_IN_ROOM;
        }
        micOn = enable;
        return 0;
    }

    public synchronized int enableCamera(int cameraId, boolean enable) {
        if (!inRoom) {
            return ERR_NOT_IN_ROOM;
        }
        if (cameraId != 0 && cameraId != 1) {
            return ERR_BAD_CAMERA;
        }
        curCameraId = cameraId;
        cameraOn = enable;
        return 0;
    }

    public synchronized int switchCamera(int cameraId) {
        if (cameraId != 0 && cameraId != 1) {
            return ERR_BAD_CAMERA;
        }
        curCameraId = cameraId;
        return 0;
    }

    /** The selected camera, on or off. */
    public synchronized int getCurCameraId() {
        return curCameraId;
    }

    /** The camera that is on, or -1. */
    public synchronized int getActiveCameraId() {
        return inRoom && cameraOn ? curCameraId : -1;
    }

    public synchronized void onResume() {
        paused = false;
    }

    public synchronized void onPause() {
        paused = true;
    }

    /** Leaves the room and lets go of the root view. */
    public synchronized void onDestory() {
        leave();
        rootView = null;
    }
}
