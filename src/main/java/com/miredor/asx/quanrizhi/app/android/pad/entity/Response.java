/*
 * Reply that adds a response body to VOBase's header: a nullable code, a message, a goTest flag
 * and a nested result with its own message and success flag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * WebSocket 的通用应答，如 join、reviewFeedback、evaluate 的回复，以及 code 101 强制下线。
 */
public class Response extends VOBase {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * An Integer, so comparing it with an int such as 101 unboxes it and throws when code is
         * null, and it must be checked for null first.
         */
        private Integer code;
        private String message;
        private boolean goTest;
        private ResultBean result;

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isGoTest() {
            return goTest;
        }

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
}
