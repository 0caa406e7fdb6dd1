/*
 * Supplies a limited-training lesson screen with its list of items and relays tab-switch events
 * from the event bus. The constructor keeps a reference to the given list. loadData passes that
 * list to the caller's RequestCallback. changeTab forwards integers posted under this class's tag
 * to the supplied action.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LimitedTrainingContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LimitedTrainingModelImpl extends BaseLessonModelImpl implements LimitedTrainingContract.Model {
    /**
     * Any code that posts a tab change must use this exact string and an int payload, or changeTab
     * never receives it.
     */
    public static final String RXBUS_LIMITEDTRAINING_CHANGET_TAB="LimitedTrainingModelImpl_changeTab";

    List<PrepareLessonInfo.LimitedTrainingBean> beforeTest;
    public LimitedTrainingModelImpl(List<PrepareLessonInfo.LimitedTrainingBean> beforeTest) {
        this.beforeTest=beforeTest;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // No filtering or copying happens here: the stored list goes through createObsData and the
        // shared scheduler transformer, then BaseSubscriber routes the outcome to requestCallback.
        return RxUtil.createObsData(beforeTest).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // The registration lasts until the caller unsubscribes the returned Subscription, so the
        // caller must keep it.
        return RxBus.get().register(RXBUS_LIMITEDTRAINING_CHANGET_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }
}
