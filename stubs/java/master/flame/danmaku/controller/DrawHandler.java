// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holds the callback through which an IDanmakuView reports its progress. */
public final class DrawHandler {

    private DrawHandler() {
    }

    /** Called on the main thread. */
    public interface Callback {
        /** prepare() has finished; start() may be called. */
        void prepared();

        /** Once a frame, with the time line's current time. */
        void updateTimer(DanmakuTimer timer);

        /** An item appeared on screen for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last item on screen and waiting has gone. */
        void drawingFinished();
    }
}
