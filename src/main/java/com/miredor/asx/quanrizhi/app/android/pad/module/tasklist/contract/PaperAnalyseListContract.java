package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuerySubjectScoreEntity;

import java.util.List;

import rx.Subscription;

/***************************
 * class name PaperAnalyseListContract
 *类别： 备课
 *此功能模块为备课功能   成绩录入
 ***************************/
public interface PaperAnalyseListContract {
    interface View extends BaseView<Presenter> {
        /**
         * Receives only the student score list, not the whole QuerySubjectScoreEntity.
         */
        void showContent(List<QuerySubjectScoreEntity.StudentScoresBean> scoresBeans);
        void clearView();
    }
    interface Model {
        Subscription loadData(RequestCallback callback);
        /**
         * Same filters as the homework list's loadFiltered, minus the class and homework times. page
         * is primitive and cannot be null.
         */
        Subscription loadFiltered(RequestCallback callback, String studentId, Integer[] grades, Integer clazzId, String[] subjects, String beginDate, String endDate, int page);
    }
    interface Presenter extends BasePresenter<View> {
        void startTask();
        /**
         * Mirrors Model.loadFiltered without the callback, in the same argument order.
         */
        void updateTask(String studentId, Integer[] grades, Integer clazzId, String[] subjects, String beginDate, String endDate, int page);
        void deleteTask();
    }
}
