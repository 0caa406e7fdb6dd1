/*
 * Mutable record for one canvas tab: its id, position, display name, fixed and selected flags, the
 * content it shows, three background image addresses and a student id. Every field is set and read
 * through plain accessors with no checks, so whoever fills the record keeps it consistent.
 * channelId, channelFixed and channelSelect have setters but no getters here, so their values
 * cannot be read back through this class.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 画板标签页（频道）的记录：每个标签页对应一个 PPTFragment。
 */
public class CanvasChannelTable {

    private String channelId;
    /**
     * channelIndex is a primitive int and reads 0 until setChannelIndex is called.
     */
    private int channelIndex;
    private String channelName;
    private boolean channelFixed;
    private boolean channelSelect;
    /**
     * contentId, contentType and tagContentId are boxed so that null can mean unset; their getters
     * return null rather than 0, and unboxing them without a check throws NullPointerException.
     */
    private Integer contentId;
    private Integer contentType;
    private Integer tagContentId;
    /**
     * 学科背景图地址。
     */
    private String img1;
    /**
     * 课件背景图地址。
     */
    private String img2;
    /**
     * 题目背景图地址。
     */
    private String img3;
    private String studentId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelFixed(boolean channelFixed) {
        this.channelFixed = channelFixed;
    }

    public void setChannelSelect(boolean channelSelect) {
        this.channelSelect = channelSelect;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getTagContentId() {
        return tagContentId;
    }

    public void setTagContentId(Integer tagContentId) {
        this.tagContentId = tagContentId;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
