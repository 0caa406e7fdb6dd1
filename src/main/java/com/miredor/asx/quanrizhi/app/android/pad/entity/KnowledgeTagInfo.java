/*
 * Read-only pair of an image directory url and a page count that reads 0 when absent.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 知识点标签的课件：fileUrl 是图片目录，pageTotal 是页数。
 */
public class KnowledgeTagInfo {

    private String fileUrl;
    private int pageTotal;

    public String getFileUrl() {
        return fileUrl;
    }

    public int getPageTotal() {
        return pageTotal;
    }
}
