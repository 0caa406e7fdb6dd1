/*
 * Holds a list of teacher entries, each with an id and a name, read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 教师姓名列表。
 */
public class TeacherQueryNames {

    private List<TeacherNamesBean> teacherNames;

    public List<TeacherNamesBean> getTeacherNames() {
        return teacherNames;
    }

    public static class TeacherNamesBean {

        /**
         * A String, not a number, so ids must be compared with equals rather than ==.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
