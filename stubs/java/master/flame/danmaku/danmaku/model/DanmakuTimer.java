// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.danmaku.model;

/** The time line's clock as handed to DrawHandler.Callback.updateTimer. */
public class DanmakuTimer {

    /** Current time on the time line, in milliseconds. */
    public long currMillisecond;
}
