/*
 * Holds one correction record as plain mutable data: a name, status, remark and timing fields, a
 * ResultBean with a success flag and message, and a list of CorrectItemsBean, one per quiz item.
 * No method checks or derives a value. Every getter returns the stored field as it is, and every
 * setter overwrites it. getCorrectItems hands back the stored list itself, so edits made through
 * it change this record.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * describe：查看批改记录 数据
 */
public class HomeworkQueryCorrect {

    /**
     * feedbackTime is a boxed Long and stays null when unset. beginTime and endTime are primitive
     * long and read as 0 instead. Unboxing a null feedbackTime into a long throws
     * NullPointerException.
     */
    private Long feedbackTime;
    private String status;
    private String remark;
    private long beginTime;
    private long endTime;
    private String name;
    /**
     * result stays null until set, so check it before calling isSuccess or getMessage on it.
     */
    private ResultBean result;
    private List<CorrectItemsBean> correctItems;

    public Long getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(Long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<CorrectItemsBean> getCorrectItems() {
        return correctItems;
    }

    public void setCorrectItems(List<CorrectItemsBean> correctItems) {
        this.correctItems = correctItems;
    }

    /**
     * Success flag and message for the record; success defaults to false and message to null.
     */
    public static class ResultBean {

        private String message;
        private boolean success;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * One quiz item of the record. The int fields difficulty, id, quizId, quizType and
     * correctScore read 0 when unset. The boxed fields score, feedback, reviewFeedback, correct
     * and wrongType read null when unset. An absent value can therefore be told apart from zero
     * only for the boxed ones.
     */
    public static class CorrectItemsBean {
        /**
         * isClick is read through isClick() and written through setClick(), and it defaults to
         * false.
         */
        private boolean isClick;
        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        private int difficulty;
        private int id;
        /**
         * imgs is held as a single String, not a list; any splitting into several images is left
         * to callers.
         */
        private String imgs;
        private String answer;
        /**
         * answer, quizAnswer, check and checkAnswer are four separate strings, and each setter
         * touches only its own field.
         */
        private String quizAnswer;
        private String check;
        private String checkAnswer;
        private String kp1Name;
        private String kp2Name;
        private String kp3Name;
        private String remark;
        private int quizId;
        private int quizType;

        /**
         * score is a nullable Double while correctScore is an int, so the two differ in type and
         * in null handling. For example, a null score beside a correctScore of 0 must be
         * null-checked before any comparison.
         */
        private Double score;
        private int correctScore;

        /**
         * feedback, reviewFeedback, correct and wrongType are Integer; assigning a null one to an
         * int variable throws NullPointerException.
         */
        private Integer feedback;

        private Integer reviewFeedback;

        private Integer correct;
        private Integer wrongType;

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getKp1Name() {
            return kp1Name;
        }

        public void setKp1Name(String kp1Name) {
            this.kp1Name = kp1Name;
        }

        public int getQuizId() {
            return quizId;
        }

        public void setQuizId(int quizId) {
            this.quizId = quizId;
        }

        public int getQuizType() {
            return quizType;
        }

        public void setQuizType(int quizType) {
            this.quizType = quizType;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public String getAnswer() {
            return answer;
        }
        public String getCheckAnswer() {
            return checkAnswer;
        }

        public void setCheckAnswer(String checkAnswer) {
            this.checkAnswer = checkAnswer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuizAnswer() {
            return quizAnswer;
        }

        public void setQuizAnswer(String quizAnswer) {
            this.quizAnswer = quizAnswer;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public String getKp2Name() {
            return kp2Name;
        }

        public void setKp2Name(String kp2Name) {
            this.kp2Name = kp2Name;
        }

        public String getKp3Name() {
            return kp3Name;
        }

        public void setKp3Name(String kp3Name) {
            this.kp3Name = kp3Name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCorrectScore() {
            return correctScore;
        }

        public void setCorrectScore(int correctScore) {
            this.correctScore = correctScore;
        }

        public Integer getFeedback() {
            return feedback;
        }

        public void setFeedback(Integer feedback) {
            this.feedback = feedback;
        }

        public Integer getCorrect() {
            return correct;
        }

        public void setCorrect(Integer correct) {
            this.correct = correct;
        }

        public Integer getWrongType() {
            return wrongType;
        }

        public void setWrongType(Integer wrongType) {
            this.wrongType = wrongType;
        }

        public Integer getReviewFeedback() {
            return reviewFeedback;
        }

        public void setReviewFeedback(Integer reviewFeedback) {
            this.reviewFeedback = reviewFeedback;
        }

        /**
         * Lists every field, wrapping the string fields in single quotes. A null string prints as
         * 'null', which reads the same as the text "null". A null boxed number prints as a bare
         * null, so id 7 with an unset score gives "id=7" and later "score=null".
         */
        @Override
        public String toString() {
            return "CorrectItemsBean{" +
                    "isClick=" + isClick +
                    ", difficulty=" + difficulty +
                    ", id=" + id +
                    ", imgs='" + imgs + '\'' +
                    ", answer='" + answer + '\'' +
                    ", quizAnswer='" + quizAnswer + '\'' +
                    ", check='" + check + '\'' +
                    ", checkAnswer='" + checkAnswer + '\'' +
                    ", kp1Name='" + kp1Name + '\'' +
                    ", kp2Name='" + kp2Name + '\'' +
                    ", kp3Name='" + kp3Name + '\'' +
                    ", remark='" + remark + '\'' +
                    ", quizId=" + quizId +
                    ", quizType=" + quizType +
                    ", score=" + score +
                    ", correctScore=" + correctScore +
                    ", feedback=" + feedback +
                    ", reviewFeedback=" + reviewFeedback +
                    ", correct=" + correct +
                    ", wrongType=" + wrongType +
                    '}';
        }
    }
}
