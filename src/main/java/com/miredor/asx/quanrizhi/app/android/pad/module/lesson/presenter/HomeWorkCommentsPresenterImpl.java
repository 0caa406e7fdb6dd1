/*
 * Presenter for homework comments. startLoadData subscribes to the model's comment list and to its
 * tab-change stream. Lists go to view.showContent and each int index goes to view.setCurrentItem.
 * Nothing loads until startLoadData is called; the constructor only links the view and the
 * presenter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.HomeWorkCommentsContract;

import java.util.List;

import rx.functions.Action1;

public class HomeWorkCommentsPresenterImpl extends BaseLessonPresenterImpl<HomeWorkCommentsContract.View, List<PrepareLessonInfo.HomeWorkCommentsBean>>
        implements HomeWorkCommentsContract.Presenter,
        RequestCallback<List<PrepareLessonInfo.HomeWorkCommentsBean>> {

    HomeWorkCommentsContract.Model model;
    HomeWorkCommentsContract.View view;

    public HomeWorkCommentsPresenterImpl(HomeWorkCommentsContract.Model model, HomeWorkCommentsContract.View view) {
        super(model,view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void startLoadData() {
        mSubscription = model.loadData(this);
        // The tab stream goes into mCompositeSubscription rather than mSubscription, so it sits
        // alongside the data subscription instead of replacing it. Calling startLoadData twice
        // adds a second tab listener.
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer s) {
                view.setCurrentItem(s);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.HomeWorkCommentsBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }


}
