/*
 * Supplies a knowledge tab inside the review section with its last-course beans and relays
 * tab-switch events. It implements the contract directly and does not extend BaseLessonModelImpl.
 * The constructor stores the list reference, loadData passes that list to a RequestCallback, and
 * changeTab subscribes the given action to integers posted under this class's tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewTabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ReviewTabKnowledgeModelImpl implements ReviewTabKnowledgeContract.Model {

    /**
     * Tab-change tag, paired with an int payload when registered.
     */
    public static final String RXBUS_REVIEW_TABKNOWLEDGE_CHANGE_TAB="ReviewTabKnowledgeModelImpl_changeTab";

    List<PrepareLessonInfo.ReviewLastCourseBean> reviewLastCourseBeanList;
    public ReviewTabKnowledgeModelImpl(List<PrepareLessonInfo.ReviewLastCourseBean> reviewLastCourseBeanList) {
        this.reviewLastCourseBeanList=reviewLastCourseBeanList;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // The list is delivered whole, without the tag-id filtering that ReviewTabTopicModelImpl
        // applies to the same bean type.
        return RxUtil.createObsData(reviewLastCourseBeanList).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // The caller must unsubscribe the returned Subscription to stop receiving tab events.
        return RxBus.get().register(RXBUS_REVIEW_TABKNOWLEDGE_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }


}
