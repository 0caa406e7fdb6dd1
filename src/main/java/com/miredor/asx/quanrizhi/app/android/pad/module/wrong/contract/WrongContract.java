/*
 * Declares the model, view and presenter roles of the wrong-quiz screen. The presenter receives
 * filter values and an upload path from the view and hands them to model methods, which report
 * results through a RequestCallback and return an rx Subscription. The view is driven back through
 * showContent, showGridView and updateGridView.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;

import java.util.List;

import rx.Subscription;

public interface WrongContract {

    /**
     * Every model call returns a Subscription the caller can unsubscribe from, and its result
     * arrives through the callback rather than as a return value.
     */
    interface Model {

        Subscription loadData(RequestCallback callback);

        Subscription loadFrameInfoTargets(RequestCallback callback, List<LearnTargetInfoForApp.InfosBean> infos);

        /**
         * Filter list matches Presenter.updateTask apart from the callback, so a new filter must
         * be added to both. Only index is a primitive and cannot be null.
         */
        Subscription loadWrongQuizzes(RequestCallback callback, Integer[] tagIds, Integer[] grades, String[] subjects, Integer[] feedback, Integer[] wrongNum,
                               String teacherId, String studentId, Integer quizType, Integer sourceId, Integer wrongType, String startUploadTime, String endUploadTime,
                               String startDoTime, String endDoTime, Integer inQuiz, int index);

        /**
         * Declared to throw Exception, so any caller must catch or rethrow it, unlike the load
         * methods above.
         */
        Subscription upload(RequestCallback callback, String path) throws Exception;
    }

    interface View extends BaseView<Presenter> {

        /**
         * total is passed through with the items and info.
         */
        void showContent(List<FrameInfoTargetEntity.ItemsBean> items, LearnTargetInfoForApp.InfosBean info, int total);

        void showGridView(QuizWrongQuery quizWrongQuery);

        /**
         * Takes no arguments, while showGridView is handed a QuizWrongQuery.
         */
        void updateGridView();
    }

    interface Presenter extends BasePresenter<View> {

        void updateTask(Integer[] tagIds, Integer[] grades, String[] subjects, Integer[] feedback, Integer[] wrongNum,
                        String teacherId, String studentId, Integer quizType, Integer sourceId, Integer wrongType, String startUploadTime,
                        String endUploadTime,
                        String startDoTime, String endDoTime, Integer inQuiz, int index);

        /**
         * Takes no filters, unlike updateTask, which carries the full filter list and page index.
         */
        void startTask();

        /**
         * Declared without a checked exception, so an implementation that calls Model.upload must
         * handle its Exception itself.
         */
        void uploadQuiz(String path);
    }
}
