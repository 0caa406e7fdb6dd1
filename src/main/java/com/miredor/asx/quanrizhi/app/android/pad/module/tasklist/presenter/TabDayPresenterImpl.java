/*
 * Loads the teaching-plan detail items for the day tab and shows them in a grid. The constructor
 * only links the view and presenter. The request starts in onViewAttached, and the list that comes
 * back reaches view.showGrid unchanged through requestSuccess.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.TabDayContract;

import java.util.List;

public class TabDayPresenterImpl extends BasePresenterImpl<TabDayContract.View, List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean>> implements TabDayContract.Presenter, RequestCallback<List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean>> {

    TabDayContract.Model model;
    TabDayContract.View view;

    public TabDayPresenterImpl(TabDayContract.Model model, TabDayContract.View view) {
        super(view);
        this.model=model;
        this.view=view;
        this.view.setPresenter(this);
    }

    @Override
    public void onViewAttached(TabDayContract.View view) {
        super.onViewAttached(view);
        // Each attach starts a new load and overwrites mSubscription, so the grid is fetched again
        // every time the view attaches.
        mSubscription=model.loadData(this);
    }

    @Override
    public void requestSuccess(List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> list) {
        super.requestSuccess(list);
        // No null or empty check is made here, so the view gets the list exactly as the model
        // delivered it.
        view.showGrid(list);
    }
}
