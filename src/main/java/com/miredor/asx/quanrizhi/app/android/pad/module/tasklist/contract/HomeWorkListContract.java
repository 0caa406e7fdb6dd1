package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkStudentFeedback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwFeedbackEntity;

import rx.Subscription;
import rx.functions.Action1;

/***************************
 * class name HomeWorkListContract
 *类别： 备课
 *此功能模块为备课功能    作业列表
 ***************************/
public class HomeWorkListContract {
    /**
     * showContent receives the whole query result, and clearView empties the list before
     * reloading.
     */
    public interface View extends BaseView<HomeWorkListContract.Presenter> {
        void showContent(HomeworkQuery query);
        void clearView();
    }
    public interface Model {
        Subscription loadData(RequestCallback callback);
        /**
         * Eleven filter arguments are passed by position, and several share a type. Only
         * page is a primitive int, so it can never be null, while the boxed ones can.
         */
        Subscription loadFiltered(RequestCallback callback, String studentId, Integer[] grades, Integer clazzId, String[] subjects, String classDateBegin, String classDateEnd, Integer classBeginTime, Integer classEndTime, String hwBeginTime, String hwEndTime, int page);
        //老师评语
        Subscription submitFeedback(Action1<HomeworkStudentFeedback> processor,HwFeedbackEntity hfe);
    }

    public interface Presenter extends BasePresenter<HomeWorkListContract.View> {
        void startTask();
        /**
         * Mirrors Model.loadFiltered without the callback. Keep both parameter lists in the same
         * order when changing either one.
         */
        void updateTask(String studentId, Integer[] grades, Integer clazzId, String[] subjects, String classDateBegin, String classDateEnd, Integer classBeginTime, Integer classEndTime, String hwBeginTime, String hwEndTime, int page);
        void deleteTask();
        void submitFeedback(HwFeedbackEntity hfe);
    }
}
