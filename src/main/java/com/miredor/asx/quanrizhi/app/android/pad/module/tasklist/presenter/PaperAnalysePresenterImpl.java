/*
 * Loading is a single request with no paging or filters. startTask sends the paper id to the model
 * with this presenter as the callback, and requestSuccess passes the InfoStuPaperAnalyseEntity to
 * the view unchanged after the base handler.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InfoStuPaperAnalyseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PaperAnalyseContract;

/**
 * Presenter for one paper analysis, fetched by paper id.
 */
public class PaperAnalysePresenterImpl extends BasePresenterImpl<PaperAnalyseContract.View,InfoStuPaperAnalyseEntity> implements PaperAnalyseContract.Presenter,RequestCallback<InfoStuPaperAnalyseEntity>{
    PaperAnalyseContract.Model model;
    PaperAnalyseContract.View view;

    public PaperAnalysePresenterImpl(PaperAnalyseContract.Model model, PaperAnalyseContract.View view) {
        super(view);
        this.model = model;
        this.view =view;
        this.view.setPresenter(this);
    }

    /**
     * Overrides only to call the base handler. No view method is called here on error.
     */
    @Override
    public void requestError(String msg) {
        super.requestError(msg);

    }

    @Override
    public void requestSuccess(InfoStuPaperAnalyseEntity data) {
        super.requestSuccess(data);
        // The whole entity goes to showContent. Nothing is picked out of it here, unlike the list
        // presenter, which forwards only the student scores.
        view.showContent(data);

    }

    @Override
    public void startTask(Integer paperId) {
        // paperId picks which analysis to load. The result arrives at requestSuccess.
        model.loadData(this,paperId);

    }
}
