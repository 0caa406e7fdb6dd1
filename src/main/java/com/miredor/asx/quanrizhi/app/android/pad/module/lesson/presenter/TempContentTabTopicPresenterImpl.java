/*
 * Loads the quizzes of a template-content entry from the constructor and shows them through
 * requestSuccess. The model's integer tab stream moves the view's current item. onDestroyed
 * unregisters two RxBus tags, one for data and one for tab changes. beforeRequest is empty, so
 * nothing runs before the load from this presenter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class TempContentTabTopicPresenterImpl extends BasePresenterImpl<TempContentTabTopicContract.View, List<PrepareLessonInfo.TempContentBean.QuizsBean>> implements TempContentTabTopicContract.Presenter,RequestCallback<List<PrepareLessonInfo.TempContentBean.QuizsBean>> {

    TempContentTabTopicContract.Model model;
    TempContentTabTopicContract.View view;

    public TempContentTabTopicPresenterImpl(TempContentTabTopicContract.Model model, TempContentTabTopicContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // setPresenter runs before the load on the next line so the view is linked before the
        // first callback.
        this.view.setPresenter(this);
        mSubscription = model.loadData(this);
        // Each integer from changeTab, for example 2, becomes view.setCurrentItem(2). The
        // subscription is added to the inherited composite.
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.TempContentBean.QuizsBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Both tags are removed after the base cleanup. If a tag name differs from the one
        // registered with RxBus, that registration remains.
        RxBus.get().unregister("TempContentTabTopicModelImpl");
        RxBus.get().unregister("TempContentTabTopicModelImpl_changeTab");
    }

    /**
     * This empty body replaces the inherited beforeRequest for this presenter.
     */
    @Override
    public void beforeRequest() {
    }


}
