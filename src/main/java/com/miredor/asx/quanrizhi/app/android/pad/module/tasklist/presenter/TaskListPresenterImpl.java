/*
 * Loads the teaching plans for a chosen date range and set of subjects and gives the whole result
 * to the view. The constructor only links the view and presenter. Requests start in changeTime,
 * and each reply is delivered through requestSuccess.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.TaskListContract;

public class TaskListPresenterImpl extends BasePresenterImpl<TaskListContract.View, TmsTeachingPlanQueryAllPlanEntity> implements TaskListContract.Presenter, RequestCallback<TmsTeachingPlanQueryAllPlanEntity> {

    TaskListContract.Model model;
    TaskListContract.View view;

    public TaskListPresenterImpl(TaskListContract.Model model, TaskListContract.View view) {
        super(view);
        this.model=model;
        this.view=view;
        this.view.setPresenter(this);
    }



    @Override
    public void changeTime(String startDate, String endDate, String [] subjects) {
        // Nothing loads until a range is chosen, and each change replaces mSubscription with a
        // request for the new dates and subjects.
        mSubscription=model.loadData(this,startDate,endDate,subjects);
    }

    @Override
    public void requestSuccess(TmsTeachingPlanQueryAllPlanEntity tmsTeachingPlanQueryAllPlanEntity) {
        super.requestSuccess(tmsTeachingPlanQueryAllPlanEntity);
        // The entity is passed on whole; the dates and subjects were applied by the model request,
        // not by filtering here.
        view.showContent(tmsTeachingPlanQueryAllPlanEntity);
    }

}
