// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.danmaku.parser;

/** The raw data that an ILoader loaded, for a parser to read. */
public interface IDataSource<T> {

    T data();
}
