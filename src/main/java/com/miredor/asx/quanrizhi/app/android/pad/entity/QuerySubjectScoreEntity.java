/*
 * Holds a list of student score rows. Each row names the student, school, class and subject and
 * gives a score and a total score. Only getters exist.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 学科成绩列表。
 */
public class QuerySubjectScoreEntity {

    private List<StudentScoresBean> studentScores;

    public List<StudentScoresBean> getStudentScores() {
        return studentScores;
    }

    public static class StudentScoresBean {

        private Integer id;
        private String name;
        private String studentName;
        private String school;
        private String classes;
        private String subject;
        /**
         * A Double, not a double, so a missing score reads as null. Dividing score by totalScore
         * throws if either is null. For example, 45.0 / 50.0 gives 0.9, while a totalScore of 0.0
         * gives Infinity or NaN.
         */
        private Double score;
        private Double totalScore;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getSchool() {
            return school;
        }

        public String getClasses() {
            return classes;
        }

        public String getSubject() {
            return subject;
        }

        public Double getScore() {
            return score;
        }

        public Double getTotalScore() {
            return totalScore;
        }
    }
}
