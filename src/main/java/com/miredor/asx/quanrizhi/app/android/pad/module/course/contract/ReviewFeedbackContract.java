package com.miredor.asx.quanrizhi.app.android.pad.module.course.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseReviewEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ReviewFeedbackItemEntity;

import java.util.Map;

import rx.Subscription;

public class ReviewFeedbackContract {
    public interface View extends BaseView<Presenter>{

        /**
         * The view receives both the prepare-lesson info and the course review together.
         */
        void showContent(PrepareLessonInfo preparelessonInfo, CourseReviewEntity courseReviewEntity);
        void onNextView();
    }

    public interface Model{

        Subscription loadData(RequestCallback requestCallback);

        /**
         * This returns the review synchronously, unlike loadData, which works through a callback
         * and a Subscription.
         */
        CourseReviewEntity getCourseReviewData();

        void commitReviewForStudent(RequestWsCallback requestCallback,String courseId,Map<Integer, ReviewFeedbackItemEntity> feedbackItemMap);//评价

        /**
         * The item's type, id, tagContentId and feedback go out together. submitData takes the same
         * four values in the same order.
         */
        void reviewFeedback(RequestWsCallback requestCallback,Integer type,Integer id,Integer tagContentId,Integer feedback);
    }

    public interface Presenter extends BasePresenter<View> {
        void commitReviewForStudent(String courseId,Map<Integer, ReviewFeedbackItemEntity> feedbackItemMap);//评价

        /**
         * The argument order must match reviewFeedback on the model: type, id, tagContentId, then
         * feedback.
         */
        void submitData(Integer type,Integer id,Integer tagContentId,Integer feedback);//评分提交
    }

}
