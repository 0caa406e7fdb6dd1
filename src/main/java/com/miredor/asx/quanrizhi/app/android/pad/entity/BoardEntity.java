/*
 * Holds one board entry: the image-name string is fixed by the constructor, and the selection flag
 * starts false until setClick changes it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 板书条目：img 是逗号分隔的图片名，click 表示当前选中。
 */
public class BoardEntity {

    private String img;
    private boolean click;

    public BoardEntity(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
