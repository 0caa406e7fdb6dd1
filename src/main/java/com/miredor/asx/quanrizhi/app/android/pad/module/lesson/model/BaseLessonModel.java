/*
 * Declares the lesson actions shared by the lesson models: sending a feedback message, marking a
 * locally stored lesson entry as selected, and uploading an image file as a quiz answer with a
 * score.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;

import rx.Subscription;
import rx.functions.Action1;

public interface BaseLessonModel {
    void submitFeedback(RequestWsCallback callback, Integer type, Integer contentId, Integer feedback, Integer pageNum,
                        Integer tagContentId);

    void updateTable(Integer contentId, Integer pageNum, Integer courseId);

    Subscription upload(Action1 action, Action1<Throwable> error, String filePath, Integer targetId, Integer targetSource, Integer targetSourceId, Double totalScore) throws Exception;
}
