package com.miredor.asx.quanrizhi.app.android.pad.basic;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.socks.library.KLog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Shared presenter: holds the view and the request subscriptions, and is the RequestCallback the
 * models report to. The base callbacks drive the view's progress display: beforeRequest shows it,
 * success and error hide it, and an error is also shown as a toast.
 *
 * @param <V> the view type
 * @param <D> the type of the results delivered to requestSuccess
 */
public class BasePresenterImpl<V extends BaseView, D> implements BasePresenter<V>, RequestCallback<D> {

    protected V view;

    /**
     * The last single request; subclasses assign it directly.
     */
    protected Subscription mSubscription;

    /**
     * Requests held together with the presenter. onDestroyed clears it, and it stays usable
     * afterwards, so a presenter whose view comes back can add new requests.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenterImpl(V view) {
        this.view = view;
    }

    @Override
    public void onViewAttached(V view) {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        this.view = null;
    }

    /**
     * Cancels mSubscription and every request in mCompositeSubscription.
     */
    @Override
    public void onDestroyed() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mCompositeSubscription.clear();
    }

    @Override
    public void beforeRequest() {
        if (isViewActive()) {
            view.showProgress();
        }
    }

    @Override
    public void requestSuccess(D data) {
        if (isViewActive()) {
            view.hideProgress();
        }
    }

    @Override
    public void requestError(String msg) {
        KLog.e("requestError:" + msg);
        if (isViewActive()) {
            view.hideProgress();
            view.ShowToast(msg);
        }
    }

    @Override
    public void requestComplete() {
        if (isViewActive()) {
            view.hideProgress();
        }
    }

    /**
     * Only a null check: some views implement isActive by calling themselves, so it is not asked
     * here.
     */
    private boolean isViewActive() {
        return view != null;
    }
}
