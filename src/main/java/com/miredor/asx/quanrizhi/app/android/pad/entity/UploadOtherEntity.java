/*
 * Holds a string id and a success flag; success reads as false and id reads as null when absent.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 上传文件（图片、录音）的应答：id 是服务端保存后的文件标识。
 */
public class UploadOtherEntity {

    private String id;
    private boolean success;

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }
}
