/*
 * Extends the base presenter with two lesson actions: uploading a questionnaire answer with its
 * score, and sending feedback for a content page.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;

public interface BaseLessonPresenter<T> extends BasePresenter<T> {
    //问卷星上传答案
    void addForApp(String content,
                   Integer coursePlanId,
                   Integer contentId,
                   Integer PageNum,
                   Double score);

    //反馈内容点击
    void clickFeedBack(Integer contentType, Integer contentId, Integer feedback, Integer pageNum, Integer tagContentId);
}
