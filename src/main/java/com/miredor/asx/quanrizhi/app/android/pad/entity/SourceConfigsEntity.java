/*
 * Holds a nested items object with two read-only strings, a background version and an image URL
 * prefix.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 资源配置。
 */
public class SourceConfigsEntity {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {

        private String coursewareBackgroundVersion;
        /**
         * Stored as given, so joining it with an image name, including any separator, is left to
         * the caller.
         */
        private String imgUrlPrefix;

        public String getCoursewareBackgroundVersion() {
            return coursewareBackgroundVersion;
        }

        public String getImgUrlPrefix() {
            return imgUrlPrefix;
        }
    }
}
