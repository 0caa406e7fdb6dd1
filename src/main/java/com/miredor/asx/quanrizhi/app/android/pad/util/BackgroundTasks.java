package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide handler of the main thread, set up once by initInstance when the live video SDK
 * is initialised.
 */
public class BackgroundTasks {

    private static BackgroundTasks instance;

    private final Handler mainHandler;

    private BackgroundTasks() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the instance on the first call; later calls keep it.
     */
    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new BackgroundTasks();
        }
    }
}
