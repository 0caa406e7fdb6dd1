/*
 * Presenter for the review-last-course sub-module. startLoadData starts the ReviewLastCourseBean
 * load, whose result reaches the view through requestSuccess. It also subscribes to image content
 * and to tab indexes from the model. Image content reaches the view only while it is active.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class ReviewPresenterImpl extends BaseLessonPresenterImpl<ReviewContract.View, List<PrepareLessonInfo.ReviewLastCourseBean>> implements ReviewContract.Presenter, RequestCallback<List<PrepareLessonInfo.ReviewLastCourseBean>> {
    ReviewContract.Model model;
    ReviewContract.View view;
    public ReviewPresenterImpl(ReviewContract.Model model, ReviewContract.View view){
        super(model, view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void startLoadData() {
        // Nothing from this call is stored. mSubscription takes the image-content stream, and the
        // tab stream goes into mCompositeSubscription.
        this.model.loadData(this);
        mSubscription = this.model.postImageContent(new Action1<LessonContentEntity>() {
            @Override
            public void call(LessonContentEntity entity) {
                // Image content that arrives while the view is inactive is lost, not replayed.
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
    public void requestSuccess(List<PrepareLessonInfo.ReviewLastCourseBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Releases only the module tag here. Its change-tab tag is unregistered by the lesson
        // presenter.
        RxBus.get().unregister("ReviewModelImpl");
    }
}
