/*
 * Mutable record for one courseware page, filled through setters and read back through getters,
 * with no checking or conversion of its own. courseId and tagContentId are Integer and may be
 * null. type, contentId and pageNum are primitives and read as 0 when never set.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 课件页的本地记录：每页的背景图、笔迹截图和选中状态。
 */
public class LessonListEntity {

    /**
     * 所属课程；按课程查询本地记录时读取。
     */
    private Integer courseId;
    private int type;
    private int contentId;
    private Integer tagContentId;
    private int pageNum;
    private String img;
    private String imgbg;
    /**
     * The array is stored and returned by reference, so a change made through any holder of it is
     * seen by every other holder of this record.
     */
    private byte[] bytes;
    private boolean isSelect;

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public Integer getTagContentId() {
        return tagContentId;
    }

    public void setTagContentId(Integer tagContentId) {
        this.tagContentId = tagContentId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgbg() {
        return imgbg;
    }

    public void setImgbg(String imgbg) {
        this.imgbg = imgbg;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The accessor pair is named isIsSelect and setIsSelect rather than isSelect, so callers must
     * use these exact names.
     */
    public boolean isIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
