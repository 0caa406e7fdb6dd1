/*
 * Drives a topic tab whose list of quiz beans is replaced by lists posted on the event bus.
 * loadData waits for List payloads under RXBUS_TAB_TOPIC. A non-null list is passed straight to
 * the RequestCallback. A null clears the click flag on each stored bean and sends back the stored
 * list. changeTab separately relays int tab-switch events under its own tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class TabTopicModelImpl implements TabTopicContract.Model {

    public static final String RXBUS_TAB_TOPIC = "TabTopicModelImpl";
    public static final String RXBUS_TAB_TOPIC_CHANGE_TAB = "TabTopicModelImpl_changeTab";
    /**
     * This is the full list used when a null is posted; the model never filters it itself.
     */
    List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean> beanList;

    public TabTopicModelImpl(List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // The raw List type means the element type of a posted list is not checked, so whatever
        // the poster sends is what the callback receives.
        return RxBus.get().register(RXBUS_TAB_TOPIC, List.class).map(new Func1<List, List>() {
            @Override
            public List call(List s) {
                // null restores the full list with the click state reset
                if (s == null) {
                    // Clearing the flags writes to the shared bean objects, so other holders of
                    // this list see the reset too.
                    for (PrepareLessonInfo.NewKnowledgeBean.QuizsBean bean : beanList) {
                        bean.setClick(false);
                    }
                    return beanList;
                } else {
                    // The posted list is used as it is: its beans' click flags are not reset, and
                    // beanList is left untouched.
                    return s;
                }
            }

        }).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // The caller must hold and release the returned Subscription to stop receiving tab events.
        return RxBus.get().register(RXBUS_TAB_TOPIC_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }
}
