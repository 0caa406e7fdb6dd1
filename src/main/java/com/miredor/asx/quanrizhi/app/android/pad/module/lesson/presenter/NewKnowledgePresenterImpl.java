/*
 * Presenter for the new-knowledge sub-module. startLoadData starts the list load, whose result
 * reaches the view through requestSuccess. It then listens to the model for image content and for
 * tab indexes. Image content is shown only while the view is active.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.NewKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class NewKnowledgePresenterImpl extends BaseLessonPresenterImpl<NewKnowledgeContract.View, List<PrepareLessonInfo.NewKnowledgeBean>> implements NewKnowledgeContract.Presenter, RequestCallback<List<PrepareLessonInfo.NewKnowledgeBean>> {
    NewKnowledgeContract.Model model;
    NewKnowledgeContract.View view;
    public NewKnowledgePresenterImpl(NewKnowledgeContract.Model model, NewKnowledgeContract.View view){
        super(model, view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void startLoadData() {
        // Nothing from this call is stored here. mSubscription holds the image-content stream
        // instead, and the tab subscription goes into mCompositeSubscription.
        this.model.loadData(this);
        mSubscription = this.model.postImageContent(new Action1<LessonContentEntity>() {
            @Override
            public void call(LessonContentEntity entity) {
                // Events arriving while the view is inactive are dropped, not queued, so they do
                // not reappear when the view returns.
                if(view.isActive()){
                    view.showImageContent(entity);
                }
            }
        });

        mCompositeSubscription.add(this.model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));


    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.NewKnowledgeBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }


    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Releases the module's own RxBus tag after base cleanup. Its change-tab tag is
        // unregistered by the lesson presenter's onDestroyed.
        RxBus.get().unregister("NewKnowledgeModelImpl");
    }
}
