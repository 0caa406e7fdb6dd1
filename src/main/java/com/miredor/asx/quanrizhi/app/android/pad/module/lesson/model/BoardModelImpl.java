/*
 * Supplies board content from a JsonObject given at construction: loadData passes it through
 * RxUtil.createObsData and the scheduler helper to a BaseSubscriber wrapping the callback. The
 * feedback, table and upload actions come from BaseLessonModelImpl.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.BoardContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.JsonObject;

import rx.Subscription;

public class BoardModelImpl extends BaseLessonModelImpl implements BoardContract.Model {


    JsonObject boardJson;

    public BoardModelImpl(JsonObject boardJson) {
        this.boardJson = boardJson;
    }

    @Override
    public Subscription loadData(RequestCallback callback) {

        return RxUtil.createObsData(boardJson)
        .compose(RxUtil.<JsonObject>rxSchedulerHelper())
        .subscribe(new BaseSubscriber(callback));
    }
}
