/*
 * Shows a list of new-knowledge entries. The model loads the list and returns it through
 * requestSuccess, which passes it to the view. A second model stream of integers sets which item
 * the view shows. Nothing loads in the constructor, so startLoadData must be called afterwards.
 * onDestroyed unregisters the tab-change RxBus tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class TabKnowledgePresenterImpl extends BasePresenterImpl<TabKnowledgeContract.View, List<PrepareLessonInfo.NewKnowledgeBean>> implements TabKnowledgeContract.Presenter,RequestCallback<List<PrepareLessonInfo.NewKnowledgeBean>> {

    TabKnowledgeContract.Model model;
    TabKnowledgeContract.View view;

    public TabKnowledgePresenterImpl(TabKnowledgeContract.Model model, TabKnowledgeContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // The view gets its presenter here, before startLoadData can run, so it already holds this
        // presenter when results come back.
        this.view.setPresenter(this);
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.NewKnowledgeBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        RxBus.get().unregister("TabKnowledgeModelImpl_changeTab");
    }

    @Override
    public void startLoadData() {
        // Keeps the load subscription in the inherited field. The tab stream goes into the
        // composite, so each emission, for example 3, becomes view.setCurrentItem(3).
        mSubscription = model.loadData(this);
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }
}
