// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Reads danmaku data for a parser. */
public interface ILoader {

    void load(InputStream in) throws IllegalDataException;

    /** What the last load read, or null before one. */
    IDataSource<?> getDataSource();
}
