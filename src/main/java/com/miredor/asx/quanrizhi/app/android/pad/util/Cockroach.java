package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the app alive after an uncaught exception. install hands every uncaught exception to the
 * ExceptionHandler instead of the system's crash handling:
 * <ul>
 * <li>on the main thread the message loop is run inside a try/catch and restarted after each
 * exception, so the UI keeps running;</li>
 * <li>on any other thread the thread ends, and the exception goes to the handler through the
 * default uncaught exception handler.</li>
 * </ul>
 */
public final class Cockroach {

    public interface ExceptionHandler {
        /**
         * Called on the thread that failed.
         */
        void handlerException(Thread thread, Throwable throwable);
    }

    private static volatile ExceptionHandler sExceptionHandler;
    private static boolean sInstalled;

    private Cockroach() {
    }

    /**
     * Installs once; a later call only replaces the handler.
     */
    public static synchronized void install(ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        if (sInstalled) {
            return;
        }
        sInstalled = true;

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                dispatch(t, e);
            }
        });

        // A host without a real main message loop (Robolectric's, where the test thread is the
        // main thread) cannot run a nested loop: there only the default handler is installed.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                        // loop() returns only when the looper has quit.
                        return;
                    } catch (Throwable e) {
                        dispatch(Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        });
    }

    private static void dispatch(Thread thread, Throwable e) {
        ExceptionHandler handler = sExceptionHandler;
        if (handler != null) {
            try {
                handler.handlerException(thread, e);
            } catch (Throwable ignored) {
                // A failing handler must not end the loop.
            }
        }
    }
}
