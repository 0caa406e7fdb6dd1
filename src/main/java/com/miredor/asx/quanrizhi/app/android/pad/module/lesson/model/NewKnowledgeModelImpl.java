/*
 * Backs the new-knowledge lesson screen with three channels. loadData sends the stored list of
 * new-knowledge beans to a RequestCallback. postImageContent and changeTab subscribe to two
 * separately tagged event-bus feeds, one carrying LessonContentEntity objects and one carrying
 * integer tab indices. Senders and this model must agree on both the tag string and the payload
 * type for each feed.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.NewKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class NewKnowledgeModelImpl extends BaseLessonModelImpl implements NewKnowledgeContract.Model {

    /**
     * Tag for image-content events, whose payloads are registered as LessonContentEntity.
     */
    public static final String RXBUS_NEWKNOWLEDGE= "NewKnowledgeModelImpl";
    public static final String RXBUS_NEWKNOWLEDGE_CHANGE_TAB= "NewKnowledgeModelImpl_changeTab";

    /**
     * Holds the constructor argument itself, not a copy, so changes the caller makes to that list
     * are visible here.
     */
    List<PrepareLessonInfo.NewKnowledgeBean> knowledgeBeen;


    public NewKnowledgeModelImpl(List<PrepareLessonInfo.NewKnowledgeBean> knowledgeBeen) {
        this.knowledgeBeen = knowledgeBeen;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        return RxUtil.createObsData(knowledgeBeen).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription postImageContent(Action1 action1) {
        // Only events posted under RXBUS_NEWKNOWLEDGE reach the action, and only after the shared
        // scheduler transformer has been applied.
        return RxBus.get().register(RXBUS_NEWKNOWLEDGE,LessonContentEntity.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // Same pattern as postImageContent, but the tag is RXBUS_NEWKNOWLEDGE_CHANGE_TAB and the
        // payload is an int tab index.
        return RxBus.get().register(RXBUS_NEWKNOWLEDGE_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }

}
