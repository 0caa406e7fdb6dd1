/*
 * Feeds the quiz list of a prepare-lesson template tab to a callback by listening on RxBus instead
 * of loading once. Every List posted under RXBUS_TEMPCONTENT_TAB_TOPIC is passed through to the
 * callback. A null post clears each quiz's click flag on the constructor's list and re-emits that
 * list. A second subscription hands int tab indexes posted under the _changeTab tag to the
 * caller's action. Both methods return their Subscription, so the caller decides when to
 * unsubscribe.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

//备课中心题目tab
public class TempContentTabTopicModelImpl implements TempContentTabTopicContract.Model {
    /**
     * Assigned straight from the constructor, so clearing click flags in loadData changes the same
     * bean objects the caller holds.
     */
    List<PrepareLessonInfo.TempContentBean.QuizsBean> beanList;
    public static final String RXBUS_TEMPCONTENT_TAB_TOPIC = "TempContentTabTopicModelImpl";
    /**
     * Derived tag, equal to TempContentTabTopicModelImpl_changeTab. Posters must use this exact
     * string and send an int payload.
     */
    public static final String RXBUS_TEMPCONTENT_TAB_TOPIC_CHANGE_TAB = RXBUS_TEMPCONTENT_TAB_TOPIC + "_changeTab";

    public TempContentTabTopicModelImpl(List<PrepareLessonInfo.TempContentBean.QuizsBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        return RxBus.get().register(RXBUS_TEMPCONTENT_TAB_TOPIC, List.class)
                .map(new Func1<List, List>() {
                    @Override
                    public List call(List s) {
                        // a null event resets the selection and re-emits the original list
                        if (s == null) {
                            for (PrepareLessonInfo.TempContentBean.QuizsBean bean : beanList) {
                                bean.setClick(false);
                            }
                            return beanList;
                        } else {
                            return s;
                        }

                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        return RxBus.get().register(RXBUS_TEMPCONTENT_TAB_TOPIC_CHANGE_TAB, int.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }
}
