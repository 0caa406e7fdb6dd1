/*
 * Drives the lesson review screen. The constructor registers with the view and starts the model's
 * HTTP load at once, keeping the subscription in the inherited mSubscription. When the lesson info
 * arrives, the view gets it together with the review entity the model was built with. submitData
 * sends one feedback item and only logs the reply. commitReviewForStudent sends the whole map and
 * moves to the next view on success, or shows a failure toast.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Response;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ReviewFeedbackItemEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.ReviewFeedbackContract;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.Map;

public class ReviewFeedbackPresenterImpl extends BasePresenterImpl<ReviewFeedbackContract.View, PrepareLessonInfo> implements
        ReviewFeedbackContract.Presenter,RequestCallback<PrepareLessonInfo> {

    ReviewFeedbackContract.View view;
    ReviewFeedbackContract.Model model;

    public ReviewFeedbackPresenterImpl(ReviewFeedbackContract.Model model, ReviewFeedbackContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
        // The load starts after setPresenter, so the view has its presenter before any result
        // comes back.
        this.mSubscription =this.model.loadData( this);
    }

    @Override
    public void requestSuccess(PrepareLessonInfo data) {
        // The base handling runs before the content is shown.
        super.requestSuccess(data);
        Gson gson = new Gson();
        KLog.e("lzc=="+"prepareLessonInfo="+gson.toJson(data)+";\n"+"lzc==="+"reviewData="+gson.toJson(model.getCourseReviewData()));
        view.showContent(data,model.getCourseReviewData());
    }

    @Override
    public void submitData(Integer type, Integer id, Integer tagContentId, Integer feedback) {
        // Single-item feedback has no outcome handling: the reply is only logged, and nothing is
        // shown to the user on failure.
        model.reviewFeedback(new RequestWsCallback<Object>() {
            @Override
            public void requestSuccess(Object result) {
                KLog.e(result.toString());
            }
        },type,id,tagContentId,feedback);
    }

    @Override
    public void commitReviewForStudent(String courseId ,Map<Integer,ReviewFeedbackItemEntity> feedbacks) {
        model.commitReviewForStudent(new RequestWsCallback<String>() {
            @Override
            public void requestSuccess(String result) {
                KLog.e("commit=="+result.toString());
                Response response = new Gson().fromJson(result,Response.class);
                // Only a successful commit advances to the next view; on failure the user stays on
                // this screen and sees a toast.
                if(response.getResponse().getResult().isSuccess()){
                    view.onNextView();
                }else{
                    view.ShowToast("提交失败");
                }

            }
        },courseId,feedbacks);
    }


}
