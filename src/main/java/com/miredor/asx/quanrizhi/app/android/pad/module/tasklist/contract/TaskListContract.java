package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;

import rx.Subscription;

/***************************
 * class name TaskListContract
 *类别： 备课
 *此功能模块为备课功能中最上层导航条  年级  月份
 ***************************/
public class TaskListContract{
    public interface View extends BaseView<TaskListContract.Presenter> {
        void showContent(TmsTeachingPlanQueryAllPlanEntity planQueryAllPlanEntity) ;
    }
    public interface Model {
        /**
         * startDate comes before endDate. Both are Strings, so swapping them still compiles.
         */
        Subscription loadData(RequestCallback callback, String startDate, String endDate, String[] subjects) ;

    }
    public interface Presenter extends BasePresenter<TaskListContract.View> {
       /**
        * Keeps the same startDate-then-endDate order as Model.loadData.
        */
       void changeTime(String startDate, String endDate, String[] subjects);
    }
}
