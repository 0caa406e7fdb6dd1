/*
 * Holds a nested result carrying only a success flag, which reads as false when absent.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 上传答案的应答。
 */
public class UploadAnswerEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
