/*
 * Runs an in-class test session for a course segment. It loads test info into the view and sends
 * start, per-question answer, submit and end requests through the model, reporting each outcome
 * with a toast. A successful start or submit reloads the test info so the view shows the new
 * state. Every request's subscription is added to mCompositeSubscription, so several can be active
 * at once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.entity.BaseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InclassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.InclassTestContract;
import com.google.gson.Gson;
import com.socks.library.KLog;

import rx.functions.Action1;
import rx.functions.Func1;

public class InclassTestPresenterImpl extends BasePresenterImpl<InclassTestContract.View, InclassTestEntity> implements InclassTestContract.Presenter {
    InclassTestContract.Model model;
    InclassTestContract.View view;

    /**
     * The view receives this presenter here, but no request starts until a caller invokes one of
     * the load or test methods.
     */
    public InclassTestPresenterImpl(InclassTestContract.Model model, InclassTestContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadTestInfo(Integer courseId, Integer segmentType) {
        // submitTest and startTest call this again on success, so each of those adds one more
        // subscription to the composite.
        mCompositeSubscription.add(model.loadTestInfo(new Action1<InclassTestEntity>() {
            @Override
            public void call(InclassTestEntity data) {
                KLog.e("xyz==inclass==loadTestInfo=" + new Gson().toJson(data));
                view.showContent(data);
            }
        }, courseId, segmentType)
        );
    }

    /**
     * 提交答案
     */
    @Override
    public void submitAnswer(Integer courseId, Integer segmentType, Integer answer, Integer quizId, Integer quizType, Integer score) {
        // Each answer is sent on its own, tagged with quizId, quizType and score. Success only
        // shows a toast and does not reload, unlike submitTest.
        mCompositeSubscription.add(model.submitAnswer(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity s) {
                if (s != null && s.getResult().isSuccess()) {
                    view.ShowToast("提交成功");
                } else {
                    // A null response shows the fixed 提交失败 text; otherwise the server's message is
                    // shown.
                    view.ShowToast(s != null ? s.getResult().getMessage() : "提交失败");
                }

            }
        }, courseId, segmentType, answer, quizId, quizType, score)
        );
    }

    @Override
    public void submitTest(Integer courseId, Integer segmentType) {
        mCompositeSubscription.add(model.submitTest(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity s) {
                if (s != null && s.getResult().isSuccess()) {
                    view.ShowToast("提交成功");
                    // Reloads so the view reflects the submitted test.
                    loadTestInfo(courseId, segmentType);
                } else {
                    view.ShowToast(s != null ? s.getResult().getMessage() : "提交失败");
                }
            }
        }, courseId, segmentType)
        );
    }

    @Override
    public void startTest(Integer courseId, Integer segmentType) {
        // The second argument turns a Throwable into null. A null BaseEntity reaching the action
        // takes the else branch and toasts 开始失败.
        mCompositeSubscription.add(model.startTest(new Action1<BaseEntity>() {
                                                       @Override
                                                       public void call(BaseEntity s) {
                if (s != null && s.getResult().isSuccess()) {
                    // A successful start reloads the test info without a toast.
                    loadTestInfo(courseId, segmentType);
                } else {
                    view.ShowToast(s != null ? s.getResult().getMessage() : "开始失败");
                }
            }
        }, new Func1<Throwable, BaseEntity>() {
            @Override
            public BaseEntity call(Throwable e) {
            return null;
            }
        }, courseId, segmentType)
        );
    }

    @Override
    public void endTest(Integer courseId, Integer segmentType) {
        // Calls model.submitEnd, not submitTest. It shows the same success and failure toasts but
        // never reloads.
        mCompositeSubscription.add(model.submitEnd(new Action1<BaseEntity>() {
                                                       @Override
                                                       public void call(BaseEntity s) {
                                                           if (s != null && s.getResult().isSuccess()) {
                                                               view.ShowToast("提交成功");
                                                           } else {
                                                               view.ShowToast(s != null ? s.getResult().getMessage() : "提交失败");
                                                           }
                                                       }
                                                   }, courseId, segmentType
                )
        );
    }


    @Override
    public void addForApp(String content, Integer coursePlanId, Integer contentId, Integer PageNum, Double score) {

    }

    @Override
    public void clickFeedBack(Integer contentType, Integer contentId, Integer feedback, Integer pageNum, Integer tagContentId) {

    }


}
