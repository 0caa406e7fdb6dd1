package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;

/**
 * Base of the fragments shown as dialogs: holds the presenter and the host activity, and gives
 * the toast and UI-thread helpers the views use.
 */
public class BaseDialogFragment<T extends BasePresenter> extends DialogFragment {

    protected T presenter;

    /**
     * The host activity, set in onAttach.
     */
    protected Activity mContext;

    private WaitDialog waitDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * Lets a presenter skip view calls once the fragment is no longer attached.
     */
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Shows a wait dialog over the host, created on first use.
     */
    public void showProgress() {
        Activity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = WaitDialog.getInstance(activity);
        }
        waitDialog.showWaitDialog();
    }

    public void hideProgress() {
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    public void ShowToast(final String text) {
        final Activity activity = getActivity();
        if (TextUtils.isEmpty(text) || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs the action on the host's UI thread; nothing happens once the fragment is detached.
     */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }
}
