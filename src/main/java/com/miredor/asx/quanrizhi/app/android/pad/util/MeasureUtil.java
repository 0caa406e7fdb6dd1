package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Screen measurements.
 */
public class MeasureUtil {

    /**
     * Height of the status bar in pixels, 0 when the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Whether the activity's window shows the status bar, i.e. is not full screen. A context that
     * is not an activity counts as showing it.
     */
    public static boolean isStatusBarVisible(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return true;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }
}
