/*
 * Presenter for the board screen. It registers itself with the view and starts loading in the
 * constructor. Each JsonObject the model delivers goes through the base handling and then to the
 * view.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.BoardContract;
import com.google.gson.JsonObject;

public class BoardPresenterImpl extends BaseLessonPresenterImpl<BoardContract.View, JsonObject>
        implements BoardContract.Presenter,
        RequestCallback<JsonObject> {

    BoardContract.View view;
    BoardContract.Model model;

    public BoardPresenterImpl(BoardContract.Model model, BoardContract.View view) {
        super(model, view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
        // Runs last, after setPresenter, so the view already knows its presenter before any result
        // can arrive.
        mSubscription = this.model.loadData(this);
    }


    @Override
    public void requestSuccess(JsonObject data) {
        super.requestSuccess(data);
        view.showContent(data);
    }
}
