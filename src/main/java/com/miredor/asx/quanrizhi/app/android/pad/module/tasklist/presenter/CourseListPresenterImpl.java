/*
 * Presenter for a paged course list. startTask passes the date range, class, subjects, student and
 * page to the model, with this presenter as the RequestCallback. The CourseListEntity that reaches
 * requestSuccess goes through the base handler first and then to the view's showList.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.CourseListContract;

public class CourseListPresenterImpl extends BasePresenterImpl<CourseListContract.View,CourseListEntity> implements CourseListContract.Presenter,RequestCallback<CourseListEntity> {
    CourseListContract.Model model;
    CourseListContract.View view;

    public CourseListPresenterImpl(CourseListContract.Model model, CourseListContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // Gives the view this presenter. The constructor is the only place where the two are
        // linked.
        this.view.setPresenter(this);
    }

    @Override
    public void startTask(String startDate, String endDate,Integer clazzId,String[] subjects,String studentId,Integer page) {

        // Overwrites the reference held in mSubscription, so only the latest list load is kept
        // there.
        mSubscription = model.loadData(this,startDate,endDate,clazzId,subjects,studentId,page);
    }

    @Override
    public void deletTask() {
        // Only clears the view. No request is cancelled here.
        view.clear();
    }

    @Override
    public void requestSuccess(CourseListEntity entity) {
        super.requestSuccess(entity);
        view.showList(entity);

    }
}
