// Plain stand-in of the fi.vtt.nubomedia (Kurento room client) SDK: not rebuilt, lets the app's code
// run. Runs tasks one after another on its own Looper thread.
package fi.vtt.nubomedia.utilitiesandroid;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class LooperExecutor implements Executor {

    private Handler handler;

    @Override
    public synchronized void execute(Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("LooperExecutor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(task);
    }
}
