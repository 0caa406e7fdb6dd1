/*
 * Presenter for in-class knowledge content. The constructor only links the view and the presenter.
 * Each updateList call asks the model to load again, and every PrepareLessonInfo result goes
 * through the base handling and then to view.showContent.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.InclassKnowledgeContract;

public class InclassKnowledgePresenterImpl extends BaseLessonPresenterImpl<InclassKnowledgeContract.View, PrepareLessonInfo>
        implements InclassKnowledgeContract.Presenter {
    InclassKnowledgeContract.Model model;
    InclassKnowledgeContract.View view;

    public InclassKnowledgePresenterImpl(InclassKnowledgeContract.Model model, InclassKnowledgeContract.View view) {
        super(model,view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);

    }

    @Override
    public void requestSuccess(PrepareLessonInfo data) {
        super.requestSuccess(data);
        view.showContent(data);
    }
    @Override
    public void updateList() {
        // Each call overwrites mSubscription with the newest load.
        mSubscription = model.loadData(this);
    }

}
