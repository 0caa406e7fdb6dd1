/*
 * Read-only view of a tab message: the envelope comes from VOBase and the payload sits in a
 * DataBean that has only getters, so nothing in this class changes a message once it is built. The
 * action code decides which of the other payload fields matter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 画板标签页消息（act "changetab"）：action 12 新建、13 关闭、14 切换、15 PPT 标签页、16 PPT 翻页、100 清空。
 */
public class ChangeTabEntity extends VOBase {

    /**
     * data stays null unless it is filled, so check getData before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Primitive fields such as action, id, page and pageTotal read 0 when absent, and that
         * cannot be told apart from an explicit 0; the Integer fields contentId, tagContentId and
         * currentType read null instead.
         */
        private int action;
        private int id;
        private int type;
        private int page;
        private int pageTotal;
        private int bgType;
        private Integer contentId;
        private Integer tagContentId;
        private Integer currentType;
        private String text;
        private String subject;
        private String lpBg;
        private String img;
        private String imgs;
        /**
         * The list getters return the stored lists themselves, so a change made through a returned
         * list changes this bean.
         */
        private List<String> imgArry;
        private List<String> answer;
        private List<String> resolve;
        private String studentId;
        private String userId;

        public int getAction() {
            return action;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getPage() {
            return page;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public int getBgType() {
            return bgType;
        }

        public Integer getContentId() {
            return contentId;
        }

        public Integer getTagContentId() {
            return tagContentId;
        }

        public Integer getCurrentType() {
            return currentType;
        }

        public String getText() {
            return text;
        }

        public String getSubject() {
            return subject;
        }

        public String getLpBg() {
            return lpBg;
        }

        public String getImg() {
            return img;
        }

        public String getImgs() {
            return imgs;
        }

        public List<String> getImgArry() {
            return imgArry;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public List<String> getResolve() {
            return resolve;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
