/*
 * Keeps boards, quizs and tags as raw Gson JsonObject trees, so callers walk the keys themselves;
 * any of them may be null.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import com.google.gson.JsonObject;

/**
 * 课程笔记：板书、题目和标签的图片，键为序号或 id。
 */
public class CourseGetCourseNote {

    private JsonObject boards;
    private JsonObject quizs;
    private JsonObject tags;

    public JsonObject getBoards() {
        return boards;
    }

    public JsonObject getQuizs() {
        return quizs;
    }

    public JsonObject getTags() {
        return tags;
    }
}
