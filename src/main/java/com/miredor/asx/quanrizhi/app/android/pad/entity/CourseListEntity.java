/*
 * Course summary list: each item has a boxed id, a date string, a subject and a click flag, which
 * is its only writable field.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 课程总结列表。
 */
public class CourseListEntity {

    private List<CourseItemsBean> courseItems;

    public List<CourseItemsBean> getCourseItems() {
        return courseItems;
    }

    public static class CourseItemsBean {

        private Integer courseId;
        /**
         * yyyyMMdd。
         */
        private String date;
        private String subject;
        /**
         * click starts false on every item; setting it on one item does not clear it on the
         * others.
         */
        private boolean click;

        public Integer getCourseId() {
            return courseId;
        }

        public String getDate() {
            return date;
        }

        public String getSubject() {
            return subject;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
