/*
 * Groups the interfaces of the course screen's view, model and presenter. The presenter picks
 * which of the view's prompts to show, and the model loads the course data.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseBeginEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseReviewEntity;

import rx.Subscription;

public class CourseContract {
    public interface View extends BaseView<CourseContract.Presenter>{

        void showEvaluateView();
        void showJoinView(CourseBeginEntity entity);
        void showReviewFeedbackView(CourseReviewEntity entity);
        void closeView();
        /**
         * Receives a path that Glide loads into an ImageView.
         */
        void showGif(String url);
    }

    public interface Model{
        /**
         * Returns the Subscription so the caller can unsubscribe from the pending request.
         */
        Subscription loadData(RequestCallback requestCallback);
    }

    public interface Presenter extends BasePresenter<CourseContract.View>{
    }
}
