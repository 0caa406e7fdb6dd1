/*
 * Knowledge-frame response holding a list of items plus a learning target that the client
 * attaches; getInfosBean returns null until setInfosBean is called, and nothing here links that
 * target to the items.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 知识框架条目；infosBean 是请求时对应的学习目标，由客户端填入。
 */
public class FrameInfoTargetEntity {

    private List<ItemsBean> items;
    private LearnTargetInfoForApp.InfosBean infosBean;

    public List<ItemsBean> getItems() {
        return items;
    }

    public LearnTargetInfoForApp.InfosBean getInfosBean() {
        return infosBean;
    }

    public void setInfosBean(LearnTargetInfoForApp.InfosBean infosBean) {
        this.infosBean = infosBean;
    }

    public static class ItemsBean {

        private int id;
        private int pid;
        private String name;
        /**
         * sourceType and subject have setters, so a caller can overwrite the values received for
         * each item.
         */
        private int sourceType;
        private String subject;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
