/*
 * Loads review-for-test entries as soon as the presenter is built and passes the list from
 * requestSuccess to the view. It also subscribes to the model's integer tab stream to move the
 * view's current item. It does not override onDestroyed, so it unregisters no RxBus tags itself.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestTabKnowledgeContract;

import java.util.List;

import rx.functions.Action1;

public class TestTabKnowledgePresenterImpl extends BasePresenterImpl<TestTabKnowledgeContract.View, List<PrepareLessonInfo.ReviewForTestBean>> implements TestTabKnowledgeContract.Presenter,RequestCallback<List<PrepareLessonInfo.ReviewForTestBean>> {

    TestTabKnowledgeContract.Model model;
    TestTabKnowledgeContract.View view;

    public TestTabKnowledgePresenterImpl(TestTabKnowledgeContract.Model model, TestTabKnowledgeContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // The view is linked before loading starts, because loadData on the next line is called
        // from this constructor.
        this.view.setPresenter(this);
        mSubscription = model.loadData(this);
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // An emitted 1 calls view.setCurrentItem(1).
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.ReviewForTestBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

}
