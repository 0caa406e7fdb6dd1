/*
 * Loads template-content entries for a knowledge tab as soon as it is built and passes the result
 * list to the view through requestSuccess. The model's integer tab stream sets the view's current
 * item, and its subscription is kept with the others in the inherited composite. onDestroyed
 * unregisters only the tab-change RxBus tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentTabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class TempContentTabKnowledgePresenterImpl extends BasePresenterImpl<TempContentTabKnowledgeContract.View, List<PrepareLessonInfo.TempContentBean>> implements TempContentTabKnowledgeContract.Presenter,RequestCallback<List<PrepareLessonInfo.TempContentBean>> {

    TempContentTabKnowledgeContract.Model model;
    TempContentTabKnowledgeContract.View view;

    public TempContentTabKnowledgePresenterImpl(TempContentTabKnowledgeContract.Model model, TempContentTabKnowledgeContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // Because loading starts in this constructor, the view must be ready to accept showContent
        // and setCurrentItem before the presenter is built.
        this.view.setPresenter(this);
        // The handle returned by loadData is kept in mSubscription, which the inherited class
        // holds.
        mSubscription = model.loadData(this);
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // The emitted value is passed to the view unchanged, so 4 selects item 4.
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.TempContentBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        // The base cleanup runs first, then the tab-change tag is unregistered.
        super.onDestroyed();
        RxBus.get().unregister("TempContentTabKnowledgeModelImpl_changeTab");
    }

}
