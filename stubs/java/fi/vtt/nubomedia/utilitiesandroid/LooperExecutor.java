// Plain stand-in of the fi.vtt.nubomedia (Kurento room client) SDK: not rebuilt, lets the app's code
// run. Once started, runs tasks one after another on its own Looper thread; before that or after a stop,
// drops them.
package fi.vtt.nubomedia.utilitiesandroid;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class LooperExecutor implements Executor {

    private Handler handler;

    public synchronized void requestStart() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("LooperExecutor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /** Ends the thread once the tasks already queued have run. */
    public synchronized void requestStop() {
        if (handler != null) {
            handler.getLooper().quitSafely();
            handler = null;
        }
    }

    @Override
    public synchronized void execute(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }
}
