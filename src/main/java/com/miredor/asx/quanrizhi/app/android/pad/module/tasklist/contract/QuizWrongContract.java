package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;

import java.util.List;

import rx.Subscription;

/***************************
 * class name QuizWrongContract
 *类别： 备课
 *此功能模块为备课功能    平台答疑
 ***************************/
public class QuizWrongContract {
    public interface View extends BaseView<QuizWrongContract.Presenter> {
        /**
         * Same shape as PlanListContract.View.showListView: items, target info and an index.
         */
        void showContent(List<FrameInfoTargetEntity.ItemsBean> items, LearnTargetInfoForApp.InfosBean targetInfo,int index);

        void updateView(List<FrameInfoTargetEntity.ItemsBean> items);

        void clear();

        void showGridView(QuizWrongQuery query);

        void updateGridView();
    }

    public interface Model {
        /**
         * 获取学生教师详情
         *
         * @param callback
         * @return
         */
        Subscription load2Data(RequestCallback callback, List<LearnTargetInfoForApp.InfosBean> info);

        /**
         * Sixteen positional arguments. keyword (String[]) and keywords (String) are separate
         * parameters, and only pageSize is a primitive int. Presenter.updateTask repeats this
         * order exactly, so change the two together.
         */
        Subscription load3Data(RequestCallback callback, Integer[] grades, Integer[] subjects, String[] keyword, Integer[] order, Integer[] id, String beginDate, String endDate, Integer status, Integer surnameFirst, Integer pageNo, String keywords, String executionStatus, String beginSolveDate, String endSolveDate, Integer memberId, int pageSize);

        Subscription loadData(RequestCallback callback);
    }

    public interface Presenter extends BasePresenter<QuizWrongContract.View> {
        /**
         * Takes the chosen target items, and the view gets them back through updateView.
         */
        void updateSearch(List<FrameInfoTargetEntity.ItemsBean> target);

        void startTask();

        void updateTask(Integer[] grades, Integer[] subjects, String[] keyword, Integer[] order, Integer[] id, String beginDate, String endDate, Integer status, Integer surnameFirst, Integer pageNo, String keywords, String executionStatus, String beginSolveDate, String endSolveDate, Integer memberId, int pageSize);

        void deleteTask();
    }

}
