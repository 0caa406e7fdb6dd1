/*
 * Begin or invite message whose response carries a course id, type, class type, subject, a student
 * list and a result. response is the only part with a setter, so a caller can attach or replace
 * it, while every nested field is read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 上课或邀请消息（act "begin"、"invite"）。
 */
public class CourseBeginEntity extends VOBase {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {

        private Integer courseId;
        private Integer type;
        private Integer classType;
        private String subject;
        private List<StudentsBean> students;
        private ResultBean result;

        public Integer getCourseId() {
            return courseId;
        }

        public Integer getType() {
            return type;
        }

        public Integer getClassType() {
            return classType;
        }

        public String getSubject() {
            return subject;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * StudentsBean declares no fields, so each list element carries no data here and only the
         * list's size is usable.
         */
        public static class StudentsBean {
        }

        public static class ResultBean {

            private String message;
            /**
             * success defaults to false and message stays null when absent.
             */
            private boolean success;

            public String getMessage() {
                return message;
            }

            public boolean isSuccess() {
                return success;
            }
        }
    }
}
