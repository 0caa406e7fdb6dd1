/*
 * The prefilled text travels in the fragment arguments, so it survives re-creation. The listener
 * is a plain field that the caller must set. Both buttons and onCancel go through confirmed or
 * cancelled, which share the answered flag, so the first outcome wins and later ones are ignored.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 文字输入对话框：DrawView 的文本模式落笔后要一段文字，确定交回输入的文字，取消（按钮、返回键）
 * 或空文字都走 onRequestTextCancelled。每次显示只回调一次。
 */
public class RequestTextDialog extends DialogFragment {

    private static final String ARG_TEXT = "text";

    /**
     * Not kept in the arguments; after re-creation it is null until set again, and outcomes then
     * reach no one.
     */
    private OnRequestTextListener onRequestTextListener;
    private EditText mEditText;
    /**
     * Set by whichever of confirmed or cancelled runs first, and never reset afterwards.
     */
    private boolean answered = false;

    /**
     * @param text 输入框里预先填入的文字
     */
    public static RequestTextDialog newInstance(String text) {
        RequestTextDialog dialog = new RequestTextDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnRequestTextListener(OnRequestTextListener onRequestTextListener) {
        this.onRequestTextListener = onRequestTextListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key leave the field empty, with only the hint showing.
        String text = getArguments() != null ? getArguments().getString(ARG_TEXT) : null;
        mEditText = new EditText(getActivity());
        mEditText.setHint("请输入文字");
        if (!TextUtils.isEmpty(text)) {
            mEditText.setText(text);
            // Puts the cursor after the prefilled text.
            mEditText.setSelection(text.length());
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("输入文字")
                .setView(mEditText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = mEditText.getText().toString();
                        // Only the emptiness check trims: "   " counts as a cancel, while " hi "
                        // is passed on with its spaces.
                        if (TextUtils.isEmpty(input.trim())) {
                            cancelled();
                        } else {
                            confirmed(input);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or a touch outside lands here rather than in a button handler, so both
        // paths end in cancelled.
        super.onCancel(dialog);
        // Back key or a touch outside the dialog.
        cancelled();
    }

    /**
     * Only reached with text that is not blank.
     */
    private void confirmed(String text) {
        if (answered) {
            return;
        }
        answered = true;
        if (onRequestTextListener != null) {
            onRequestTextListener.onRequestTextConfirmed(text);
        }
    }

    private void cancelled() {
        if (answered) {
            return;
        }
        answered = true;
        if (onRequestTextListener != null) {
            onRequestTextListener.onRequestTextCancelled();
        }
    }

    public interface OnRequestTextListener {
        void onRequestTextConfirmed(String text);

        void onRequestTextCancelled();
    }
}
