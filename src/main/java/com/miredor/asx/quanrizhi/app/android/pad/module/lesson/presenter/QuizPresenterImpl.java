/*
 * Presenter for the quiz sub-module. startLoadData loads the BeforeTestBean list, shown through
 * requestSuccess. It also subscribes to tab indexes that set the view's current page.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.QuizContract;

import java.util.List;

import rx.functions.Action1;

public class QuizPresenterImpl extends BaseLessonPresenterImpl<QuizContract.View,List<PrepareLessonInfo.BeforeTestBean>> implements QuizContract.Presenter, RequestCallback<List<PrepareLessonInfo.BeforeTestBean>> {
    QuizContract.Model model;
    QuizContract.View view;
    public QuizPresenterImpl(QuizContract.Model model, QuizContract.View view){
        super(model, view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void startLoadData() {
        // Meant to run once. Calling it again replaces mSubscription and doubles the tab handling.
        mSubscription = this.model.loadData(this);
        mCompositeSubscription.add(this.model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.BeforeTestBean> data) {
        // The base class runs first, then the view shows the list.
        super.requestSuccess(data);
        view.showContent(data);
    }
}
