/*
 * Holds the list of courses in progress; each item has a boxed course id that may be null, a class
 * name, a date-time string, a subject and a teacher name, all read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 正在进行的课程。
 */
public class CourseDoingEntity {

    private List<ItmsBean> itms;

    public List<ItmsBean> getItms() {
        return itms;
    }

    public static class ItmsBean {

        private Integer courseId;
        private String className;
        /**
         * datetime is kept as an unparsed string.
         */
        private String datetime;
        private String subject;
        private String teacherName;

        public Integer getCourseId() {
            return courseId;
        }

        public String getClassName() {
            return className;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
