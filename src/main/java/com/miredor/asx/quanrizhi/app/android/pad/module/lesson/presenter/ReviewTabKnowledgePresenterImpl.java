/*
 * Presenter for the knowledge tab inside review. It passes only the view to BasePresenterImpl and
 * starts nothing at construction. startLoadData loads the ReviewLastCourseBean list for
 * requestSuccess and subscribes to tab indexes that set the view's current page.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewTabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class ReviewTabKnowledgePresenterImpl extends BasePresenterImpl<ReviewTabKnowledgeContract.View,List<PrepareLessonInfo.ReviewLastCourseBean>> implements ReviewTabKnowledgeContract.Presenter, RequestCallback<List<PrepareLessonInfo.ReviewLastCourseBean>>{
    ReviewTabKnowledgeContract.Model model;
    ReviewTabKnowledgeContract.View view;
    public ReviewTabKnowledgePresenterImpl(ReviewTabKnowledgeContract.Model model, ReviewTabKnowledgeContract.View view){
        // The base class here receives only the view. The model is kept in this class's own field
        // for startLoadData.
        super(view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.ReviewLastCourseBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Unregisters the change-tab tag that the lesson presenter posts the index to under action
        // 2.
        RxBus.get().unregister("ReviewTabKnowledgeModelImpl_changeTab");
    }

    @Override
    public void startLoadData() {
        // Meant to run once. A second call replaces mSubscription and adds a duplicate tab
        // subscription.
        mSubscription = this.model.loadData(this);
        mCompositeSubscription.add(this.model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }
}
