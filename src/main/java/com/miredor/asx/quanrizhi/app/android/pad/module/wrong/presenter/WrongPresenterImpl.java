/*
 * Presenter for the wrong-quiz screen that receives every model response through one Object
 * callback and routes it by runtime type. startTask loads learning targets; their count is stored
 * in total and, when non-zero, triggers one frame-info request per target, each shown with that
 * total. updateTask records the page index and queries wrong quizzes, and that index is stamped
 * onto the returned result. uploadQuiz sends one image and refreshes the grid on success.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract.WrongContract;

import java.util.List;

public class WrongPresenterImpl extends BasePresenterImpl<WrongContract.View, Object> implements WrongContract.Presenter, RequestCallback<Object> {
    WrongContract.Model model;
    WrongContract.View view;
    /**
     * Number of learning targets from the last LearnTargetInfoForApp response, passed to the view
     * with each frame result.
     */
    int total=0;
    int index=1;//记录当前页

    public WrongPresenterImpl(WrongContract.Model model, WrongContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);

    }

    @Override
    public void uploadQuiz(String path) {

        try {
            mCompositeSubscription.add(model.upload(this, path));
        } catch (Exception e) {
            e.printStackTrace();
            view.ShowToast("上传失败");
        }
    }

    @Override
    public void updateTask( Integer[] tagIds,
                            Integer[] grades,
                            String[] subjects,
                            Integer[] feedback,
                            Integer[] wrongNum,
                            String teacherId,
                            String studentId,
                            Integer quizType,
                            Integer sourceId,
                            Integer wrongType,
                            String startUploadTime,
                            String endUploadTime,
                            String startDoTime,
                            String endDoTime,
                            Integer inQuiz,
                            int index) {
        // Stored so the matching QuizWrongQuery response can be stamped with the page it was
        // requested for.
        this.index=index;
        mCompositeSubscription.add(model.loadWrongQuizzes(this,
                 tagIds,
                 grades,subjects,feedback,
                 wrongNum,teacherId,studentId,quizType,
                 sourceId,wrongType,startUploadTime,
                 endUploadTime,startDoTime,endDoTime,
                inQuiz,index));

    }



    /**
     * 获取数据成功
     */
    @Override
    public void requestSuccess(Object result) {
        super.requestSuccess(result);
        if (result instanceof LearnTargetInfoForApp) {
            LearnTargetInfoForApp data = (LearnTargetInfoForApp) result;
            total=data.getInfos().size();
            // With no targets no frame requests are made, so the progress indicator is hidden here
            // instead.
            if (total==0){
                view.hideProgress();
            }else {
                mCompositeSubscription.add(model.loadFrameInfoTargets(this, data.getInfos()));
            }
        } else if (result instanceof FrameInfoTargetEntity) {
            FrameInfoTargetEntity entity = (FrameInfoTargetEntity) result;
            List<FrameInfoTargetEntity.ItemsBean> weakPoint = entity.getItems();
            // A frame result is shown only when both its target and its items are present, but
            // progress is hidden either way.
            if (entity.getInfosBean() != null && weakPoint != null) {
                view.showContent(weakPoint, entity.getInfosBean(),total);
            }
            view.hideProgress();
        } else if (result instanceof QuizWrongQuery) {
            view.hideProgress();
            QuizWrongQuery quizWrongQuery=(QuizWrongQuery)result;
            quizWrongQuery.setIndex(index);
            view.showGridView(quizWrongQuery);
        } else if (result instanceof QuizAddForAppEntity) {
            // On a successful upload the grid is reloaded so the new quiz can appear.
            if (((QuizAddForAppEntity)result).getResult().isSuccess()){
                view.ShowToast("上传成功");
                view.updateGridView();
            }else {
                view.ShowToast("上传失败");
            }

        }

    }

    @Override
    public void startTask() {
        // The target load is kept in mSubscription, while the other requests are added to the
        // composite.
        mSubscription = model.loadData( this);
    }
}
