/*
 * Presenter that shows a course id in the view. Once the view is attached, it subscribes to the
 * model's stream of Integer ids and forwards each one to updateView. updateTask pushes an id to
 * the same method directly, without the model.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.CourseWebContract;

import rx.functions.Action1;

public class CourseWebPresenterImpl extends BasePresenterImpl<CourseWebContract.View,Integer> implements CourseWebContract.Presenter {
    CourseWebContract.Model model;
    CourseWebContract.View view;

    public CourseWebPresenterImpl(CourseWebContract.Model model, CourseWebContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onViewAttached(CourseWebContract.View view) {
        super.onViewAttached(view);
        mSubscription = model.loadData(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Qualified with CourseWebPresenterImpl.this because the onViewAttached parameter,
                // also named view, would otherwise shadow the field inside the anonymous class.
                CourseWebPresenterImpl.this.view.updateView(integer);
            }
        });
    }

    @Override
    public void updateTask(Integer courseId) {
        view.updateView(courseId);
    }
}
