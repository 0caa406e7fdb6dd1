/*
 * Presenter for the limited-training sub-module. startLoadData fetches the LimitedTrainingBean
 * list, which returns through requestSuccess to the view. It also listens for tab indexes that
 * move the view to the given page.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LimitedTrainingContract;

import java.util.List;

import rx.functions.Action1;

public class LimitedTrainingPresenterImpl extends BaseLessonPresenterImpl<LimitedTrainingContract.View, List<PrepareLessonInfo.LimitedTrainingBean>> implements LimitedTrainingContract.Presenter, RequestCallback<List<PrepareLessonInfo.LimitedTrainingBean>> {
    LimitedTrainingContract.Model model;
    LimitedTrainingContract.View view;
    public LimitedTrainingPresenterImpl(LimitedTrainingContract.Model model, LimitedTrainingContract.View view){
        super(model, view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void startLoadData() {
        // Meant to run once. A second call replaces mSubscription and adds another changeTab
        // subscription, so each tab event would move the view twice.
        mSubscription = this.model.loadData(this);
        mCompositeSubscription.add(this.model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.LimitedTrainingBean> data) {
        // The base class sees the list first; then it is shown.
        super.requestSuccess(data);
        view.showContent(data);
    }
}
