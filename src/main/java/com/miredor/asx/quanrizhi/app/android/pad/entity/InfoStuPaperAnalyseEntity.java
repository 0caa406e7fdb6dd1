/*
 * Paper analysis response: an overall score, the answer text, teacher and student comments, and
 * per-quiz details, each with a quiz type, image string, kp1Name, correct value and its own
 * comments. Every field is read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 试卷分析。
 */
public class InfoStuPaperAnalyseEntity {

    /**
     * score is a boxed Double and reads null when absent, so check it before arithmetic.
     */
    private Double score;
    private String answer;
    private String teacherComment;
    private String studentComment;
    private List<StuPaperAnalyseDetailsBean> stuPaperAnalyseDetails;

    public Double getScore() {
        return score;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public String getStudentComment() {
        return studentComment;
    }

    public List<StuPaperAnalyseDetailsBean> getStuPaperAnalyseDetails() {
        return stuPaperAnalyseDetails;
    }

    public static class StuPaperAnalyseDetailsBean {

        private Integer quizType;
        private String imgs;
        private String kp1Name;
        /**
         * correct is a boxed Integer, so unboxing a missing value throws NullPointerException.
         */
        private Integer correct;
        private String teacherComment;
        private String studentComment;

        public Integer getQuizType() {
            return quizType;
        }

        public String getImgs() {
            return imgs;
        }

        public String getKp1Name() {
            return kp1Name;
        }

        public Integer getCorrect() {
            return correct;
        }

        public String getTeacherComment() {
            return teacherComment;
        }

        public String getStudentComment() {
            return studentComment;
        }
    }
}
