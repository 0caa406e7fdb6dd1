/*
 * Declares the view, model and presenter interfaces for a paged course list filtered by a date
 * range, class, subjects and student. BaseView and BasePresenter are each typed with the other
 * side's interface, which ties a view to this contract's presenter and back.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseListEntity;

import rx.Subscription;

/***************************
 * class name CourseListContract
 *类别： 备课
 *此功能模块为备课功能  课程列表
 ***************************/
public class CourseListContract {
    public interface View extends BaseView<CourseListContract.Presenter> {
        void showList(CourseListEntity entity) ;
        void clear();
    }
    public interface Model {
        /**
         * Returns an RxJava Subscription, so the caller can unsubscribe to drop a pending result.
         * clazzId and page are boxed and may be null.
         */
        Subscription loadData(RequestCallback callback, String startDate,String endDate,Integer clazzId,String[] subjects,String studentId,Integer page);
    }
    public interface Presenter extends BasePresenter<CourseListContract.View> {
        /**
         * Takes the same filters, in the same order, as Model.loadData, minus the callback.
         */
        void startTask(String startDate,String endDate,Integer clazzId,String[] subjects,String studentId,Integer page);
        void deletTask();
    }
}
