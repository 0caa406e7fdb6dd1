/*
 * Provides one shared helper that unwraps API responses: each HttpJuHeResult is mapped to its
 * result payload, or to an ApiException carrying its error code. getJokesByHttpResultMap
 * subscribes immediately, running the work on the io scheduler and delivering to the main thread,
 * while getResultMap returns the mapped stream with BaseSchedulerTransformer applied, for the
 * caller to subscribe to.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSchedulerTransformer;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Network {


    public static Network getInstance() {
        return Network.SingletonHolder.INSTANCE;
    }

    private <T> Subscription toSubscribe(Observable<T> o, Subscriber<T> s) {
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    private class HttpResultFunc<T> implements Func1<HttpJuHeResult<T>, T> {

        @Override
        public T call(HttpJuHeResult<T> httpResult) {
            // Any non-zero code counts as failure; the exception thrown inside map reaches the
            // subscriber's onError instead of onNext.
            if (httpResult.getError_code() != 0) {
                throw new ApiException(httpResult.getError_code());
            }
            return httpResult.getResult();
        }
    }

    public Subscription getJokesByHttpResultMap(Observable observable, Subscriber subscriber) {
        return toSubscribe(observable.map(new HttpResultFunc<Object>()), subscriber);
    }

    public Observable getResultMap(Observable observable) {
        return observable.map(new HttpResultFunc<Object>()).compose(new BaseSchedulerTransformer<Object>());
    }


    /**
     * @description 单例模式辅助类
     */
    private static class SingletonHolder {
        private static final Network INSTANCE = new Network();
    }

}
