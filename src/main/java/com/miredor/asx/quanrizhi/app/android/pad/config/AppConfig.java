package com.miredor.asx.quanrizhi.app.android.pad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;

/**
 * App settings kept in the "app_config" preferences. The HTTP request timeout is read by
 * RetrofitManager, which rebuilds its client when the value changes.
 */
public class AppConfig {

    private static final String PREFS_NAME = "app_config";
    private static final String KEY_REQUEST_TIMEOUT_SECS = "request_timeout_secs";

    /**
     * Used until a timeout has been set.
     */
    public static final int DEFAULT_REQUEST_TIMEOUT_SECS = 60;

    /**
     * Last value written or read, so requests need no preferences lookup. 0 means not loaded yet.
     */
    private static volatile int requestTimeoutSecs;

    /**
     * Sets the connect, read and write timeout of the HTTP requests made from now on.
     */
    public static void setRequestTimeoutSecs(Context context, int secs) {
        if (secs <= 0) {
            secs = DEFAULT_REQUEST_TIMEOUT_SECS;
        }
        requestTimeoutSecs = secs;
        Context ctx = context != null ? context : TbApplication.getInstance();
        if (ctx != null) {
            getPrefs(ctx).edit().putInt(KEY_REQUEST_TIMEOUT_SECS, secs).apply();
        }
    }

    /**
     * The timeout set last, from memory or else from the preferences; the default when none was
     * ever set.
     */
    public static int getRequestTimeoutSecs() {
        int secs = requestTimeoutSecs;
        if (secs > 0) {
            return secs;
        }
        Context ctx = TbApplication.getInstance();
        secs = ctx == null ? DEFAULT_REQUEST_TIMEOUT_SECS
                : getPrefs(ctx).getInt(KEY_REQUEST_TIMEOUT_SECS, DEFAULT_REQUEST_TIMEOUT_SECS);
        requestTimeoutSecs = secs;
        return secs;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
