// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.danmaku.model;

/** One item: its text and look, its type (how it moves) and its time on the time line. */
public class BaseDanmaku {

    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stands still, centred at the top. */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    /** Space around the text, in pixels. */
    public int padding;
    /** Above 0: shown even where it would overlap. */
    public byte priority;
    public boolean isLive;
    /** In pixels. */
    public float textSize;
    public int textColor;
    /** Colour of the outline drawn round the text, 0 for none. */
    public int textShadowColor;
    /** Colour of a frame round the item, 0 for none. */
    public int borderColor;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** When, on the time line in milliseconds, the item appears. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
