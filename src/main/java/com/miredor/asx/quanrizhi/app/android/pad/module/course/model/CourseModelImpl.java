/*
 * Wraps the single string passed to the constructor in an Rx observable, so it reaches a presenter
 * through the same BaseSubscriber path that network requests use. loadData emits that stored value
 * on the schedulers set by the shared helper.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.CourseContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import rx.Subscription;

public class CourseModelImpl implements CourseContract.Model {
    public static final String RXBUS_COURSE = CourseModelImpl.class.getSimpleName();

    String value;
    public CourseModelImpl(String obj) {
        this.value = obj;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        return RxUtil.createObsData(value)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }
}
