/*
 * Message header made of two plain strings with getters and setters; subclasses add their own
 * payload fields on top.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * WebSocket 消息的公共头：act 是动作，obj 是对象（如 "board"、"video"、"notify"）。各类消息实体继承它。
 */
public class VOBase {

    private String act;
    private String obj;

    public String getAct() {
        return act;
    }

    /**
     * Accepts any value without checking it, so an outgoing message can be built with any act and
     * obj.
     */
    public void setAct(String act) {
        this.act = act;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
