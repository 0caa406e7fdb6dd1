/*
 * Runs a caller-supplied job on a worker thread through AsyncTaskLoader and caches the last
 * result. The OnLoadListener must be set before loading. Its return value is cached in mResult and
 * delivered again on restart. An Observable notification triggers a fresh load while the loader is
 * started.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.Observable;
import java.util.Observer;

/**
 * Description: <通用的异步加载数据>
 */
public class BasicLoader<T> extends AsyncTaskLoader<T> implements Observer {
    private T mResult;
    protected OnLoadListener listener;

    public BasicLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // A cached result is delivered at once. A load still follows if the content changed or
        // nothing is cached yet.
        if (mResult != null)
            deliverResult(mResult);
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // Clearing the cache makes the next start load again.
        mResult = null;
    }

    @Override
    public void deliverResult(T data) {
        // The result is cached even while the loader is stopped, so it is delivered on the next
        // start.
        mResult = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public T loadInBackground() {
        try {
            // Any exception, including one from an unset listener, yields null. That leaves the
            // cache empty, so the next start loads again.
            return (T) listener.doInWorkerThread();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置取数据的监听
     *
     * @param listener
     */
    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Loader的数据加载监听
     *
     * @param <T>
     */
    public interface OnLoadListener<T> {
        T doInWorkerThread() throws Exception;
    }

    /**
     * Observable数据更新回调
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // A notification that arrives while the loader is stopped is dropped rather than recorded
        // as a content change.
        if (isStarted()) {
            forceLoad();
        }
    }
}
