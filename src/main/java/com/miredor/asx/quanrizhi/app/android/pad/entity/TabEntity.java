/*
 * Implements the tab layout library's CustomTabEntity by returning the stored values unchanged.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部或顶部标签：标题和选中、未选中图标（资源 id，0 表示无图标）。
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Leaves both icon fields at the int default of 0, so the tab has a title only.
     */
    public TabEntity(String title) {
        this.title = title;
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
