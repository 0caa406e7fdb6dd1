package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.lang.reflect.Type;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Rx helpers: thread switching, the response cache, and single-item streams.
 */
public class RxUtil {

    private static final String CACHE_PREFS = "rx_cache_db";

    /**
     * Subscribes on an io thread and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Caches each result: it is stored as JSON of the given type under the type's name (the last
     * result of a type replaces the earlier one). The stream itself passes unchanged; a failure to
     * store is only logged.
     */
    public static <T> Observable.Transformer<T, T> rxCacheDb(final Type type) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.doOnNext(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        saveCache(type, data);
                    }
                });
            }
        };
    }

    private static void saveCache(Type type, Object data) {
        Context context = TbApplication.getInstance();
        if (context == null || type == null || data == null) {
            return;
        }
        try {
            String json = new Gson().toJson(data, type);
            SharedPreferences prefs = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
            prefs.edit().putString(type.toString(), json).apply();
        } catch (Exception e) {
            KLog.e("rxCacheDb " + type + " : " + e);
        }
    }

    /**
     * An Observable that emits the data once and completes.
     */
    public static <T> Observable<T> createObsData(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * An RxJava 2 Flowable that emits the data once and completes.
     */
    public static <T> Flowable<T> createData(final T data) {
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }
}
