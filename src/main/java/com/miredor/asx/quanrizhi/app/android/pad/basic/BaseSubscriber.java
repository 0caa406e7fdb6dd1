/*
 * Bridges one RxJava subscription to a RequestCallback and turns any Throwable into a Chinese
 * message for the user before the callback sees it. Under the Rx contract a request ends with
 * either onCompleted or onError, so requestComplete and requestError never both fire for it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.net.ApiException;
import com.google.gson.JsonParseException;
import com.socks.library.KLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Hands the events of a request to a RequestCallback: onStart to beforeRequest, each result to
 * requestSuccess, a failure to requestError as a readable message, and the end to
 * requestComplete. A null callback makes the subscriber a sink.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    private RequestCallback<T> callback;

    public BaseSubscriber(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.beforeRequest();
        }
    }

    @Override
    public void onCompleted() {
        if (callback != null) {
            callback.requestComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The full exception is logged here because the callback receives only the message text.
        KLog.e(e);
        if (callback != null) {
            callback.requestError(getMessage(e));
        }
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.requestSuccess(t);
        }
    }

    /**
     * 将异常转换为提示信息
     */
    private static String getMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请检查网络";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络或服务器地址";
        } else if (e instanceof HttpException) {
            // For example, an HTTP 500 response gives 服务器错误(500).
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        } else if (e instanceof ApiException) {
            // An ApiException's own message is passed on unchanged.
            return e.getMessage();
        }
        String message = e.getMessage();
        // Anything else uses its own message, falling back to 请求失败 when that message is null or
        // empty.
        return message == null || message.length() == 0 ? "请求失败" : message;
    }
}
