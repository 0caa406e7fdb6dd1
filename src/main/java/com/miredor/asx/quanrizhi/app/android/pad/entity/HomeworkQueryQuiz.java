/*
 * Holds only a boxed quiz id, which is null when absent.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 作业题目查询的应答。
 */
public class HomeworkQueryQuiz {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
