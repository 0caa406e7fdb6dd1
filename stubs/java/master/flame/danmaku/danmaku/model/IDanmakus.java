// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.danmaku.model;

/** A list of items, in the order they were added. */
public interface IDanmakus extends Iterable<BaseDanmaku> {

    /** The last item, or null when empty. */
    BaseDanmaku last();

    int size();
}
