/*
 * Drives a topic tab in the review section whose visible list depends on integer filter events
 * from the event bus. loadData does not emit straight away; it waits for integers under
 * RXBUS_REVIEW_TAB_TOPIC and maps each one to a list for the RequestCallback. A nonzero value
 * yields a new list of the beans whose tag id matches. Zero clears the click flag on every stored
 * bean and returns the stored list itself. changeTab separately relays int tab-switch events under
 * its own tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ReviewTabTopicModelImpl implements ReviewTabTopicContract.Model {

    public static final String RXBUS_REVIEW_TAB_TOPIC = "ReviewTabTopicModelImpl";
    public static final String RXBUS_REVIEW_TAB_TOPIC_CHANGE_TAB = "ReviewTabTopicModelImpl_changeTab";
    /**
     * This list is shared with the constructor's caller, and it is modified in place when a zero
     * is posted.
     */
    List<PrepareLessonInfo.ReviewLastCourseBean> reviewLastCourseBeanList;

    public ReviewTabTopicModelImpl(List<PrepareLessonInfo.ReviewLastCourseBean> reviewLastCourseBeanList) {
        this.reviewLastCourseBeanList = reviewLastCourseBeanList;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // Nothing reaches requestCallback until some code posts an int under
        // RXBUS_REVIEW_TAB_TOPIC, and each post produces one result.
        return RxBus.get().register(RXBUS_REVIEW_TAB_TOPIC, int.class).map(new Func1<Integer, List<PrepareLessonInfo.ReviewLastCourseBean>>() {
            @Override
            public List<PrepareLessonInfo.ReviewLastCourseBean> call(Integer integer) {
                // 0 shows every item and resets the click state; any other value filters by tag id
                if (integer != 0) {
                    // A new list is built on every filter event, so the stored list's contents and
                    // order are never changed on this path. For example, with tag ids [1, 2, 1]
                    // and an event of 1, the callback gets the first and third beans.
                    List<PrepareLessonInfo.ReviewLastCourseBean> beanList = new ArrayList<>();
                    beanList.clear();
                    for (PrepareLessonInfo.ReviewLastCourseBean bean : reviewLastCourseBeanList) {
                        // Matching beans keep their current click flag, because only the zero
                        // branch resets it.
                        if (integer == bean.getTagId()) {
                            beanList.add(bean);
                        }
                    }
                    return beanList;
                } else {

                    for (PrepareLessonInfo.ReviewLastCourseBean bean : reviewLastCourseBeanList) {
                        // This writes to the shared bean objects, so any other holder of the list
                        // also sees the flags cleared.
                        bean.setClick(false);
                    }
                    // The stored list is returned as the same instance, not a copy: with tag ids
                    // [1, 2, 1] and an event of 0, all three beans come back with click set to
                    // false.
                    return reviewLastCourseBeanList;
                }

            }
        }).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // Tab switching has its own tag and does not trigger the filtering in loadData.
        return RxBus.get().register(RXBUS_REVIEW_TAB_TOPIC_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }


}
