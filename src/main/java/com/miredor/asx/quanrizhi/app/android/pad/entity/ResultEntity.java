/*
 * Holds a nested result with a message and a success flag; success is a primitive, so an absent
 * value reads as false.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * HTTP 接口只带 result 的应答。
 */
public class ResultEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String message;
        private boolean success;

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
