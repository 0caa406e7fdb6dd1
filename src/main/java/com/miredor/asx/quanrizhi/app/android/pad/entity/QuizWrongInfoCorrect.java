/*
 * Holds only the correction list, reusing QuizTodosBean, with no setter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 错题订正记录。
 */
public class QuizWrongInfoCorrect {

    private List<QuizTodosBean> answers;

    public List<QuizTodosBean> getAnswers() {
        return answers;
    }
}
