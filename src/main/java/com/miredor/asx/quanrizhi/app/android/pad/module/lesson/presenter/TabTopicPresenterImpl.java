/*
 * Shows the quizzes of a new-knowledge entry and switches the view's current item on each integer
 * from the model's tab stream. It works like the knowledge tab presenter: loading waits for
 * startLoadData, and requestSuccess forwards the list to the view. onDestroyed unregisters two
 * RxBus tags, one for the data and one for tab changes, and beforeRequest does nothing.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class TabTopicPresenterImpl extends BasePresenterImpl<TabTopicContract.View, List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean>> implements TabTopicContract.Presenter,RequestCallback<List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean>>{

    TabTopicContract.Model model;
    TabTopicContract.View view;

    public TabTopicPresenterImpl(TabTopicContract.Model model, TabTopicContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // The presenter is handed to the view before any load, because loading only starts in
        // startLoadData.
        this.view.setPresenter(this);
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Each tag is unregistered separately, after super.onDestroyed. A tag left out here stays
        // registered with RxBus.
        RxBus.get().unregister("TabTopicModelImpl");
        RxBus.get().unregister("TabTopicModelImpl_changeTab");
    }

    @Override
    public void startLoadData() {
        mSubscription = model.loadData(this);
        // The integer goes straight to the view: an emission of 1 calls setCurrentItem(1).
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }

    /**
     * This empty override replaces the inherited beforeRequest, so the presenter does no work
     * before the request starts.
     */
    @Override
    public void beforeRequest() {
    }

}
