/*
 * Wraps a list of notifications, each with a type, a title, content, an optional url, a require
 * flag and a list of buttons. Only getters exist, so values are read as held. The nested beans
 * implement Serializable, so a single notification can be passed on in serialized form, but the
 * outer wrapper cannot.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通知：升级提示、跳转链接等，按钮的 value 会回传给服务端。
 */
public class NotificationPadEntity {

    private List<NotificationsBean> notifications;

    public List<NotificationsBean> getNotifications() {
        return notifications;
    }

    /**
     * Each field is a boxed value, a String, a boolean or a list of ButtonsBean, which is itself
     * Serializable.
     */
    public static class NotificationsBean implements Serializable {

        private Integer id;
        /**
         * upgrade 或 jumpUrl。
         */
        private String type;
        private String title;
        private String content;
        private String url;
        /**
         * A primitive, so an absent value reads as false.
         */
        private boolean require;
        private List<ButtonsBean> buttons;

        public Integer getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public boolean isRequire() {
            return require;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public static class ButtonsBean implements Serializable {

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
