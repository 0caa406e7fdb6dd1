/*
 * Replacement of the unserved cn.finalteam.rxgalleryfinal library: only the members this app
 * calls. Own code, written from the app's callers.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import rx.Subscriber;

/**
 * Receives the result of a pick in onEvent (on the main thread). An exception thrown by onEvent
 * is handed to onError, which logs it.
 */
public abstract class RxBusResultSubscriber<T> extends Subscriber<T> {

    protected abstract void onEvent(T t) throws Exception;

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxGalleryFinal", "picked image could not be handled", e);
    }
}
