/*
 * Presenter for a student's wrong-quiz screen. startTask loads the learning targets; their count
 * is kept in total and their frame targets are then loaded, and that result is shown through
 * showContent. updateTask searches wrong quizzes with many filters and a page index, and each
 * QuizWrongQuery result is stamped with that index before showGridView. A QuizAddForAppEntity
 * arriving at requestSuccess toasts the upload outcome and, on success, refreshes the grid.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.QuizWrongContract;

import java.util.List;

public class QuizWrongPresenterImpl extends BasePresenterImpl<QuizWrongContract.View,Object> implements QuizWrongContract.Presenter,RequestCallback<Object>{
    QuizWrongContract.Model model;
    QuizWrongContract.View view;
    /**
     * Number of targets in the last LearnTargetInfoForApp result. A value of 0 means the frame
     * request is skipped.
     */
    int total = 0;
    /**
     * Page index from the latest updateTask call, starting at 1. It is copied into each
     * QuizWrongQuery result.
     */
    int index = 1;

    public QuizWrongPresenterImpl(QuizWrongContract.Model model, QuizWrongContract.View view) {
        super(view);
        this.model = model;
        this.view =view;
        this.view.setPresenter(this);
    }

    @Override
    public void requestSuccess(Object data) {
        if(data instanceof LearnTargetInfoForApp){
            LearnTargetInfoForApp appEntity = (LearnTargetInfoForApp)data;
            // With zero targets only the progress is hidden. loadFrameInfoTargets runs only for a
            // non-empty list, so the frame branch below is never reached for an empty one.
            total =  appEntity.getInfos().size();
            if(total ==0)
                view.hideProgress();
            else
            mCompositeSubscription.add(model.loadFrameInfoTargets(this,appEntity.getInfos()));
        }else if(data instanceof FrameInfoTargetEntity){
            FrameInfoTargetEntity entity = (FrameInfoTargetEntity)data;
            List<FrameInfoTargetEntity.ItemsBean> itemsBeen = entity.getItems();
            if(entity.getInfosBean()!=null&&itemsBeen!=null) {
                view.showContent(entity.getItems(),entity.getInfosBean(),total);
            }
            view.hideProgress();
        }else if(data instanceof QuizWrongQuery){
            view.hideProgress();
            QuizWrongQuery query = (QuizWrongQuery)data;
            // The query carries index, which is the pageIndex of the latest updateTask call, into
            // showGridView.
            query.setIndex(index);
            view.showGridView(query);
        }else if(data instanceof QuizAddForAppEntity){
            // Success toasts and refreshes the grid through updateGridView. Failure only toasts.
            // Progress is not touched in this branch.
            if(((QuizAddForAppEntity) data).getResult().isSuccess()){
                view.ShowToast("上传成功");
                view.updateGridView();
            } else
                view.ShowToast("上传失败");
        }

    }

    /**
     * 相当于了一个首次查询，请求知识点树
     */
    @Override
    public void startTask() {
        mSubscription = model.loadData(this);

    }

    @Override
    public void updateSearch(List<FrameInfoTargetEntity.ItemsBean> beanList) {
        // Passes the list straight to the view. No request is made.
        view.updateView(beanList);
    }

    @Override
    public void updateTask(Integer[] tagIds, Integer[] grades, String[] subjects,
                           Integer[] feedback, Integer[] wrongNums, String teacherId,
                           String studentId, Integer quizType, Integer sourceId, Integer wrongType,
                           String startUploadTime, String endUploadTime, String startDoTime, String endDoTime, Integer inQuiz, int pageIndex) {
        // Stored before the request so the result can be labelled with it. pageIndex is also
        // passed on to loadWrongQuizzes.
        this.index  =pageIndex;
        mCompositeSubscription.add(model.loadWrongQuizzes(this, tagIds, grades, subjects, feedback,
                wrongNums, teacherId, studentId, quizType, sourceId, wrongType, startUploadTime, endUploadTime, startDoTime
        , endDoTime, inQuiz,pageIndex));

    }

    @Override
    public void deleteTask() {
        // Only clears the view. No request is cancelled here.
        view.clear();

    }
}
