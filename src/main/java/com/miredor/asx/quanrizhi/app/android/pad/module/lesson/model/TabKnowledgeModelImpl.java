/*
 * Supplies a knowledge tab with its list of new-knowledge beans and relays tab-switch events. It
 * implements the contract without extending BaseLessonModelImpl. The constructor stores the list
 * reference, loadData delivers that list to a RequestCallback, and changeTab subscribes the given
 * action to integers posted under this class's tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TabKnowledgeModelImpl implements TabKnowledgeContract.Model {

    /**
     * A poster must use this string with an int payload for changeTab to receive the event.
     */
    public static final String  RXBUS_TABKNOWLEDGE_CHANGE_TAB= "TabKnowledgeModelImpl_changeTab";
    List<PrepareLessonInfo.NewKnowledgeBean> newKnowledgeBeanList;
    public TabKnowledgeModelImpl(List<PrepareLessonInfo.NewKnowledgeBean> newKnowledgeBeanList) {
        this.newKnowledgeBeanList=newKnowledgeBeanList;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // The whole stored list is delivered unchanged, and BaseSubscriber routes the outcome to
        // requestCallback.
        return RxUtil.createObsData(newKnowledgeBeanList).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // The registration stays active until the caller unsubscribes the returned Subscription.
        return RxBus.get().register(RXBUS_TABKNOWLEDGE_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }
}
