package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestPapersContract;

/**
 * Presenter for test papers. It loads nothing itself, and its data type is just Object.
 */
public class TestPapersPresenterImpl extends BaseLessonPresenterImpl<TestPapersContract.View, Object> implements TestPapersContract.Presenter {

    TestPapersContract.Model model;
    TestPapersContract.View view;

    public TestPapersPresenterImpl(TestPapersContract.Model model, TestPapersContract.View view) {
        super(model, view);
        this.model = model;
        this.view = view;
        // The constructor only wires the fields and hands this presenter to the view.
        this.view.setPresenter(this);
    }
}
