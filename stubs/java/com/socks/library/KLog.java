/*
 * Replacement of the unserved com.socks.library (KLog) library: only the members this app calls.
 * Own code, written from the app's log calls; it logs through android.util.Log.
 */
package com.socks.library;

import android.util.Log;

/**
 * Static logger. init(false) turns all output off. A single argument is logged under the tag
 * "KLog"; with more arguments the first is the tag and the rest are the message, joined by spaces.
 * A Throwable among the message parts is logged with its stack trace.
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static volatile boolean sShowLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    public static void v(Object msg) {
        print(Log.VERBOSE, DEFAULT_TAG, msg);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... objects) {
        print(Log.ERROR, tag, objects);
    }

    private static void print(int priority, String tag, Object... parts) {
        if (!sShowLog) {
            return;
        }
        if (tag == null || tag.isEmpty()) {
            tag = DEFAULT_TAG;
        }
        StringBuilder text = new StringBuilder();
        Throwable throwable = null;
        if (parts == null) {
            text.append("null");
        } else {
            for (Object part : parts) {
                if (part instanceof Throwable && throwable == null) {
                    throwable = (Throwable) part;
                }
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(String.valueOf(part));
            }
        }
        if (throwable != null) {
            text.append('\n').append(Log.getStackTraceString(throwable));
        }
        if (text.length() == 0) {
            text.append("(empty)");
        }
        Log.println(priority, tag, text.toString());
    }
}
