// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** A view that shows danmaku items on a time line (see ui.widget.DanmakuView). */
public interface IDanmakuView {

    /** Takes the parser's items and the settings; then calls DrawHandler.Callback.prepared(). */
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    /** Shows the item when the time line reaches its time. */
    void addDanmaku(BaseDanmaku item);

    /** The time line's time in milliseconds; it runs only between start()/resume() and pause(). */
    long getCurrentTime();

    void start();

    void pause();

    void resume();

    /** Stops and drops every item. */
    void release();

    boolean isPaused();

    boolean isPrepared();

    boolean isShown();

    void setVisibility(int visibility);

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    interface OnDanmakuClickListener {
        /** Items under a tap; true consumes the tap. */
        boolean onDanmakuClick(IDanmakus danmakus);

        /** Items under a long press; true consumes it. */
        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap on items that onDanmakuClick did not consume. */
        boolean onViewClick(IDanmakuView view);
    }
}
