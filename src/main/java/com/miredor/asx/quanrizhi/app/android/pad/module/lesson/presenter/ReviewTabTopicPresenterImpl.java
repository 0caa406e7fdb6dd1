/*
 * Presenter for the topic tab inside review. Unlike its sibling presenters, it starts the
 * ReviewLastCourseBean load and the tab-index subscription directly in the constructor.
 * requestSuccess hands the list to the view, and onDestroyed releases the module's RxBus tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class ReviewTabTopicPresenterImpl extends BasePresenterImpl<ReviewTabTopicContract.View,List<PrepareLessonInfo.ReviewLastCourseBean>> implements ReviewTabTopicContract.Presenter, RequestCallback<List<PrepareLessonInfo.ReviewLastCourseBean>>{
    ReviewTabTopicContract.Model model;
    ReviewTabTopicContract.View view;
    public ReviewTabTopicPresenterImpl(ReviewTabTopicContract.Model model, ReviewTabTopicContract.View view){
        // Only the view goes to BasePresenterImpl, and the model stays in this class's field.
        super(view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);

        // Loading begins as soon as the presenter is built, after the view has been given the
        // presenter.
        mSubscription = this.model.loadData(this);
        mCompositeSubscription.add(this.model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.ReviewLastCourseBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        RxBus.get().unregister("ReviewTabTopicModelImpl");
    }

    /**
     * Overridden with an empty body, so this presenter takes no action in the beforeRequest hook.
     */
    @Override
    public void beforeRequest() {

    }
}
