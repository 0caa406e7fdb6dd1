package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;
import com.socks.library.KLog;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments. It holds the presenter, the host activity as mContext, a wait
 * dialog for progress, and the status string (imageValue) that tells the host which toolbar
 * buttons to show. The toolbar actions (search, upload, refresh, submit) reach the fragment
 * through the click* hooks.
 */
public class BaseFragment<T extends BasePresenter> extends RxFragment {

    protected T presenter;

    /**
     * The host activity, set in onAttach.
     */
    protected Activity mContext;

    /**
     * Toolbar button flags of this page, one character per button ("1" shown, "0" hidden), read
     * by the host through getStatus.
     */
    protected String imageValue = "00000";

    /**
     * Progress dialog of this fragment, created in onAttach. Setting its isShowDialog to false
     * skips the next showProgress only.
     */
    protected WaitDialog waitDialog;

    private Toast mToast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        if (waitDialog == null && mContext != null) {
            waitDialog = WaitDialog.getInstance(mContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
        }
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Lets a presenter skip view calls once the fragment is no longer attached.
     */
    public boolean isActive() {
        return isAdded();
    }

    public void showProgress() {
        if (waitDialog != null && isAdded()) {
            waitDialog.showWaitDialog();
        }
    }

    public void hideProgress() {
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
        }
    }

    /**
     * Ends the refresh started from the toolbar: the wait dialog is closed, and the next request
     * shows it again.
     */
    public void showRefresh() {
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
            waitDialog.isShowDialog = true;
        }
    }

    public void ShowToast(final String text) {
        if (TextUtils.isEmpty(text) || mContext == null) {
            return;
        }
        final Context appContext = mContext.getApplicationContext();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(text);
                }
                mToast.show();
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

    public void hideSoftInput(EditText editText) {
        if (editText == null || mContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void startAnimActivity(Class<?> cls) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The status string the host uses to set its toolbar buttons.
     */
    public String getStatus() {
        return imageValue;
    }

    /**
     * 顶部搜索按钮
     */
    public void clickSeach() {
        KLog.d(getName() + "------>clickSeach");
    }

    /**
     * 顶部上传按钮
     */
    public void clickUpload() {
        KLog.d(getName() + "------>clickUpload");
    }

    /**
     * 顶部刷新按钮：刷新请求会显示等待框，直到 showRefresh 或 hideProgress 关闭它
     */
    public void clickRefresh() {
        KLog.d(getName() + "------>clickRefresh");
        if (waitDialog != null) {
            waitDialog.isShowDialog = true;
        }
    }

    /**
     * 顶部提交按钮
     */
    public void clickRSubmit() {
        KLog.d(getName() + "------>clickRSubmit");
    }
}
