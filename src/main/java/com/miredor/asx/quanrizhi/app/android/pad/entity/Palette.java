/*
 * Message type for pen strokes. It inherits the act and obj header from VOBase and carries its
 * payload in one DataBean. The payload holds integer ids and codes, text, a color string, an image
 * reference with imgw and imgh, a list of PBean points and drawing attributes.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 画板笔迹消息（act "action"）。
 */
public class Palette extends VOBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int page;
        private int action;
        private int status;
        private int userType;
        private String userId;
        private String text;
        private String color;
        private String imgUrl;
        private int imgw;
        private int imgh;
        /**
         * Null unless filled, so readers must check it before iterating; each PBean holds a pair
         * of double coordinates.
         */
        private List<PBean> p;
        private DrawAttributes attributes;

        public int getId() {
            return id;
        }

        public int getPage() {
            return page;
        }

        public int getAction() {
            return action;
        }

        public int getStatus() {
            return status;
        }

        public int getUserType() {
            return userType;
        }

        public String getUserId() {
            return userId;
        }

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getImgw() {
            return imgw;
        }

        public int getImgh() {
            return imgh;
        }

        public List<PBean> getP() {
            return p;
        }

        public DrawAttributes getAttributes() {
            return attributes;
        }

        /**
         * attributes is the only payload field with a setter, so it can be attached or replaced on
         * a message that already exists while every other field stays as held.
         */
        public void setAttributes(DrawAttributes attributes) {
            this.attributes = attributes;
        }

        public static class PBean {

            private double x;
            private double y;

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        }
    }
}
