/*
 * Holds the current user's ids, name, type, head image and a list of class-subject entries. Each
 * entry gives a class id and name, a grade, a status and a subject. Only getters exist.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 当前用户信息。
 */
public class UserInfoEntity {

    private String userId;
    private String userName;
    private String accountId;
    /**
     * A String rather than a number, so comparisons must use equals, not ==.
     */
    private String type;
    private String headImg;
    private List<ClassSubjectsBean> classSubjects;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getType() {
        return type;
    }

    public String getHeadImg() {
        return headImg;
    }

    public List<ClassSubjectsBean> getClassSubjects() {
        return classSubjects;
    }

    public static class ClassSubjectsBean {

        private Integer classId;
        private String className;
        /**
         * An Integer, so an absent grade reads as null, and unboxing it into an int throws.
         */
        private Integer grade;
        private String status;
        private String subject;

        public Integer getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public Integer getGrade() {
            return grade;
        }

        public String getStatus() {
            return status;
        }

        public String getSubject() {
            return subject;
        }
    }
}
