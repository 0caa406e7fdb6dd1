/*
 * Declares the contract for a day view whose view shows teaching-plan detail items in a grid and
 * whose model loads data through a callback.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;

import java.util.List;

import rx.Subscription;

/***************************
 * class name TabDayContract
 *类别： 教案预览
 *此功能模块为教案预览   以天的形式显示
 ***************************/
public class TabDayContract {
    public interface View extends BaseView<Presenter> {

        void showGrid(List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> list);
    }

    /**
     * Adds nothing beyond BasePresenter, so this contract defines no presenter actions of its own.
     */
    public interface Presenter extends BasePresenter<View> {
    }

    public interface Model {

        Subscription loadData(RequestCallback callback);
    }
}
