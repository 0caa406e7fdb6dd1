/*
 * Holds plan days, each with content text, a day string and a list of named content items, all
 * read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 教学计划。
 */
public class TmsTeachingPlanQueryAllPlanEntity {

    private List<TmsTeachingPlanDetailItemsBean> tmsTeachingPlanDetailItems;

    public List<TmsTeachingPlanDetailItemsBean> getTmsTeachingPlanDetailItems() {
        return tmsTeachingPlanDetailItems;
    }

    public static class TmsTeachingPlanDetailItemsBean {

        private String content;
        /**
         * yyyyMMdd。
         */
        private String dayOfYear;
        /**
         * Null unless filled, so it must be checked before iterating.
         */
        private List<TmsTeachingPlanDetailContentItemsBean> tmsTeachingPlanDetailContentItems;

        public String getContent() {
            return content;
        }

        /**
         * Returned as text; because the yyyyMMdd width is fixed, comparing two values as strings
         * orders them by date.
         */
        public String getDayOfYear() {
            return dayOfYear;
        }

        public List<TmsTeachingPlanDetailContentItemsBean> getTmsTeachingPlanDetailContentItems() {
            return tmsTeachingPlanDetailContentItems;
        }

        public static class TmsTeachingPlanDetailContentItemsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
