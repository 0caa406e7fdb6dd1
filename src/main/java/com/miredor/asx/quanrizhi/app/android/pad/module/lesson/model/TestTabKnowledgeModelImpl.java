/*
 * Serves a fixed list of review-for-test beans to a callback once, through RxUtil.createObsData.
 * Separately, it listens on RxBus for int tab indexes posted under
 * RXBUS_TEST_TABKNOWLEDGE_CHANGE_TAB and passes each one to the caller's action. Each method
 * returns its Subscription for the presenter to keep and release.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestTabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TestTabKnowledgeModelImpl implements TestTabKnowledgeContract.Model {

    List<PrepareLessonInfo.ReviewForTestBean> reviewForTestBeanList;
    public static final String RXBUS_TEST_TABKNOWLEDGE_CHANGE_TAB = "TestTabKnowledgeModelImpl_changeTab";

    public TestTabKnowledgeModelImpl(List<PrepareLessonInfo.ReviewForTestBean> reviewForTestBeanList) {
        this.reviewForTestBeanList = reviewForTestBeanList;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        // Emits only the list given to the constructor. Unlike the topic models, nothing here
        // picks up lists posted later.
        return RxUtil.createObsData(reviewForTestBeanList)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // The payload type is int, so posters must send an integer tab index or this subscriber
        // will not match.
        return RxBus.get().register(RXBUS_TEST_TABKNOWLEDGE_CHANGE_TAB, int.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }
}
