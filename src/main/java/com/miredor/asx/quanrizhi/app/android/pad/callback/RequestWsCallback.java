/*
 * Callback that takes only a successful result of type T.
 */
package com.miredor.asx.quanrizhi.app.android.pad.callback;

public interface RequestWsCallback<T> {
    void requestSuccess(T obj);
}
