package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestPapersContract;

import java.util.List;

import rx.functions.Action1;

/**
 * Presenter for test papers. Like TempContentPresenterImpl it starts loading in the constructor,
 * so it is built once the fragment's view exists.
 */
public class TestPapersPresenterImpl extends BaseLessonPresenterImpl<TestPapersContract.View, List<PrepareLessonInfo.LimitedTrainingBean>> implements TestPapersContract.Presenter {

    TestPapersContract.Model model;
    TestPapersContract.View view;

    public TestPapersPresenterImpl(TestPapersContract.Model model, TestPapersContract.View view) {
        super(model, view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
        mSubscription = model.loadData(this);
        // Each value from changeTab becomes the view's current quiz.
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.LimitedTrainingBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }
}
