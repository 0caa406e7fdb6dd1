/*
 * Keeps one process-wide stack of live activities behind a lazily built singleton, with the most
 * recently added activity on top and each instance stored at most once. Every read or change of
 * the stack locks on the stack itself. The finish methods take their targets out under the lock
 * and call finish only after releasing it, so they work from a private list that later removals
 * cannot alter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.app.Activity;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 应用中Activity的管理类：保存打开的Activity栈，用于结束指定界面或全部界面。
 * BaseActivity 在 onCreate 中加入，在 onDestroy 中移出，所以栈里只有未销毁的 BaseActivity。
 */
public class AppManager {

    /**
     * Static, so every caller shares one stack; it is also the lock object used by every method
     * below.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    /**
     * volatile lets the double-checked lock in getAppManager hand other threads a fully built
     * instance.
     */
    private static volatile AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到栈顶；同一个实例只保存一次
     */
    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            // Removing first moves an instance already present to the top instead of storing it
            // twice, e.g. stack [A, B] plus A gives [B, A].
            activityStack.remove(activity);
            activityStack.add(activity);
        }
    }

    /**
     * 从栈中移除Activity，但不结束它（Activity自己销毁时调用）
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
    }

    /**
     * 获取当前Activity（栈中最后一个压入的），栈为空时返回null
     */
    public Activity currentActivity() {
        synchronized (activityStack) {
            if (activityStack.isEmpty()) {
                return null;
            }
            return activityStack.lastElement();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
        // The entry is dropped even for an activity that is already finishing, and finish is not
        // called on it a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (activityStack) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // This is an exact class match, so subclasses of cls are kept; stack [A, B, A]
                // with cls A finishes both A instances and leaves [B].
                if (activity.getClass().equals(cls)) {
                    toFinish.add(activity);
                    iterator.remove();
                }
            }
        }
        for (Activity activity : toFinish) {
            KLog.d("finishActivity " + cls.getSimpleName());
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        List<Activity> toFinish;
        synchronized (activityStack) {
            // Copy and clear happen under one lock, so an activity added meanwhile is either
            // finished here or left in the emptied stack.
            toFinish = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (Activity activity : toFinish) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 指定类名的Activity是否在栈中（已打开且未销毁）
     */
    public boolean isActivityExist(Class<?> cls) {
        synchronized (activityStack) {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }
}
