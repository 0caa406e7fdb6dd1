/*
 * Drives the quiz list for test-point topics in an in-class test. loadData subscribes to RxBus
 * under RXBUS_TEST_TAB_TOPIC and forwards each posted List to the callback. A null post instead
 * clears every QuizsBeanX click flag in the constructor's list and sends that list. changeTab
 * listens under the derived _changeTab tag for int indexes. Both returned Subscriptions stay
 * active until the caller unsubscribes them.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

//随堂测验符合考点的题目
public class TestTabTopicModelImpl implements TestTabTopicContract.Model {
    List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX> beanList;
    public static final String RXBUS_TEST_TAB_TOPIC = "TestTabTopicModelImpl";
    public static final String RXBUS_TEST_TAB_TOPIC_CHANGE_TAB = RXBUS_TEST_TAB_TOPIC + "_changeTab";

    public TestTabTopicModelImpl(List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX> beanList) {
        this.beanList = beanList;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        // Events are typed only as a raw List, so any posted list is forwarded as it is. The map
        // step is the only place that relies on the element type, and only for the null case.
        return RxBus.get().register(RXBUS_TEST_TAB_TOPIC, List.class)
                .map(new Func1<List, List>() {
                    @Override
                    public List call(List s) {
                        // a null event resets the selection and re-emits the original list
                        if (s == null) {
                            // Example: with three beans where the second was clicked, a null post
                            // leaves all three unclicked and re-emits the same list object.
                            for (PrepareLessonInfo.ReviewForTestBean.QuizsBeanX bean : beanList) {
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
        return RxBus.get().register(RXBUS_TEST_TAB_TOPIC_CHANGE_TAB, int.class)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }

}
