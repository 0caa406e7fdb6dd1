/*
 * Presenter for the practice screen that holds a view and model and receives request results as a
 * RequestCallback. The constructor registers itself on the view, so building the presenter is
 * enough to wire both sides.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.practice.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.practice.contract.PracticeContract;

public class PracticePresenterImpl extends BasePresenterImpl<PracticeContract.View
        , Object> implements
        PracticeContract.Presenter, RequestCallback<Object> {

    PracticeContract.View view;
    PracticeContract.Model model;

    public PracticePresenterImpl(PracticeContract.Model model, PracticeContract.View view) {
        super(view);
        this.view = view;
        this.model = model;
        // Registering in the constructor gives the view its presenter as soon as it exists, so
        // callers need not keep the instance they create.
        this.view.setPresenter(this);
    }

    @Override
    public void onViewAttached(PracticeContract.View view) {
        view.isActive();
    }


    @Override
    public void requestSuccess(Object data) {
        // Delegates entirely to the base class, with no practice-specific handling of the result.
        super.requestSuccess(data);
    }

}
