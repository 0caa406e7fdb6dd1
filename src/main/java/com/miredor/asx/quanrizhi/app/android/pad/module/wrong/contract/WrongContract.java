package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;

import java.util.List;

import rx.Subscription;

/**
 * Contract for the wrong module. Model loads return Subscriptions the Presenter can cancel.
 */
public interface WrongContract {

    interface Model {

        Subscription loadData(RequestCallback callback);

        /**
         * Loads data for the given infos list.
         */
        Subscription load2Data(RequestCallback callback, List<LearnTargetInfoForApp.InfosBean> infos);

        /**
         * Filter list matches Presenter.updateTask apart from the callback, so a new filter must
         * be added to both. Only page is a primitive and cannot be null.
         */
        Subscription load3Data(RequestCallback callback, Integer[] schoolIds, Integer[] gradeIds, String[] subjectNames, Integer[] feedbackTypes, Integer[] wrongNums,
                               String startTime, String endTime, Integer quizType, Integer source, Integer wrongType, String tags, String teacher,
                               String doStart, String doEnd, Integer inQuiz, int page);

        /**
         * Declares Exception, so callers must handle it.
         */
        Subscription upload(RequestCallback callback, String quizId) throws Exception;
    }

    interface View extends BaseView<Presenter> {

        /**
         * postion is passed through with the items and info.
         */
        void showContent(List<FrameInfoTargetEntity.ItemsBean> items, LearnTargetInfoForApp.InfosBean info, int postion);

        void showGridView(QuizWrongQuery quizWrongQuery);

        void updateGridView();
    }

    interface Presenter extends BasePresenter<View> {

        void updateTask(Integer[] schoolIds, Integer[] gradeIds, String[] subjectNames, Integer[] feedbackTypes, Integer[] wrongNums,
                        String startTime, String endTime, Integer quizType, Integer source, Integer wrongType, String tags,
                        String teacher,
                        String doStart, String doEnd, Integer inQuiz, int page);

        void startTask();

        void uploadQuiz(String quizId);
    }
}
