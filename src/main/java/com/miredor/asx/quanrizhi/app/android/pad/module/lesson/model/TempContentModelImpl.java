/*
 * Serves a temporary-content lesson screen. loadData hands the stored list of temp-content beans
 * to a RequestCallback. changeTab and postImageContent subscribe caller actions to two separately
 * tagged event-bus feeds carrying int tab indices and LessonContentEntity image content. The
 * constructor keeps the list reference, and each method returns a Subscription that the caller
 * owns.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TempContentModelImpl extends BaseLessonModelImpl implements TempContentContract.Model {
    /**
     * Tag for image-content events, with LessonContentEntity as the registered payload type.
     */
    public static final String  RXBUS_TEMPCONTENT_NEWKNOWLEDGE="TempContentModelImpl";
    /**
     * Tag for tab-change events, with int as the registered payload type.
     */
    public static final String  RXBUS_TEMPCONTENT_NEWKNOWLEDGE_CHANGE_TAB="TempContentModelImpl_changeTab";


    List<PrepareLessonInfo.TempContentBean> tempContentBeen;
    public TempContentModelImpl(List<PrepareLessonInfo.TempContentBean> tempContentBeen){
        this.tempContentBeen=tempContentBeen;
    }

    @Override
    public Subscription loadData(RequestCallback requestCallback) {
        // The list is passed on unfiltered; results and errors reach requestCallback through
        // BaseSubscriber after the shared scheduler transformer.
        return RxUtil.createObsData(tempContentBeen).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(requestCallback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        // Only posts under the tab-change tag reach this action; image-content posts use the other
        // tag.
        return RxBus.get().register(RXBUS_TEMPCONTENT_NEWKNOWLEDGE_CHANGE_TAB,int.class)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(action1);
    }

    @Override
    public Subscription postImageContent(Action1 action1) {
        // The action runs once for every LessonContentEntity posted under
        // RXBUS_TEMPCONTENT_NEWKNOWLEDGE until the returned Subscription is unsubscribed.
        return RxBus.get().register(RXBUS_TEMPCONTENT_NEWKNOWLEDGE, LessonContentEntity.class)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(action1);
    }
}
