/*
 * Gives lesson presenters shared behaviour on top of BasePresenterImpl. addForApp uploads an
 * answer through the model, shows a progress indicator around the call and toasts the outcome.
 * clickFeedBack submits feedback, and on success asks the model to update its table for the
 * current course. A successful upload also sets the global Cache.status.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Response;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BaseLessonModel;
import com.google.gson.Gson;

import rx.functions.Action1;

public class BaseLessonPresenterImpl<T extends BaseView, D> extends BasePresenterImpl<T, D> implements BaseLessonPresenter<T> {
    T view;
    BaseLessonModel model;

    public BaseLessonPresenterImpl(BaseLessonModel model, T view) {
        super(view);
        this.model = model;
        this.view = view;
    }

    @Override
    public void addForApp(String content, Integer contentType, Integer contentId, Integer PageNum, Double score) {
        try {
            view.showProgress();
            // The returned subscription replaces whatever mSubscription held before.
            mSubscription = model.upload(new Action1<QuizAddForAppEntity>() {
                @Override
                public void call(QuizAddForAppEntity s) {
                    view.hideProgress();
                    if (s.getResult().isSuccess()) {
                        // The answer is handed in ("00C"), so the quiz pages may now show the
                        // reference answer and resolution.
                        Cache.status = "00C";
                        view.ShowToast("上传成功");
                    } else {
                        view.ShowToast("上传失败" + s.getResult().getMessage());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    view.hideProgress();
                    view.ShowToast("上传失败" + e.getMessage());
                }
            }, content, contentType, contentId, PageNum, score);

        } catch (Exception e) {
            e.printStackTrace();
            view.hideProgress();
            view.ShowToast("上传失败");
        }
    }

    @Override
    public void clickFeedBack(Integer contentType, Integer contentId, Integer feedback, Integer pageNum, Integer tagContentId) {
        model.submitFeedback(new RequestWsCallback<String>() {
            @Override
            public void requestSuccess(String data) {
                // The raw string is parsed as Response and the nested result is read. A null
                // result counts as a failure and shows 提交失败.
                Response.ResponseBean.ResultBean result = new Gson().fromJson(data, com.miredor.asx.quanrizhi.app.android.pad.entity.Response.class).getResponse().getResult();
                if (result!= null && result.isSuccess()) {
                    view.ShowToast("提交成功");
                    // updateTable runs only on success, with the page's contentId and pageNum and
                    // the global Cache.courseId. A failed submit therefore does not touch the
                    // table from here.
                    model.updateTable(contentId,pageNum, Cache.courseId);
                } else {
                    view.ShowToast("提交失败");
                }
            }
        }, contentType, contentId, feedback, pageNum, tagContentId);
    }
}
