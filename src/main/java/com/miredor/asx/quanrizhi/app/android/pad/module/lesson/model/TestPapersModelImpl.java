package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestPapersContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Model for the test-papers section. It serves the testPapers of prepareLessonInfo, which have the
 * limited-training shape ({quiz: {...}}), and listens on RxBus for tab changes.
 */
public class TestPapersModelImpl extends BaseLessonModelImpl implements TestPapersContract.Model {
    /**
     * RxBus tag for tab changes; LessonPresenterImpl posts link 32 here. The payload is an int.
     */
    public static final String RXBUS_TESTPAPERS_CHANGE_TAB = "TestPapersModelImpl_changeTab";

    List<PrepareLessonInfo.LimitedTrainingBean> testPapers = new ArrayList<>();

    /**
     * Anything but a JSON array (null, JSON null, an object) leaves the list empty.
     */
    public TestPapersModelImpl(JsonElement testPapers) {
        if (testPapers != null && testPapers.isJsonArray()) {
            List<PrepareLessonInfo.LimitedTrainingBean> list = new Gson().fromJson(testPapers,
                    new TypeToken<List<PrepareLessonInfo.LimitedTrainingBean>>() {
                    }.getType());
            if (list != null) {
                this.testPapers = list;
            }
        }
    }

    @Override
    public Subscription loadData(RequestCallback callback) {
        return RxUtil.createObsData(testPapers).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber(callback));
    }

    @Override
    public Subscription changeTab(Action1 action1) {
        return RxBus.get().register(RXBUS_TESTPAPERS_CHANGE_TAB, int.class).compose(RxUtil.rxSchedulerHelper())
                .subscribe(action1);
    }
}
