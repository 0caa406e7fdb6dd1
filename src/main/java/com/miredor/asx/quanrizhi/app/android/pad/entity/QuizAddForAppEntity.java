/*
 * Reply holding a nested result with a message and a success flag, which reads as false when
 * absent.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 上传题目（拍照）的应答。
 */
public class QuizAddForAppEntity {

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
