package com.miredor.asx.quanrizhi.app.android.pad.basic;

/**
 * View side of a presenter pair; T is the presenter type given to setPresenter.
 */
public interface BaseView<T> {

    void showProgress();

    void hideProgress();

    void setPresenter(T presenter);

    void ShowToast(String msg);

    /**
     * Returns {@code true} if this view is still active.
     */
    boolean isActive();
}
