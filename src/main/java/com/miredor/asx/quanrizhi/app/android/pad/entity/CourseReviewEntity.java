/*
 * Review message whose response lists per-student feedback items, the quiz, tag and segment-type
 * ids involved, and a raw JsonObject that maps student ids to a submit mode; every field is
 * read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * 课后反馈消息（act "review"）。
 */
public class CourseReviewEntity extends VOBase {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Each ItemsBeanX is keyed by its studentId and holds id and feedback pairs as ints, which
         * read 0 when absent.
         */
        private List<ItemsBeanX> items;
        /**
         * quizIds, tagIds and segmentTypes are boxed Integer lists returned as stored, so a change
         * through a returned list changes this object.
         */
        private List<Integer> quizIds;
        private List<Integer> tagIds;
        private List<Integer> segmentTypes;
        /**
         * 学生 id 到模式的映射：1 表示逐条提交，其他值表示统一提交。
         */
        private JsonObject studentIds;

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public List<Integer> getQuizIds() {
            return quizIds;
        }

        public List<Integer> getTagIds() {
            return tagIds;
        }

        public List<Integer> getSegmentTypes() {
            return segmentTypes;
        }

        public JsonObject getStudentIds() {
            return studentIds;
        }

        public static class ItemsBeanX {

            private String studentId;
            private List<ItemsBean> items;

            public String getStudentId() {
                return studentId;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {

                private int id;
                private int feedback;

                public int getId() {
                    return id;
                }

                public int getFeedback() {
                    return feedback;
                }
            }
        }
    }
}
