/*
 * Mutable item with a setter for every field, so it can be built field by field before use. Every
 * field is a wrapper type or a String, so any field never set stays null instead of taking a
 * default.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 课后反馈的一项：type 1 知识点、2 题目，feedback 为红黄绿。
 */
public class ReviewFeedbackItemEntity {

    private Integer id;
    private Integer type;
    private Integer tagContentId;
    private String title;
    /**
     * 图片地址。
     */
    private String utl;
    /**
     * An Integer, so an unset value is null, which is distinct from every colour value, and
     * unboxing it without a check throws.
     */
    private Integer feedback;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTagContentId() {
        return tagContentId;
    }

    public void setTagContentId(Integer tagContentId) {
        this.tagContentId = tagContentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUtl() {
        return utl;
    }

    public void setUtl(String utl) {
        this.utl = utl;
    }

    public Integer getFeedback() {
        return feedback;
    }

    public void setFeedback(Integer feedback) {
        this.feedback = feedback;
    }
}
