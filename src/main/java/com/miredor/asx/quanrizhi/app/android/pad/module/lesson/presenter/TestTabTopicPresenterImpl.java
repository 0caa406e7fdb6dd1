/*
 * Loads the quizzes of a review-for-test entry from the constructor and shows them through
 * requestSuccess. The model's integer tab stream drives the view's current item through a
 * subscription kept in the inherited composite. onDestroyed unregisters a data tag and a
 * tab-change tag from RxBus, and beforeRequest is left empty.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class TestTabTopicPresenterImpl extends BasePresenterImpl<TestTabTopicContract.View, List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX>> implements TestTabTopicContract.Presenter,RequestCallback<List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX>> {

    TestTabTopicContract.Model model;
    TestTabTopicContract.View view;

    public TestTabTopicPresenterImpl(TestTabTopicContract.Model model, TestTabTopicContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // setPresenter must come before loadData so the view already holds this presenter when the
        // load reports back.
        this.view.setPresenter(this);
        mSubscription = model.loadData(this);
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // The integer passes through unchanged, so 5 makes item 5 current.
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // The tags are unregistered one by one after super.onDestroyed. The names must match the
        // RxBus registrations for the removal to take effect.
        RxBus.get().unregister("TestTabTopicModelImpl");
        RxBus.get().unregister("TestTabTopicModelImpl_changeTab");
    }

    /**
     * This empty override means the presenter runs nothing before the request starts.
     */
    @Override
    public void beforeRequest() {
    }



}
