package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestPapersContract;

import rx.Subscription;
import rx.functions.Action1;

public class TestPapersModelImpl extends BaseLessonModelImpl implements TestPapersContract.Model {
    /**
     * There is no data or tab channel here. Both methods return null rather than a Subscription,
     * so callers must check before adding or unsubscribing it.
     */
    @Override
    public Subscription loadData(RequestCallback callback) {
        return null;
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        return null;
    }



}
