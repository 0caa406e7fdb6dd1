/*
 * Replacement of the unserved com.badoo.mobile (WeakHandler) library: only the members this app
 * calls. Own code, written from the app's callers; it wraps android.os.Handler.
 */
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Handler wrapper that does not let its message queue keep the posted Runnables (and the
 * activities or fragments they capture) alive: the queue holds only a weak link to each Runnable,
 * while this object holds it strongly. So a Runnable lives as long as the WeakHandler's owner
 * does, and a pending one simply does not run once the owner has been collected.
 */
public class WeakHandler {

    private final Handler mHandler;
    /** Strong references of the pending runnables; the queue only sees their weak wrappers. */
    private final List<Pending> mPending = new ArrayList<>();

    /** A handler on the current thread's looper (the main looper on a thread without one). */
    public WeakHandler() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        if (r == null) {
            return false;
        }
        Pending pending = new Pending(r, this);
        synchronized (mPending) {
            mPending.add(pending);
        }
        boolean posted = mHandler.postDelayed(pending.wrapper, delayMillis);
        if (!posted) {
            forget(pending);
        }
        return posted;
    }

    public final void removeCallbacks(Runnable r) {
        synchronized (mPending) {
            for (Iterator<Pending> it = mPending.iterator(); it.hasNext(); ) {
                Pending pending = it.next();
                if (pending.runnable == r) {
                    mHandler.removeCallbacks(pending.wrapper);
                    it.remove();
                }
            }
        }
    }

    /** Removes pending runnables and messages with the given token; null removes everything. */
    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
        if (token == null) {
            synchronized (mPending) {
                mPending.clear();
            }
        }
    }

    private void forget(Pending pending) {
        synchronized (mPending) {
            mPending.remove(pending);
        }
    }

    private static final class Pending {
        final Runnable runnable;
        final Runnable wrapper;

        Pending(Runnable runnable, WeakHandler owner) {
            this.runnable = runnable;
            this.wrapper = new WeakRunnable(this, owner);
        }
    }

    /** What the queue holds: weak links to the pending entry and to its WeakHandler. */
    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Pending> mPending;
        private final WeakReference<WeakHandler> mOwner;

        WeakRunnable(Pending pending, WeakHandler owner) {
            mPending = new WeakReference<>(pending);
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Pending pending = mPending.get();
            WeakHandler owner = mOwner.get();
            if (owner != null && pending != null) {
                owner.forget(pending);
            }
            if (pending != null) {
                pending.runnable.run();
            }
        }
    }
}
