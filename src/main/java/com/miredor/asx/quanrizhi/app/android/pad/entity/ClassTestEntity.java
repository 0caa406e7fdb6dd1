/*
 * Class-test message whose payload holds a title, a page url and a target user id; data and its
 * fields are null unless filled, and each getter returns them unchanged.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 课堂测试网页消息（obj "classTest"）：act 为 open、end 或 close。
 */
public class ClassTestEntity extends VOBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String url;
        /**
         * 为空表示发给所有人。
         */
        private String userId;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUserId() {
            return userId;
        }
    }
}
