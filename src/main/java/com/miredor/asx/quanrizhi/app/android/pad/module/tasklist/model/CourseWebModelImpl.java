/*
 * Keeps the course id given to the constructor. loadData subscribes the caller's action to the
 * observable that RxUtil.createObsData builds from that id and returns the subscription.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model;

import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.CourseWebContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;

import rx.Subscription;
import rx.functions.Action1;

public class CourseWebModelImpl implements CourseWebContract.Model {
    Integer courseId;

    public CourseWebModelImpl(Integer courseId) {
        this.courseId = courseId;

    }

    @Override
    public Subscription loadData(Action1 callback) {
        return RxUtil.createObsData(courseId)
                .subscribe(callback);
    }
}
