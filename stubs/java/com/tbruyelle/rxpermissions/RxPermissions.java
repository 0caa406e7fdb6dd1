/*
 * Replacement of the unserved com.tbruyelle.rxpermissions library: only the members this app
 * calls. Own code, written from the app's caller (PaletteActivity).
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Asks Android for runtime permissions and tells, through an Observable, whether all of them
 * were granted. Permissions that are all granted already give true at once. Otherwise, on a
 * FragmentActivity, a headless support Fragment makes the request and receives its result, so the
 * activity need not forward onRequestPermissionsResult; on another Activity the request is made
 * through ActivityCompat and the answer is false for now.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsRequest";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Emits once: true when every permission is granted, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (permissions == null || permissions.length == 0 || allGranted(permissions)) {
                    return Observable.just(true);
                }
                if (mActivity instanceof FragmentActivity) {
                    try {
                        return requestThroughFragment((FragmentActivity) mActivity, permissions);
                    } catch (IllegalStateException e) {
                        // the activity's state is already saved: fall through to a plain request
                    }
                }
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
                return Observable.just(false);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Observable<Boolean> requestThroughFragment(FragmentActivity activity, String[] permissions) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.mResult = result;
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return result;
    }

    /** Headless fragment that makes one request and reports its result. */
    public static class RequestFragment extends Fragment {

        PublishSubject<Boolean> mResult;

        public RequestFragment() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PublishSubject<Boolean> subject = mResult;
            mResult = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (subject != null) {
                subject.onNext(granted);
                subject.onCompleted();
            }
        }
    }
}
