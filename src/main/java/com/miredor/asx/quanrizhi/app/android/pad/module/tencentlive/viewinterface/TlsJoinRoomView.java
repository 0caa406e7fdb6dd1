package com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.viewinterface;

import java.util.LinkedList;

/**
 * 进入或者退出房间所需要得到的回调接口.
 * 需要实现当前的接口.以便使用SDK中进入房间的业务逻辑
 */
public interface TlsJoinRoomView {

    /*创建房间成功*/
    void onCreateRoomSuccess();

    /*进入房间失败*/
    void onEnterRoomFailed(final String iden,final int code,final String errInfo);

    /*用户在房间内发生变化*/
    void onUsersUpdateInfo(final int userAount,final LinkedList<String> identifierList);

    /*退出房间成功*/
    void onQuitRoomSuccess();

    /*退出房间失败*/
    void onQuitRoomFailed(final int code,final String error);

    /*房间连接断开*/
    void onRoomDisconnect(final int code,final String error);

    /*其他错误信息*/
    void onException(final int seq,final int code,final String error);

    /*通知请求数据错误*/
    void onVedioRequestErr(final int code,final String error);
}
