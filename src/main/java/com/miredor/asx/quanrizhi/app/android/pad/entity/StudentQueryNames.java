/*
 * Neither the outer nor the nested class declares any fields or methods.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 学生姓名列表。
 */
public class StudentQueryNames {

    public static class StudentNamesBean {
    }
}
