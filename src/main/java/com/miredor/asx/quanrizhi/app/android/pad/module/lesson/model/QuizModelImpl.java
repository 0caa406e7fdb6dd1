/*
 * Feeds a lesson screen with its before-test items and relays tab-switch events. The constructor
 * stores the list reference. loadData hands the list to the caller's RequestCallback through
 * BaseSubscriber. changeTab subscribes the supplied action to integers posted under this class's
 * tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.QuizContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 课前小测
 */
public class QuizModelImpl extends BaseLessonModelImpl implements QuizContract.Model {
    /**
     * Anything that posts tab changes for this screen must use this string with an int payload.
     */
    public static final String RXBUS_QUIZ_CHANGE_TAB="QuizModelImpl_changeTab";

    List<PrepareLessonInfo.BeforeTestBean> beforeTest;
    public QuizModelImpl(List<PrepareLessonInfo.BeforeTestBean> beforeTest) {
        this.beforeTest=beforeTest;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // Each call creates a new subscription over the current contents of the stored list. The
        // caller must unsubscribe the returned handle to stop delivery.
        return RxUtil.createObsData(beforeTest).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        return RxBus.get().register(RXBUS_QUIZ_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }
}
