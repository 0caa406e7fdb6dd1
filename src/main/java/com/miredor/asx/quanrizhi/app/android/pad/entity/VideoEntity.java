/*
 * Holds one video or chat message as a top-level userId plus a DataBean whose action number picks
 * the command and whose other fields carry that command's values. Only data and action can be set
 * through methods here; every other field is read through a getter only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 视频与聊天消息（act "video"）：action 选择具体命令。
 */
public class VideoEntity extends VOBase {

    private String userId;
    private DataBean data;

    public String getUserId() {
        return userId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so a message without an action reads as 0.
         */
        private int action;
        private String userId;
        private String name;
        private String val;
        private String color;
        private float size;
        private String type;
        /**
         * A primitive boolean, so a missing status reads as false.
         */
        private boolean status;
        private String deviceId;
        private String roomName;
        private int zoom;
        /**
         * A boxed Boolean, so getJoin returns null when no value was set; unboxing that null in a
         * condition throws NullPointerException.
         */
        private Boolean join;
        private String studenId;
        /**
         * Read as-is from the field, so it may be null when no list was set.
         */
        private List<String> studenIds;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getVal() {
            return val;
        }

        public String getColor() {
            return color;
        }

        public float getSize() {
            return size;
        }

        public String getType() {
            return type;
        }

        public boolean getStatus() {
            return status;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getZoom() {
            return zoom;
        }

        public Boolean getJoin() {
            return join;
        }

        public String getStudenId() {
            return studenId;
        }

        public List<String> getStudenIds() {
            return studenIds;
        }
    }
}
