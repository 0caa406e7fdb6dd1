/*
 * Relays the SDK's force-offline notice to every listener registered here, through one shared
 * instance. LoginHelper adds itself after a successful login, hands this object to the SDK as its
 * user status listener, and removes itself on logout or when its view is destroyed. When the SDK
 * calls onForceOffline, each listener in the list receives the same error code and message.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.model;

import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.Iterator;
import java.util.LinkedList;

public class StatusObservable implements ILiveLoginManager.TILVBStatusListener {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static StatusObservable instance;

    /**
     * Listeners in registration order; addListener keeps out duplicates, so each listener is
     * called at most once per event.
     */
    private LinkedList<ILiveLoginManager.TILVBStatusListener> listeners = new LinkedList<>();

    public static StatusObservable getInstance() {
        if (instance == null) {
            synchronized (StatusObservable.class) {
                if (instance == null) {
                    instance = new StatusObservable();
                }
            }
        }
        return instance;
    }

    public void addListener(ILiveLoginManager.TILVBStatusListener listener) {
        // Uses equals-based contains, so adding a listener that is already registered changes
        // nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ILiveLoginManager.TILVBStatusListener listener) {
        listeners.remove(listener);
    }

    public int getObserverCount() {
        return listeners.size();
    }

    @Override
    public void onForceOffline(int errorCode, String errorMessage) {
        // iterate over a copy so listeners may unregister themselves during the callback
        LinkedList<ILiveLoginManager.TILVBStatusListener> temp;
        temp = new LinkedList<>(listeners);
        for (Iterator<ILiveLoginManager.TILVBStatusListener> iterator = temp.iterator(); iterator.hasNext();) {
            ILiveLoginManager.TILVBStatusListener listener = iterator.next();
            listener.onForceOffline(errorCode, errorMessage);
        }
    }
}
