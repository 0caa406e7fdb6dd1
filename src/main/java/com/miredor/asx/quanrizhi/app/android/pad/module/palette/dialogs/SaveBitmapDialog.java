/*
 * Builds its layout in code: a preview of the given bitmap, capped in height, and a single-line
 * name field prefilled with a timestamp. The save button calls save, which resolves the folder and
 * a cleaned file name, writes the PNG, deletes a partly written file on failure, and asks the
 * media scanner to index a saved one. Every outcome passes through the answered flag, so only the
 * first of completed or canceled reaches the listener. The bitmap and the listener are plain
 * fields, not fragment arguments.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存画板对话框：预览 setPreviewBitmap 给出的画面，输入文件名，确定后把它写成 PNG 存进相册目录
 * （Pictures/Palette，写不了时退到应用自己的目录），成功回调 onSaveBitmapCompleted；取消、没有画面
 * 或写入失败都回调 onSaveBitmapCanceled。PaletteActivity 在取得存储权限后才打开它。
 */
public class SaveBitmapDialog extends DialogFragment {

    /**
     * Subfolder created under the shared Pictures directory.
     */
    private static final String FOLDER = "Palette";

    private OnSaveBitmapListener onSaveBitmapListener;
    private Bitmap mPreviewBitmap;
    private EditText mNameText;
    /**
     * Shared by save and canceled; once set, no further callback is made.
     */
    private boolean answered = false;

    public static SaveBitmapDialog newInstance() {
        return new SaveBitmapDialog();
    }

    public void setOnSaveBitmapListener(OnSaveBitmapListener onSaveBitmapListener) {
        this.onSaveBitmapListener = onSaveBitmapListener;
    }

    /**
     * The picture to save; null (a board not laid out yet) lets the dialog open but saves nothing.
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        this.mPreviewBitmap = bitmap;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // 16dp in pixels, used for padding and as the unit of the preview's height cap.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);

        ImageView preview = new ImageView(context);
        preview.setAdjustViewBounds(true);
        // Twenty times the padding, so the preview is at most 320dp tall.
        preview.setMaxHeight(pad * 20);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mPreviewBitmap != null) {
            preview.setImageBitmap(mPreviewBitmap);
        }
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mNameText = new EditText(context);
        mNameText.setSingleLine(true);
        mNameText.setHint("文件名");
        // "palette_" followed by the date and time to the second, with digits formatted under
        // Locale.CHINA.
        mNameText.setText("palette_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()));
        root.addView(mNameText);

        return new AlertDialog.Builder(context)
                .setTitle("保存画板")
                .setView(root)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(mNameText.getText().toString());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canceled();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        canceled();
    }

    private void save(String name) {
        // The application context keeps the toast and the scanner independent of the activity; it
        // is null when the fragment is detached.
        Context context = getActivity() != null ? getActivity().getApplicationContext() : null;
        // Without a bitmap or a context nothing is written, and the outcome is reported as
        // canceled.
        if (mPreviewBitmap == null || context == null) {
            toast(context, "没有可保存的画面");
            canceled();
            return;
        }
        File file = new File(folder(context), fileName(name));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A false result from compress is turned into an IOException, so one catch block
            // handles both kinds of failure.
            if (!mPreviewBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            KLog.e("保存画板失败：" + file + " " + e);
            // Removes a partly written or empty file, so no broken picture is left behind.
            file.delete();
            toast(context, "保存失败");
            canceled();
            return;
        } finally {
            // Closed on success and failure alike; an error while closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        KLog.e("画板已保存：" + file.getAbsolutePath());
        // Lets the gallery find the new picture.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        // Skipped when an outcome was already reported, so the listener hears only one of the two.
        if (!answered) {
            answered = true;
            if (onSaveBitmapListener != null) {
                onSaveBitmapListener.onSaveBitmapCompleted();
            }
        }
    }

    /** Pictures/Palette on the shared storage, else the app's own pictures folder, else its files folder. */
    private static File folder(Context context) {
        // Tries the shared Pictures/Palette folder first, and takes it only if it exists or can be
        // made and is writable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
            if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return dir;
            }
            // Otherwise the app's own external Pictures folder, taken if it exists or can be made.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                return dir;
            }
        }
        // Used when storage is not mounted or when neither external folder could be used.
        return context.getFilesDir();
    }

    /** The typed name with characters unfit for a file name replaced, ending in .png. */
    private static String fileName(String name) {
        // " my/pic 1.PNG " is trimmed, the slash and the space become "_", giving "my_pic_1.PNG";
        // the case-insensitive suffix check strips ".PNG", and the result is "my_pic_1.png".
        String clean = name == null ? "" : name.trim().replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        if (clean.toLowerCase(Locale.US).endsWith(".png")) {
            clean = clean.substring(0, clean.length() - 4);
        }
        // A name that becomes empty, such as ".png", or that starts with a dot gets a timestamped
        // fallback name.
        if (TextUtils.isEmpty(clean) || clean.startsWith(".")) {
            clean = "palette_" + System.currentTimeMillis();
        }
        return clean + ".png";
    }

    private void canceled() {
        if (answered) {
            return;
        }
        answered = true;
        if (onSaveBitmapListener != null) {
            onSaveBitmapListener.onSaveBitmapCanceled();
        }
    }

    /**
     * Quietly does nothing without a context, since save may call it after the fragment has been
     * detached.
     */
    private static void toast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnSaveBitmapListener {
        /**
         * Called only after the file is written and the scan has been requested.
         */
        void onSaveBitmapCompleted();

        void onSaveBitmapCanceled();
    }
}
