/*
 * Schedule response: a list of timetable items plus a result flag, both exposed through read-only
 * getters.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 课表查询。
 */
public class ClassScheduleInstanceQuery {

    private List<ClassCourseTimetableItemsBean> classCourseTimetableItems;
    private ResultBean result;

    public List<ClassCourseTimetableItemsBean> getClassCourseTimetableItems() {
        return classCourseTimetableItems;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * success is false unless it is filled, so a missing flag reads as failure; result itself
         * may be null, so check getResult before calling isSuccess.
         */
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }

    public static class ClassCourseTimetableItemsBean {

        /**
         * 星期几：1 周一 … 7 周日。
         */
        private int weekDay;
        /**
         * 第几节课，从 1 起。
         */
        private int section;
        private String subject;
        private String teacherName;

        public int getWeekDay() {
            return weekDay;
        }

        public int getSection() {
            return section;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
