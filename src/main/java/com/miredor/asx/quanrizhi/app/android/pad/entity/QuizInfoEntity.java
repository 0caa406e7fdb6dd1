package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 题目信息。
 */
public class QuizInfoEntity {
}
