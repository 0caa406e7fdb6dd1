/*
 * Wraps the live room manager for one room view. It creates and quits the room, forwards room
 * exceptions and disconnects to TlsJoinRoomView, and tracks member identifiers from endpoint
 * events. The room is created with auto-render off, so video is shown only when onComplete or the
 * render methods call the AVRootView. After every member change or completed video request,
 * resetRenderLayout closes each tracked member's view except the stage user's (or the teacher's
 * when no one is on stage). setRootView must run before any render or layout method, since they
 * all use avRootView.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.presenter;

import android.util.Log;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.viewinterface.TlsJoinRoomView;
import com.socks.library.KLog;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.LinkedList;

public class RoomHelper implements ILiveRoomOption.onExceptionListener, ILiveMemStatusLisenter, ILiveRoomOption.onRequestViewListener,
        ILiveRoomOption.onRoomDisconnectListener {

    /**
     * Null until setRootView; every render, close and layout method dereferences it.
     */
    private AVRootView avRootView;

    private TlsJoinRoomView roomView;
    /**
     * Members seen in add-member events, without duplicates; members are removed on remove-member
     * events.
     */
    private LinkedList<String> identifiers = new LinkedList<String>();

    public RoomHelper(TlsJoinRoomView roomView) {
        this.roomView = roomView;
    }


    public void setRootView(AVRootView avRootView) {
        // The view is registered with the room manager before being stored here.
        ILiveRoomManager.getInstance().initAvRootView(avRootView);
        this.avRootView = avRootView;
    }



    /**
     * 开启摄像头
     *
     * @param position 摄像头
     * @param open     true 开启，反之关闭
     */
    public int enableCamera(int position, boolean open) {
        // Passes the SDK's return code straight through to the caller.
        return ILiveRoomManager.getInstance().enableCamera(position, open);

    }
    public boolean isLoginRoom(){
      return  ILiveRoomManager.getInstance().isEnterRoom();
    }
    public int enableMic(boolean useMic){
        return ILiveRoomManager.getInstance().enableMic(useMic);
    }
    public int createRoom(int roomId, String sig) {


        // The sig is passed as the private map key. Camera and mic start by themselves, while
        // rendering waits for the request-view callback, which is onComplete.
        ILiveRoomOption hostOption = new ILiveRoomOption<ILiveRoomOption>()
                .imsupport(false)
                .privateMapKey(sig)
                .autoRender(false) //不自动建立视频渲染,由用户调用renderVideoView手动建立
                .exceptionListener(this)
                .roomDisconnectListener(this)
                .setRoomMemberStatusLisenter(this)
                .setRequestViewLisenter(this)
                .autoCamera(true)
                .autoMic(true);

        // The returned int is the SDK's immediate result; the outcome arrives later through the
        // callback, and a failure is reported as onEnterRoomFailed.
        return ILiveRoomManager.getInstance().createRoom(roomId, hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onCreateRoomSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }

    public int quitRoom() {
        return ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(roomView!=null) {
                    roomView.onQuitRoomSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if(roomView!=null) {
                    roomView.onQuitRoomFailed(errCode, errMsg);
                }

            }
        });
    }

    @Override
    public void onException(int errCode, int errType, String errMsg) {
        roomView.onException(errCode, errType, errMsg);
    }

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
       roomView.onRoomDisconnect(errCode,errMsg);
    }



    public void onPause(){
        ILiveRoomManager.getInstance().onPause();
    }
    public void onResume(){

        ILiveRoomManager.getInstance().onResume();
    }
    /**
     * Renders the user with rendered = true.
     */
    public boolean changeRenderState(String identifier){
       return changeRenderState(identifier,true);
    }
    /**
     * Swaps the big screen: video for Cache.curVideoUserId is released, the new identifier's video
     * is requested, self-rendering stops, and the identifier is rendered in view type 1. Passing
     * rendered = true gives visibility 0, and false gives 1. The method always returns true.
     */
    public  boolean changeRenderState(String identifier,boolean rendered){

        //关闭之前渲染的主窗口大屏
        ILiveSDK.getInstance().getContextEngine().removeUserVideoData(Cache.curVideoUserId,1);
        //请求并渲染该用户的视频
        ILiveSDK.getInstance().getContextEngine().requestUserVideoData(identifier,1);
        avRootView.renderMySelf(false);
        avRootView.renderVideoView(true,identifier,1,true);

        AVVideoView userAvVideoView = avRootView.getUserAvVideoView(identifier, 1);
        if(userAvVideoView!=null){
            userAvVideoView.setVisibility(rendered?0:1);
        }

        return true;
    }
    public boolean changeRender(String identifier){

        // Toggles the user's view; the result is true when the user is rendered after the call and
        // false when the view was just closed.
        if (isRender(identifier)) {
            avRootView.closeUserView(identifier, 1, true);
            return false;
        } else {
            avRootView.renderVideoView(true, identifier,
                    1, true);
            return true;
        }
    }
    //判断当前用户是否被渲染
    public boolean isRender(String identifier) {
        // Checks only view slots 0 to 9. For example, a user shown in slot 3 returns true, while a
        // user with no view in those slots returns false.
        boolean result = false;
        for (int i = 0; i < 10; i++) {
            AVVideoView videoView = avRootView.getViewByIndex(i);
            if (identifier.equals(videoView.getIdentifier())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Event 3 adds members and event 4 removes them; both rebuild the render layout afterward.
     * Other events are ignored, and the method always returns false.
     */
    @Override
    public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
        switch (eventid) {
            case 3: {//增加成员
                Log.i("identifierChange","curVideoUserId:"+Cache.curVideoUserId);
                for (String identifier : updateList) {
                    //请求摄像头画面
                    ILiveSDK.getInstance().getContextEngine().requestUserVideoData(identifier, 1);

                    //将所有参加的用户加入列表
                    if (!identifiers.contains(identifier)) {
                        identifiers.add(identifier);
                        Log.i("identifierChange", "add identifier:" + identifier);
                    }
                }
                resetRenderLayout();
                break;
            }
            case 4: {//删除成员
                 for (String identifier : updateList) {
                    // Only the big-screen user has video released and a view closed here; other
                    // departing members are just dropped from the list.
                    if (identifier.equals(Cache.curVideoUserId)) {
                        ILiveSDK.getInstance().getContextEngine().removeUserVideoData(identifier,1);
                        avRootView.closeUserView(identifier, 1, true);

                    }
                    if (identifiers.remove(identifier)) {
                        Log.i("identifierChange", "remove identifier:" + identifier);
                    }
                }
                resetRenderLayout();
                break;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * On success, each identifier is rendered with the source type at the same index of extraList,
     * so the two arrays must line up. resetRenderLayout then closes the members who are not on
     * stage.
     */
    @Override
    public void onComplete(String[] identifierList, AVView[] extraList, int index, int errCode, String errMsg) {
        if (errCode == 0) {
            for (int i = 0; i < identifierList.length; i++) {
                KLog.e("==TLS===onComplete:" + errCode + " " + identifierList[i] + " viewList " + extraList[i].videoSrcType+" {} "+index);
                avRootView.renderVideoView(true, identifierList[i], extraList[i].videoSrcType, true);
            }
            resetRenderLayout();
        } else {
        roomView.onVedioRequestErr(errCode, errMsg);

        }

    }

    // 只保留台上用户（没有时为教师）的画面，关闭其他用户的画面
    public  void resetRenderLayout(){

        // Only closes views and never renders one. For example, with identifiers [T, S1, S2] and
        // stageUserId S1, T and S2 are closed. With stageUserId null and teacherId T, S1 and S2
        // are closed.
        for (int i=0;i<identifiers.size();i++){

            if(Cache.stageUserId!=null) {
                if (!Cache.stageUserId.equals(identifiers.get(i))) {
                    avRootView.closeUserView(identifiers.get(i), 1, true);
                }
            }else{
                if (!Cache.teacherId.equals(identifiers.get(i))) {
                    avRootView.closeUserView(identifiers.get(i), 1, true);
                }
            }
        }

    }


    private void trViewSingle() {
        // Slot 1 becomes an x240-sized square at the top left. Slot 0 is placed a quarter of the
        // root in from each edge, at a quarter of its size: for a 1200x800 root that means
        // position (300,200) and size 300x200.
        avRootView.getViewByIndex(1).setPosLeft(0);
        avRootView.getViewByIndex(1).setPosTop(0);
        avRootView.getViewByIndex(1).setPosWidth((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(1).setPosHeight((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(1).autoLayout();
        avRootView.getViewByIndex(0).setPosLeft(avRootView.getWidth() / 4);
        avRootView.getViewByIndex(0).setPosTop(
                avRootView.getHeight() / 4);
        avRootView.getViewByIndex(0).setPosWidth(
                avRootView.getWidth() / 4);
        avRootView.getViewByIndex(0).setPosHeight(
                avRootView.getHeight() / 4);
        avRootView.getViewByIndex(0).autoLayout();

    }

    private void trViewDouble() {
        // Same geometry as trViewSingle with the slots swapped: slot 0 is the small corner square,
        // and slot 1 is the quarter-size view offset by a quarter.
        avRootView.getViewByIndex(0).setPosLeft(0);
        avRootView.getViewByIndex(0).setPosTop(0);
        avRootView.getViewByIndex(0).setPosWidth((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(0).setPosHeight((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(0).autoLayout();
        avRootView.getViewByIndex(1).setPosLeft(avRootView.getWidth() / 4);
        avRootView.getViewByIndex(1).setPosTop(
                avRootView.getHeight() / 4);
        avRootView.getViewByIndex(1).setPosWidth(
                avRootView.getWidth() / 4);
        avRootView.getViewByIndex(1).setPosHeight(
                avRootView.getHeight() / 4);
        avRootView.getViewByIndex(1).autoLayout();
    }
    /**
     * 教师
     */
    private void trViewTeacher() {
        // Places only slot 0 as an x240-sized square at the top left.
        avRootView.getViewByIndex(0).setPosLeft(0);
        avRootView.getViewByIndex(0).setPosTop(0);
        avRootView.getViewByIndex(0).setPosWidth((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(0).setPosHeight((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(0).autoLayout();
    }
    /**
     * 学生
     */
    private void trViewStudent() {
        // Places only slot 1 as an x240-sized square at the top left.
        avRootView.getViewByIndex(1).setPosLeft(0);
        avRootView.getViewByIndex(1).setPosTop(0);
        avRootView.getViewByIndex(1).setPosWidth((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(1).setPosHeight((int)TbApplication.getInstance().getResources()
                .getDimension(R.dimen.x240));
        avRootView.getViewByIndex(1).autoLayout();
    }



    private void trViewQuarter() {
        // Builds a 2x2 grid of equal cells. For a 1200x800 root, each cell is 600x400 and slot 3
        // sits at (600,400). Integer division drops odd pixels, so a width of 1201 gives 600.
        int Half_width = avRootView.getWidth() / 2;
        int Half_height = avRootView.getHeight() / 2;
        avRootView.getViewByIndex(0).setPosLeft(0);
        avRootView.getViewByIndex(0).setPosTop(0);
        avRootView.getViewByIndex(1).setPosLeft(Half_width);
        avRootView.getViewByIndex(1).setPosTop(0);
        avRootView.getViewByIndex(2).setPosLeft(0);
        avRootView.getViewByIndex(2).setPosTop(Half_height);
        avRootView.getViewByIndex(3).setPosLeft(Half_width);
        avRootView.getViewByIndex(3).setPosTop(Half_height);
        for (int i = 0; i < 4; i++) {
            avRootView.getViewByIndex(i).setPosWidth(Half_width);
            avRootView.getViewByIndex(i).setPosHeight(Half_height);
            avRootView.getViewByIndex(i).autoLayout();
        }
    }

    private void trViewNonuple() {
        // Positions slots 0 to 8 row by row in a 3x3 grid. For a 900x600 root, the thirds are
        // 300x200 and slot 5 sits at (600,200). With a width of 1000 the third is 333, so the
        // right column starts at 666.
        int Third_width = avRootView.getWidth() / 3;
        int Third_height = avRootView.getHeight() / 3;
        avRootView.getViewByIndex(0).setPosLeft(0);
        avRootView.getViewByIndex(0).setPosTop(0);
        avRootView.getViewByIndex(1).setPosLeft(Third_width);
        avRootView.getViewByIndex(1).setPosTop(0);
        avRootView.getViewByIndex(2).setPosLeft(2 * Third_width);
        avRootView.getViewByIndex(2).setPosTop(0);
        avRootView.getViewByIndex(3).setPosLeft(0);
        avRootView.getViewByIndex(3).setPosTop(Third_height);
        avRootView.getViewByIndex(4).setPosLeft(Third_width);
        avRootView.getViewByIndex(4).setPosTop(Third_height);
        avRootView.getViewByIndex(5).setPosLeft(2 * Third_width);
        avRootView.getViewByIndex(5).setPosTop(Third_height);
        avRootView.getViewByIndex(6).setPosLeft(0);
        avRootView.getViewByIndex(6).setPosTop(2 * Third_height);
        avRootView.getViewByIndex(7).setPosLeft(Third_width);
        avRootView.getViewByIndex(7).setPosTop(2 * Third_height);
        avRootView.getViewByIndex(8).setPosLeft(2 * Third_width);
        avRootView.getViewByIndex(8).setPosTop(2 * Third_height);
    }




}
