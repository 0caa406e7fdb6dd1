/*
 * Carries one boolean status inside DataBean on top of VOBase's act and obj header; a missing
 * status reads as false.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 做题画板权限消息（act "problem"）。
 */
public class ProblemEntity extends VOBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
