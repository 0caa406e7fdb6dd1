/*
 * Declares the contract for a homework screen. The view shows a correction query, a popup and
 * feedback entries. The model loads, submits and uploads data through RxJava Subscriptions, and
 * the presenter exposes the matching actions. Each upload method on the model takes its own
 * Throwable handler and declares throws Exception, so a caller must catch or rethrow before it
 * gets a Subscription back.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkStudentFeedback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwFeedbackEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwSubmitEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;

import rx.Subscription;
import rx.functions.Action1;

/***************************
 * class name HomeWorkContract
 *类别： 备课
 *此功能模块为备课功能    作业
 ***************************/
public class HomeWorkContract {
    /**
     * showPop and hidePop come as a pair, and addFeedback carries the uploaded answer's id with its
     * quiz id.
     */
    public interface View extends BaseView<HomeWorkContract.Presenter> {
        void showView(HomeworkQueryCorrect corrects);
        void clearView();
        void showPop();
        void hidePop();
        void addFeedback(String answer,Integer quizId,Integer checkType);
    }
    public interface Model {
        //教师布置作业
        Subscription loadData(RequestCallback callback,Integer infoId,Integer courseId,boolean hasCommon);
        //老师提交评语
        Subscription submitFeedback(Action1<HomeworkStudentFeedback> processor, HwFeedbackEntity hfe);
        //老师批改作业
        Subscription submitHomework(Action1<HwSubmitEntity> processor, Integer infoId, String studentId);
        /**
         * uploadText and upload end with the same quizId, sourceType, sourceId and totalScore and
         * differ only in the first value: the text itself or a file path. processor is a raw
         * Action1, and errors go to errorProcessor.
         */
        Subscription uploadText(Action1 processor, Action1<Throwable> errorProcessor, String inputText, Integer quizId, Integer sourceType, Integer sourceId,Double totalScore) throws Exception;
        //上传批改
        Subscription upload(Action1 processor, Action1<Throwable> errorProcessor, String path, Integer quizId, Integer sourceType, Integer sourceId,Double totalScore) throws Exception;
        /**
         * Takes only a callback, so the caller passes no filters to this load.
         */
        Subscription load2Data(RequestCallback callback);
        //上传图片
        Subscription uploadImg(Action1<UploadOtherEntity> processor, Action1<Throwable> errorProcessor, String imagePath) throws Exception;
        /**
         * studentId is a String and homeworkId a boxed Integer, the same types submitHomework uses
         * for its student and info ids.
         */
        Subscription loadCorrection(RequestCallback callback,String studentId,Integer homeworkId);
    }
    public interface Presenter extends BasePresenter<HomeWorkContract.View> {
        /**
         * Takes the same infoId, courseId and hasCommon as Model.loadData, minus the callback.
         * hasCommon is a primitive boolean and so cannot be null.
         */
        void startTask(Integer infoId,Integer courseId,boolean hasCommon);
        void updateTask();
        void deleteTask();
        void submitFeedback(HwFeedbackEntity hfe);
        void submitHomework(Integer infoId, String studentId);
        /**
         * addForApp takes a file path and addForAppText the text content. Both then take quizId,
         * checkType and a boxed score, which may be null.
         */
        void addForApp(String path, Integer quizId, Integer checkType,Double score);//批改
        void addForAppText(String content, Integer quizId, Integer checkType,Double score);
        /**
         * Takes an image path plus the quizId and checkType pair that View.addFeedback also
         * receives.
         */
        void submitFeedbackImg(String path,Integer quizId,Integer checkType);
    }
}
