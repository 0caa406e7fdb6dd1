/*
 * Homework list: each entry carries ids, names, subject, status text, scores, correct and total
 * quiz counts, a feedback time and the grading teacher, all read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 作业列表。
 */
public class HomeworkQuery {

    private List<HomeworksBean> homeworks;

    public List<HomeworksBean> getHomeworks() {
        return homeworks;
    }

    public static class HomeworksBean {

        private Integer homeworkId;
        private String studentId;
        private String studentName;
        private String name;
        private String subject;
        private String status;
        /**
         * score and totalScore are boxed Doubles, and correctNum and quizNum are boxed Integers,
         * so any of them may be null; a ratio such as correctNum / quizNum needs both values
         * non-null and quizNum not zero.
         */
        private Double score;
        private Double totalScore;
        private Integer correctNum;
        private Integer quizNum;
        /**
         * feedbackTime is a boxed Long and reads null when absent.
         */
        private Long feedbackTime;
        private String correctTeacher;
        /**
         * click has a getter but no setter, so it stays false unless it is filled from outside
         * this class.
         */
        private boolean click;

        public Integer getHomeworkId() {
            return homeworkId;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getName() {
            return name;
        }

        public String getSubject() {
            return subject;
        }

        public String getStatus() {
            return status;
        }

        public Double getScore() {
            return score;
        }

        public Double getTotalScore() {
            return totalScore;
        }

        public Integer getCorrectNum() {
            return correctNum;
        }

        public Integer getQuizNum() {
            return quizNum;
        }

        public Long getFeedbackTime() {
            return feedbackTime;
        }

        public String getCorrectTeacher() {
            return correctTeacher;
        }

        public boolean isClick() {
            return click;
        }
    }
}
