package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;

/**
 * UI helpers usable from any thread.
 */
public class UIUtils {

    /**
     * Shows a long toast on the main thread.
     */
    public static void toastLongMessage(final String message) {
        if (message == null || TbApplication.getInstance() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TbApplication.getInstance(), message, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
