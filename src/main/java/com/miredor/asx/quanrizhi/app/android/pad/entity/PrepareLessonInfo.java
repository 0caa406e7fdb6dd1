/*
 * Holds the sections of a prepared lesson, each as a list of beans. Four sections share
 * BeforeTestBean. The knowledge sections (new knowledge, review for test, temporary content) each
 * wrap a KnowledgeBean together with their own quiz list. testPapers and feedback stay as raw Gson
 * trees rather than typed beans. The nested click and onclick flags have setters, so the same
 * objects carry selection state alongside the lesson data.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * 备课内容：课前测、上节课回顾、新知识、课上测、复习、限时训练、作业讲评、临时内容等环节。courseGetCourseNote 由客户端合并进来。
 */
public class PrepareLessonInfo {

    /**
     * beforeTest, previewTest, inclassTest and reviewTest all use BeforeTestBean, so a change to
     * that class affects all four sections at once.
     */
    private List<BeforeTestBean> beforeTest;
    private List<BeforeTestBean> previewTest;
    private List<BeforeTestBean> inclassTest;
    private List<BeforeTestBean> reviewTest;
    /**
     * Knowledge points and quizzes share this one list and are told apart by each entry's type.
     */
    private List<ReviewLastCourseBean> reviewLastCourse;
    private List<NewKnowledgeBean> newKnowledge;
    private List<ReviewForTestBean> reviewForTest;
    private List<TempContentBean> tempContent;
    /**
     * Each entry wraps its quiz in LimitedTrainingBean.QuizBean instead of holding quiz fields
     * directly.
     */
    private List<LimitedTrainingBean> limitedTraining;
    /**
     * Uses HomeWorkCommentsBean, which has no answer or resolve field.
     */
    private List<HomeWorkCommentsBean> homeWorkComments;
    /**
     * A JsonElement can be an object, an array, a primitive or JSON null, so callers must check
     * its kind with isJsonArray or isJsonObject before reading it.
     */
    private JsonElement testPapers;
    /**
     * 已提交的反馈，以 JSON 文本交给列表项读取。
     */
    private JsonObject feedback;
    /**
     * Stays null until setCourseGetCourseNote is called.
     */
    private CourseGetCourseNote courseGetCourseNote;

    public List<BeforeTestBean> getBeforeTest() {
        return beforeTest;
    }

    public List<BeforeTestBean> getPreviewTest() {
        return previewTest;
    }

    public List<BeforeTestBean> getInclassTest() {
        return inclassTest;
    }

    public List<BeforeTestBean> getReviewTest() {
        return reviewTest;
    }

    public List<ReviewLastCourseBean> getReviewLastCourse() {
        return reviewLastCourse;
    }

    public List<NewKnowledgeBean> getNewKnowledge() {
        return newKnowledge;
    }

    public List<ReviewForTestBean> getReviewForTest() {
        return reviewForTest;
    }

    public List<TempContentBean> getTempContent() {
        return tempContent;
    }

    public List<LimitedTrainingBean> getLimitedTraining() {
        return limitedTraining;
    }

    public List<HomeWorkCommentsBean> getHomeWorkComments() {
        return homeWorkComments;
    }

    /**
     * Returns the live tree, so changes a caller makes to it are seen by later readers.
     */
    public JsonElement getTestPapers() {
        return testPapers;
    }

    public JsonObject getFeedback() {
        return feedback;
    }

    public CourseGetCourseNote getCourseGetCourseNote() {
        return courseGetCourseNote;
    }

    /**
     * Replaces any earlier note, and passing null clears it.
     */
    public void setCourseGetCourseNote(CourseGetCourseNote courseGetCourseNote) {
        this.courseGetCourseNote = courseGetCourseNote;
    }

    /**
     * 知识点：imgs 是逗号分隔的图片名。
     */
    public static class KnowledgeBean {

        private Integer tagId;
        private Integer tagContentId;
        private String tagName;
        private String subject;
        /**
         * Kept as one string, so callers must split it themselves before use.
         */
        private String imgs;
        /**
         * A primitive, so a missing value reads as 0, while the Integer ids read as null.
         */
        private int pageTotal;

        public Integer getTagId() {
            return tagId;
        }

        public Integer getTagContentId() {
            return tagContentId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getSubject() {
            return subject;
        }

        public String getImgs() {
            return imgs;
        }

        public int getPageTotal() {
            return pageTotal;
        }
    }

    /**
     * A test item shared by four sections. Besides the quiz id, images and knowledge names, it
     * carries answer, resolve and score. click is the only field with a setter, and every other
     * field is read-only.
     */
    public static class BeforeTestBean {

        /**
         * An Integer, so it is null when not filled, and unboxing it into an int without a check
         * throws.
         */
        private Integer quizId;
        private String imgs;
        private String knowledgeNames;
        private String answer;
        private String resolve;
        private Integer score;
        /**
         * Defaults to false, and only setClick changes it.
         */
        private boolean click;

        public Integer getQuizId() {
            return quizId;
        }

        public String getImgs() {
            return imgs;
        }

        public String getKnowledgeNames() {
            return knowledgeNames;
        }

        public String getAnswer() {
            return answer;
        }

        public String getResolve() {
            return resolve;
        }

        public Integer getScore() {
            return score;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    /**
     * Has the same shape as BeforeTestBean minus answer and resolve, so code that handles both
     * must not expect those two fields here.
     */
    public static class HomeWorkCommentsBean {

        private Integer quizId;
        private String imgs;
        private String knowledgeNames;
        private Integer score;
        private boolean click;

        public Integer getQuizId() {
            return quizId;
        }

        public String getImgs() {
            return imgs;
        }

        public String getKnowledgeNames() {
            return knowledgeNames;
        }

        public Integer getScore() {
            return score;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    /**
     * The quiz id is read as getQuiz().getQuizId() rather than directly, and click sits on the
     * wrapper, not on the quiz.
     */
    public static class LimitedTrainingBean {

        /**
         * Null when absent, so getQuiz().getQuizId() throws unless this is checked first.
         */
        private QuizBean quiz;
        private boolean click;

        public QuizBean getQuiz() {
            return quiz;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public static class QuizBean {

            private Integer quizId;
            private String imgs;
            private String knowledgeNames;
            private Integer score;

            public Integer getQuizId() {
                return quizId;
            }

            public String getImgs() {
                return imgs;
            }

            public String getKnowledgeNames() {
                return knowledgeNames;
            }

            public Integer getScore() {
                return score;
            }
        }
    }

    /**
     * A knowledge point together with its quizzes. click and onclick are independent booleans, so
     * setting one never changes the other. Each quiz in quizs also carries its own click.
     */
    public static class NewKnowledgeBean {

        private KnowledgeBean knowledge;
        private List<QuizsBean> quizs;
        private boolean click;
        private boolean onclick;

        public KnowledgeBean getKnowledge() {
            return knowledge;
        }

        public List<QuizsBean> getQuizs() {
            return quizs;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public boolean isOnclick() {
            return onclick;
        }

        public void setOnclick(boolean onclick) {
            this.onclick = onclick;
        }

        /**
         * NewKnowledgeBean.QuizsBean and TempContentBean.QuizsBean are distinct classes with the
         * same fields, so a list of one cannot be passed where the other is expected.
         */
        public static class QuizsBean {

            private Integer quizId;
            private String imgs;
            private String knowledgeNames;
            private boolean click;

            public Integer getQuizId() {
                return quizId;
            }

            public String getImgs() {
                return imgs;
            }

            public String getKnowledgeNames() {
                return knowledgeNames;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }

    /**
     * Has the same structure as NewKnowledgeBean but uses its own QuizsBeanX for the quiz list.
     */
    public static class ReviewForTestBean {

        private KnowledgeBean knowledge;
        private List<QuizsBeanX> quizs;
        private boolean click;
        private boolean onclick;

        public KnowledgeBean getKnowledge() {
            return knowledge;
        }

        public List<QuizsBeanX> getQuizs() {
            return quizs;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public boolean isOnclick() {
            return onclick;
        }

        public void setOnclick(boolean onclick) {
            this.onclick = onclick;
        }

        /**
         * Has the same fields as the QuizsBean classes of the other knowledge sections but is a
         * separate type, so a shared helper would need to take the fields, not the bean.
         */
        public static class QuizsBeanX {

            private Integer quizId;
            private String imgs;
            private String knowledgeNames;
            private boolean click;

            public Integer getQuizId() {
                return quizId;
            }

            public String getImgs() {
                return imgs;
            }

            public String getKnowledgeNames() {
                return knowledgeNames;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }

    /**
     * Has the same structure as NewKnowledgeBean, with its own nested QuizsBean.
     */
    public static class TempContentBean {

        private KnowledgeBean knowledge;
        private List<QuizsBean> quizs;
        private boolean click;
        private boolean onclick;

        public KnowledgeBean getKnowledge() {
            return knowledge;
        }

        public List<QuizsBean> getQuizs() {
            return quizs;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public boolean isOnclick() {
            return onclick;
        }

        public void setOnclick(boolean onclick) {
            this.onclick = onclick;
        }

        /**
         * Declared separately from NewKnowledgeBean.QuizsBean even though the fields match, so the
         * two are not interchangeable.
         */
        public static class QuizsBean {

            private Integer quizId;
            private String imgs;
            private String knowledgeNames;
            private boolean click;

            public Integer getQuizId() {
                return quizId;
            }

            public String getImgs() {
                return imgs;
            }

            public String getKnowledgeNames() {
                return knowledgeNames;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }

    /**
     * 上节课回顾：type 1 为知识点，其他为题目。
     */
    public static class ReviewLastCourseBean {

        private Integer id;
        /**
         * A primitive int, so a missing type reads as 0, which is not 1 and falls into the quiz
         * case.
         */
        private int type;
        private Integer tagId;
        private Integer tagContentId;
        private String description;
        private String subject;
        private String imgs;
        /**
         * Defaults to 0 when not provided.
         */
        private int pageTotal;
        private boolean click;
        /**
         * As in the other sections, onclick is kept apart from click, and each has its own setter.
         */
        private boolean onclick;

        public Integer getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public Integer getTagId() {
            return tagId;
        }

        public Integer getTagContentId() {
            return tagContentId;
        }

        public String getDescription() {
            return description;
        }

        public String getSubject() {
            return subject;
        }

        public String getImgs() {
            return imgs;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public boolean isOnclick() {
            return onclick;
        }

        public void setOnclick(boolean onclick) {
            this.onclick = onclick;
        }
    }
}
