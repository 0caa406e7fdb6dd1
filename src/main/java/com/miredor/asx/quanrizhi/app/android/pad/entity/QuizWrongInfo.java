/*
 * Joins one wrong-question record with its list of correction records. quizTodos has a setter, so
 * it can be replaced after the rest is read, while quizWrong stays read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 错题详情和订正记录。
 */
public class QuizWrongInfo {

    private QuizWrongBean quizWrong;
    private List<QuizTodosBean> quizTodos;

    public QuizWrongBean getQuizWrong() {
        return quizWrong;
    }

    public List<QuizTodosBean> getQuizTodos() {
        return quizTodos;
    }

    /**
     * Replaces the list reference and does not merge with the current list.
     */
    public void setQuizTodos(List<QuizTodosBean> quizTodos) {
        this.quizTodos = quizTodos;
    }

    /**
     * Mixes nullable wrappers with primitives. An absent quizType, grade, sourceType or wrongType
     * reads as 0, while an absent id, quizId, score, wrongNum, uploadTime or lastTodoTime reads as
     * null.
     */
    public static class QuizWrongBean {

        private Integer id;
        private Integer quizId;
        private int quizType;
        private int grade;
        private String subject;
        /**
         * imgs and answers are plain strings, and any splitting is left to the caller.
         */
        private String imgs;
        private String answers;
        private Double score;
        private int sourceType;
        private String tag1Name;
        private int wrongType;
        private Integer wrongNum;
        /**
         * A Long, so unboxing an absent value into a long throws NullPointerException, and a null
         * check must come first.
         */
        private Long uploadTime;
        private Long lastTodoTime;

        public Integer getId() {
            return id;
        }

        public Integer getQuizId() {
            return quizId;
        }

        public int getQuizType() {
            return quizType;
        }

        public int getGrade() {
            return grade;
        }

        public String getSubject() {
            return subject;
        }

        public String getImgs() {
            return imgs;
        }

        public String getAnswers() {
            return answers;
        }

        public Double getScore() {
            return score;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getTag1Name() {
            return tag1Name;
        }

        public int getWrongType() {
            return wrongType;
        }

        public Integer getWrongNum() {
            return wrongNum;
        }

        public Long getUploadTime() {
            return uploadTime;
        }

        public Long getLastTodoTime() {
            return lastTodoTime;
        }
    }
}
