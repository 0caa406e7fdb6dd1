// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.danmaku.model;

/** The screen the items are drawn for. */
public interface IDisplayer {

    /** Display density (1.0 at 160 dpi). */
    float getDensity();
}
