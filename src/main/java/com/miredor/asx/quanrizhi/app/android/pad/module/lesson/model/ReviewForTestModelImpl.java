/*
 * Serves the review-for-test lesson screen. loadData pushes the stored list of review beans to a
 * RequestCallback. Two event-bus feeds are exposed: integer tab indices through changeTab and
 * LessonContentEntity image content through postImageContent. Each feed has its own tag constant,
 * so the two streams never mix, and a poster must pair the right tag with the right payload type.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewForTestContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ReviewForTestModelImpl extends BaseLessonModelImpl implements ReviewForTestContract.Model {

    /**
     * Image-content tag, registered with LessonContentEntity as its payload type.
     */
    public static final String RXBUS_REVIEW_FOR_TEST = "ReviewForTestModelImpl";
    /**
     * Tab-change tag, registered with int as its payload type.
     */
    public static final String RXBUS_REVIEW_FOR_TEST_CHANGE_TAB= "ReviewForTestModelImpl_changeTab";

    List<PrepareLessonInfo.ReviewForTestBean> reviewForTestBeen;

    public ReviewForTestModelImpl(List<PrepareLessonInfo.ReviewForTestBean> reviewForTestBeen) {
        this.reviewForTestBeen = reviewForTestBeen;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // The list is passed through as stored, with no filtering, and results and errors reach
        // requestCallback through BaseSubscriber.
        return RxUtil.createObsData(reviewForTestBeen).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // The returned Subscription keeps the action registered until the caller unsubscribes it.
        return RxBus.get().register(RXBUS_REVIEW_FOR_TEST_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }

    @Override
    public Subscription postImageContent(Action1 action1) {
        // Events posted under RXBUS_REVIEW_FOR_TEST go through the shared scheduler transformer
        // before the action runs.
        return RxBus.get().register(RXBUS_REVIEW_FOR_TEST,LessonContentEntity.class)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(action1);
    }

}
