/*
 * In-class test response: the quiz list, an array of per-student logs, a result flag and the merge
 * flag. QuizInfo is mostly read-only, but stuAnswer and click can be set, so a caller can record a
 * chosen answer and a selection on a quiz. toString prints every QuizInfo field except click.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 课堂测试：题目列表和学生记录。
 */
public class InclassTestEntity {

    /**
     * 服务端已把学生作答合并进题目。
     */
    private boolean mergeQuizInfoAndStuLog;
    private List<QuizInfo> quizs;
    /**
     * studentLogs is an array, not a list; getStudentLogs returns the array itself, and an entry's
     * log may be null.
     */
    private StudentLogsBean[] studentLogs;
    private ResultBean result;

    public boolean getMergeQuizInfoAndStuLog() {
        return mergeQuizInfoAndStuLog;
    }

    public List<QuizInfo> getQuizs() {
        return quizs;
    }

    public StudentLogsBean[] getStudentLogs() {
        return studentLogs;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }

    public static class QuizInfo {

        private Integer quizId;
        private Integer quizType;
        private String imgs;
        /**
         * answer and stuAnswer are boxed Integers, so compare them with equals: == compares
         * references and can be false for equal values outside the cached -128 to 127 range, for
         * example two separately boxed 200s.
         */
        private Integer answer;
        private Integer stuAnswer;
        private Integer score;
        private Integer resulScore;
        private Integer result;
        private boolean click;

        @Override
        public String toString() {
            return "QuizInfo{quizId=" + quizId + ", quizType=" + quizType + ", answer=" + answer
                    + ", stuAnswer=" + stuAnswer + ", score=" + score + ", resulScore=" + resulScore
                    + ", result=" + result + ", imgs='" + imgs + "'}";
        }

        public Integer getQuizId() {
            return quizId;
        }

        public Integer getQuizType() {
            return quizType;
        }

        public String getImgs() {
            return imgs;
        }

        public Integer getAnswer() {
            return answer;
        }

        public Integer getStuAnswer() {
            return stuAnswer;
        }

        public void setStuAnswer(Integer stuAnswer) {
            this.stuAnswer = stuAnswer;
        }

        public Integer getScore() {
            return score;
        }

        public Integer getResulScore() {
            return resulScore;
        }

        public Integer getResult() {
            return result;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    public static class StudentLogsBean {

        private LogBean log;

        public LogBean getLog() {
            return log;
        }

        public static class LogBean {

            private boolean finish;

            public boolean getFinish() {
                return finish;
            }
        }
    }
}
