/*
 * Presenter for a paged list of students' subject scores. startTask loads without filters and
 * updateTask loads one filtered page. Both pass this presenter as the RequestCallback, so each
 * QuerySubjectScoreEntity reaches requestSuccess, and only its student scores are handed to the
 * view.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuerySubjectScoreEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PaperAnalyseListContract;

public class PaperAnalyseListPresenterImpl extends BasePresenterImpl<PaperAnalyseListContract.View,QuerySubjectScoreEntity> implements PaperAnalyseListContract.Presenter,RequestCallback<QuerySubjectScoreEntity>{
    PaperAnalyseListContract.Model model;
    PaperAnalyseListContract.View view;

    public PaperAnalyseListPresenterImpl(PaperAnalyseListContract.Model model, PaperAnalyseListContract.View view) {
        super(view);
        this.model = model;
        this.view =view;
        this.view.setPresenter(this);

    }

    @Override
    public void startTask() {
        // The model receives only the callback, so this is the unfiltered load.
        model.loadData(this);

    }

    @Override
    public void deleteTask() {
        // Only clears the view. No request is cancelled here.
        view.clearView();

    }

    @Override
    public void updateTask(String studentId, Integer[] grades, Integer clazzId,
                     String[] subjects, String beginDate, String endDate ,int page) {
        // page selects the page. The other filters go to the model as given.
        model.loadFiltered(this,studentId,grades,clazzId,subjects,beginDate,endDate,page);

    }

    @Override
    public void requestSuccess(QuerySubjectScoreEntity entity) {
        super.requestSuccess(entity);
        // Only getStudentScores is forwarded. No other part of QuerySubjectScoreEntity is used by
        // this presenter.
        view.showContent(entity.getStudentScores());

    }
}
