/*
 * Serves a homework-comments tab from a list handed in at construction and listens for tab-change
 * posts on RxBus. loadData delivers that list to a BaseSubscriber wrapping the callback, and
 * changeTab hands each posted value to the caller's action.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.HomeWorkCommentsContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeWorkCommentsModelImpl extends BaseLessonModelImpl implements HomeWorkCommentsContract.Model {
    /**
     * Public so that other code can post under this tag; a post must carry an int to match the
     * type registered in changeTab.
     */
    public static final String RXBUS_HOMEWORK_COMMENTS_CHANGE_TAB = "HomeWorkCommentsModelImpl_changeTab";
    List<PrepareLessonInfo.HomeWorkCommentsBean> homeWorkComments;

    public HomeWorkCommentsModelImpl(List<PrepareLessonInfo.HomeWorkCommentsBean> homeWorkComments) {
        this.homeWorkComments = homeWorkComments;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {

        return RxUtil.createObsData(homeWorkComments)
                .compose(RxUtil.<List<PrepareLessonInfo.HomeWorkCommentsBean>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription changeTab(Action1 action) {
        // Registered with int.class, so each value arrives boxed as an Integer, which is why the
        // scheduler helper is typed for Integer.
        return RxBus.get().register(RXBUS_HOMEWORK_COMMENTS_CHANGE_TAB, int.class)
                .compose(RxUtil.<Integer>rxSchedulerHelper())
                .subscribe(action);
    }


}
