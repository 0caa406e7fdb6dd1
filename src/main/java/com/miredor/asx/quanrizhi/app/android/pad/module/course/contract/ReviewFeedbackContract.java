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

        void commitReviewForStudent(RequestWsCallback requestCallback,String method,Map<Integer, ReviewFeedbackItemEntity> feedbackItemMap);//评价

        /**
         * The course id and three separate scores go out together. submitData takes the same four
         * values in the same order.
         */
        void reviewFeedback(RequestWsCallback requestCallback,Integer courseId,Integer wordScore,Integer voiceScore,Integer classroomScore);
    }

    public interface Presenter extends BasePresenter<View> {
        void commitReviewForStudent(String method,Map<Integer, ReviewFeedbackItemEntity> feedbackItemMap);//评价

        /**
         * The argument order must match reviewFeedback on the model: course id, word, voice, then
         * classroom score.
         */
        void submitData(Integer courseId,Integer wordScore,Integer voiceScore,Integer classroomScore);//评分提交
    }

}
