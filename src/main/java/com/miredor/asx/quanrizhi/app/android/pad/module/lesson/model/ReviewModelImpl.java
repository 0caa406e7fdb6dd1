/*
 * Serves the screen that reviews the previous course. loadData hands the stored list of
 * last-course beans to a RequestCallback. changeTab and postImageContent subscribe caller actions
 * to two separately tagged bus feeds: int tab indices and LessonContentEntity image content. Each
 * method returns its own Subscription, which the caller must hold and release.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 上次课程复习
 */
public class ReviewModelImpl extends BaseLessonModelImpl implements ReviewContract.Model {


    /**
     * Tag for image-content events with a LessonContentEntity payload.
     */
    public static final String RXBUS_REVIEW = "ReviewModelImpl";
    /**
     * Tag for tab-change events with an int payload.
     */
    public static final String RXBUS_REVIEW_CHANGE_TAB= "ReviewModelImpl_changeTab";

    /**
     * Holds the constructor's list reference directly, with no copy taken.
     */
    List<PrepareLessonInfo.ReviewLastCourseBean> lastCourseBeen;

    public ReviewModelImpl(List<PrepareLessonInfo.ReviewLastCourseBean> lastCourseBeen) {
        this.lastCourseBeen = lastCourseBeen;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // Each call builds a new subscription from whatever the stored list contains at that
        // moment.
        return RxUtil.createObsData(lastCourseBeen).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        return RxBus.get().register(RXBUS_REVIEW_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }


    @Override
    public Subscription postImageContent(Action1 action1) {
        // Only posts under RXBUS_REVIEW reach the action, so a poster using
        // RXBUS_REVIEW_CHANGE_TAB would not be picked up here.
        return RxBus.get().register(RXBUS_REVIEW,LessonContentEntity.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }

}
