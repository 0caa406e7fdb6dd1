/*
 * Callback for a request's result of type T, its error text, and its start and completion.
 */
package com.miredor.asx.quanrizhi.app.android.pad.callback;

public interface RequestCallback<T> {
    void requestSuccess(T obj);

    void requestError(String error);

    void beforeRequest();

    void requestComplete();
}
