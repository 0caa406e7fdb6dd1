/*
 * Outgoing chat message built with setters: a DataBean is filled field by field and then attached
 * with setData. Neither class has getters, so no method here reads the values back.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 学生发出的聊天（弹幕）消息。
 */
public class ChatMsgEntity extends VOBase {

    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int action;
        private String userId;
        private String name;
        private String val;
        /**
         * 弹幕轨道高度 0-120。
         */
        private int btm;
        /**
         * size and btm are plain ints with no range check; every setter stores its value as given.
         */
        private int size;
        private String color;
        /**
         * time is a String and is stored with no format check.
         */
        private String time;

        public void setAction(int action) {
            this.action = action;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public void setBtm(int btm) {
            this.btm = btm;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
