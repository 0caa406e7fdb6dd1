package com.miredor.asx.quanrizhi.app.android.pad.basic;

/**
 * Presenter side of a presenter pair; V is the view it drives. The view attaches and detaches as
 * it becomes visible and hidden, and onDestroyed releases whatever the presenter holds.
 */
public interface BasePresenter<V> {

    void onViewAttached(V view);

    void onViewDetached();

    void onDestroyed();
}
