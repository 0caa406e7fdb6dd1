/*
 * Holds one item of courseware to show. The four-argument constructor sets the type, the ids and
 * the list, and the six-argument one chains to it before setting pageTotal and subject. There are
 * no setters, so an instance is only read after construction.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 要显示的课件内容：type 1 为知识点（按 pageTotal 分页），2 为题目（每个图片名一页）。
 */
public class LessonContentEntity {

    private Integer type;
    private Integer contentId;
    private Integer tagContentId;
    private List<String> list;
    /**
     * Stays 0 when the four-argument constructor is used, because an int field defaults to 0.
     */
    private int pageTotal;
    private String subject;

    public LessonContentEntity(Integer type, Integer contentId, Integer tagContentId, List<String> list) {
        this.type = type;
        this.contentId = contentId;
        this.tagContentId = tagContentId;
        this.list = list;
    }

    /**
     * pageTotal 为 null 时按 0 页处理。
     */
    public LessonContentEntity(Integer type, Integer contentId, Integer tagContentId, List<String> list, Integer pageTotal, String subject) {
        this(type, contentId, tagContentId, list);
        // Unboxing a null Integer into the int field would throw NullPointerException, which is
        // why the ternary checks for null first.
        this.pageTotal = pageTotal == null ? 0 : pageTotal;
        this.subject = subject;
    }

    public Integer getType() {
        return type;
    }

    public Integer getContentId() {
        return contentId;
    }

    public Integer getTagContentId() {
        return tagContentId;
    }

    /**
     * Returns the caller's list reference as passed in, so changes made to that list later show
     * through here.
     */
    public List<String> getList() {
        return list;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public String getSubject() {
        return subject;
    }
}
