/*
 * Content-switch message: DataBean carries an apply flag and three ints, action, index and link,
 * each of which reads false or 0 when absent, the same as an explicit zero.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 课件内容切换消息（act "switchContent"）。
 */
public class CourseEntity extends VOBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean apply;
        private int action;
        private int index;
        private int link;

        public boolean isApply() {
            return apply;
        }

        public int getAction() {
            return action;
        }

        public int getIndex() {
            return index;
        }

        public int getLink() {
            return link;
        }
    }
}
