/*
 * Serves an in-memory list of teaching-plan detail items, handed over in the constructor, through
 * the same Observable and RequestCallback path the network models use, without making any request.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.TabDayContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;

public class TabDayModelImpl implements TabDayContract.Model {
    List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> list;

    public TabDayModelImpl(List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> list) {
        this.list = list;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        // RxUtil.createObsData wraps the stored list in an Observable, so the caller handles it
        // like any other load, including the scheduler helper and BaseSubscriber.
        return RxUtil.createObsData(list)
                .compose(RxUtil.<List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<>(callback));
    }
}
