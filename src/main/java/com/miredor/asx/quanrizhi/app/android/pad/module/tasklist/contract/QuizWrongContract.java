/*
 * Declares the contract for a wrong-quiz screen that handles two data sets: a tree of frame target
 * items and a paged grid of wrong quizzes. The view either gets the full target content or only an
 * updated item list. The grid is either drawn from a query or just refreshed. The presenter's
 * updateSearch takes an item list of the same type that updateView receives.
 */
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
         * Same shape as PlanListContract.View.showListView: items, target info and the target count.
         */
        void showContent(List<FrameInfoTargetEntity.ItemsBean> items, LearnTargetInfoForApp.InfosBean targetInfo,int total);

        /**
         * Gets only the item list, without the target info and count that showContent carries.
         */
        void updateView(List<FrameInfoTargetEntity.ItemsBean> items);

        void clear();

        void showGridView(QuizWrongQuery query);

        /**
         * Takes no arguments, so any refresh can only use what the view already holds.
         */
        void updateGridView();
    }

    public interface Model {
        /**
         * @param callback
         * @return
         */
        Subscription loadFrameInfoTargets(RequestCallback callback, List<LearnTargetInfoForApp.InfosBean> info);

        /**
         * Sixteen positional arguments, and only pageIndex is a primitive int. Presenter.updateTask
         * repeats this order exactly, so change the two together.
         */
        Subscription loadWrongQuizzes(RequestCallback callback, Integer[] tagIds, Integer[] grades, String[] subjects, Integer[] feedback, Integer[] wrongNums, String teacherId, String studentId, Integer quizType, Integer sourceId, Integer wrongType, String startUploadTime, String endUploadTime, String startDoTime, String endDoTime, Integer inQuiz, int pageIndex);

        /**
         * Takes only a callback, with none of the filters that loadWrongQuizzes accepts.
         */
        Subscription loadData(RequestCallback callback);
    }

    public interface Presenter extends BasePresenter<QuizWrongContract.View> {
        void updateSearch(List<FrameInfoTargetEntity.ItemsBean> target);

        void startTask();

        /**
         * Every filter except pageIndex is boxed or an array, so any of them may be null.
         */
        void updateTask(Integer[] tagIds, Integer[] grades, String[] subjects, Integer[] feedback, Integer[] wrongNums, String teacherId, String studentId, Integer quizType, Integer sourceId, Integer wrongType, String startUploadTime, String endUploadTime, String startDoTime, String endDoTime, Integer inQuiz, int pageIndex);

        void deleteTask();
    }

}
