/*
 * Application subclass that sets up process-wide services and exposes itself as a static
 * singleton. onCreate records the instance first. Outside the LeakCanary analysis process it then
 * installs LeakCanary, KLog, Bugly and a Cockroach exception handler, and logs the heap limit.
 * getInstance serves code such as BaseWsCallback that needs a Context without an activity.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miredor.asx.quanrizhi.app.android.pad.util.Cockroach;
import com.socks.library.KLog;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

public class TbApplication extends Application {
    private static boolean DEVELOPER_MODE = true;

    public static final String TAG = "TbApplication";
    public static final String ERROR_FILENAME = "tb_error.log";
    private RefWatcher refWatcher;

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static TbApplication instance;

    public static TbApplication getInstance() {
        return TbApplication.instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the LeakCanary check, so the instance exists even in the analysis
        // process, where refWatcher stays null.
        instance=this;
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        refWatcher = LeakCanary.install(this);
        KLog.init(false);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // catch the crash
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // Handling is posted to the main thread whichever thread threw.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            KLog.e(TAG, "--->CockroachException:" + thread + "<---", throwable);
                            int N = throwable.getStackTrace().length;
                            // Every throwable is logged above. UnsatisfiedLinkError stops there,
                            // and OutOfMemoryError is also reported to Bugly as a caught
                            // exception.
                            if (throwable instanceof UnsatisfiedLinkError) {
                                return;
                            }
                            if (throwable instanceof OutOfMemoryError) {
                                CrashReport.postCatchedException(throwable);
                            }
                        } catch (Throwable e) {
                            KLog.e(TAG, e.getMessage());
                        }
                    }
                });
            }
        });
        ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes.
        int heapSize = am.getMemoryClass();
        KLog.e("heapSize内存大小",heapSize);
    }


    public static RefWatcher getRefWatcher(Context context) {
        // Any Context works here, because its application context is cast to TbApplication.
        TbApplication application = (TbApplication) context.getApplicationContext();
        return application.refWatcher;
    }
}
