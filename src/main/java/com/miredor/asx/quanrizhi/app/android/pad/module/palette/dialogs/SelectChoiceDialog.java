package com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 选择对话框：一个标题加几个选项，点中的选项以位置（从 0 起）交给 OnChoiceDialogListener。
 * PaletteActivity 用它选绘图工具和绘图模式，按位置取 DrawingTool / DrawingMode 的 values()。
 */
public class SelectChoiceDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CHOICES = "choices";

    private OnChoiceDialogListener onChoiceDialogListener;

    /**
     * @param title   对话框标题
     * @param choices 选项，按显示顺序
     */
    public static SelectChoiceDialog newInstance(String title, String... choices) {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_CHOICES, choices);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnChoiceDialogListener(OnChoiceDialogListener onChoiceDialogListener) {
        this.onChoiceDialogListener = onChoiceDialogListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args != null ? args.getString(ARG_TITLE) : null;
        String[] choices = args != null ? args.getStringArray(ARG_CHOICES) : null;
        if (choices == null) {
            choices = new String[0];
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is not kept across a re-creation of the dialog: a choice
                        // made then is dropped.
                        if (onChoiceDialogListener != null) {
                            onChoiceDialogListener.onChoiceSelected(which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public interface OnChoiceDialogListener {
        void onChoiceSelected(int position);
    }
}
