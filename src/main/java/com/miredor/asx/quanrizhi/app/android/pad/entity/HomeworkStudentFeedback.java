/*
 * Feedback submit response carrying only a result with a message and a success flag; success is
 * false and message is null unless filled.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 作业反馈提交的应答。
 */
public class HomeworkStudentFeedback {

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
