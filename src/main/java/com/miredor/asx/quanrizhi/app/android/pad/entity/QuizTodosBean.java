/*
 * Holds a single answer string and exposes it read-only.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 错题的订正记录：answer 是图片名。
 */
public class QuizTodosBean {

    private String answer;

    public String getAnswer() {
        return answer;
    }
}
