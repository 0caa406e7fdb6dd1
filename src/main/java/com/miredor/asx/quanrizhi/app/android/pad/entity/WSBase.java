/*
 * Header fields read from each drawing-board message: who sent it and where the segment falls in
 * the init-data sequence.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 画板 WebSocket 收到的消息头，用于初始化数据（initdata）的分段排序。
 */
public class WSBase extends VOBase {

    private String userId;
    /**
     * 非空表示这是最后一段，此时 order 是总段数。
     */
    private String initend;
    private int order;

    public String getUserId() {
        return userId;
    }

    public String getInitend() {
        return initend;
    }

    public int getOrder() {
        return order;
    }
}
