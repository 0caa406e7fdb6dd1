// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.danmaku.loader;

/** The data given to an ILoader can't be read. */
public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
