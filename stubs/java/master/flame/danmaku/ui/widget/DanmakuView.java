// Plain stand-in of the DanmakuFlameMaster renderer (master.flame.danmaku): not rebuilt, lets the app's
// code run (module/palette/view/PaletteActivity, widget/BiliDanmukuParser).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * A transparent overlay that draws the items on a time line: TYPE_SCROLL_RL items cross from the
 * right edge to the left, TYPE_FIX_TOP items stand centred at the top, each on the first free line.
 * Touches pass through unless they land on an item while a click listener is set.
 */
public class DanmakuView extends View implements IDanmakuView {

    /** Time a scrolling item takes to cross the view at speed factor 1. */
    private static final long SCROLL_DURATION_MS = 3800;
    private static final long FIX_DURATION_MS = 3800;
    private static final long FRAME_MS = 16;
    private static final int STYLE_STROKE = 2;

    /** An item with its place on screen. */
    private static final class Item {
        final BaseDanmaku danmaku;
        int line = -1;
        boolean shown;
        float width;
        float height;
        final RectF bounds = new RectF();

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<Item> items = new ArrayList<>(); // guarded by this
    private DanmakuContext config = DanmakuContext.create();
    private volatile DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long baseTime;
    private long resumedAt;
    private boolean showFps;
    private long lastFrameAt;
    private boolean hadItems;
    private Danmakus touched;
    private long touchDownAt;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context != null ? context : DanmakuContext.create();
        synchronized (this) {
            items.clear();
            if (parser != null) {
                parser.setConfig(config);
                for (BaseDanmaku d : parser.getDanmakus()) {
                    items.add(new Item(d));
                }
            }
        }
        prepared = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DrawHandler.Callback cb = callback;
                if (prepared && cb != null) {
                    cb.prepared();
                }
            }
        });
    }

    @Override
    public void showFPS(boolean show) {
        showFps = show;
        postInvalidate();
    }

    /** true draws through an off-screen layer. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            items.add(new Item(item));
        }
        postInvalidate();
    }

    @Override
    public synchronized long getCurrentTime() {
        if (!started || paused) {
            return baseTime;
        }
        return baseTime + (SystemClock.uptimeMillis() - resumedAt);
    }

    @Override
    public synchronized void start() {
        started = true;
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        postInvalidate();
    }

    @Override
    public synchronized void pause() {
        if (started && !paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public synchronized void resume() {
        if (started && paused) {
            paused = false;
            resumedAt = SystemClock.uptimeMillis();
            postInvalidate();
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            started = false;
            paused = false;
            prepared = false;
            baseTime = 0;
            items.clear();
        }
        mainHandler.removeCallbacks(nextFrame);
        postInvalidate();
    }

    @Override
    public synchronized boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        boolean running;
        synchronized (this) {
            running = started && !paused;
        }
        DrawHandler.Callback cb = callback;
        if (running && cb != null) {
            timer.currMillisecond = now;
            cb.updateTimer(timer);
        }
        List<BaseDanmaku> newlyShown = new ArrayList<>();
        boolean more;
        synchronized (this) {
            layoutAndDraw(canvas, now, newlyShown);
            more = !items.isEmpty();
        }
        if (cb != null) {
            for (BaseDanmaku d : newlyShown) {
                cb.danmakuShown(d);
            }
        }
        if (more) {
            hadItems = true;
        } else if (hadItems) {
            hadItems = false;
            if (cb != null) {
                cb.drawingFinished();
            }
        }
        if (showFps) {
            long t = SystemClock.uptimeMillis();
            long dt = t - lastFrameAt;
            lastFrameAt = t;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            paint.setTextSize(12 * getResources().getDisplayMetrics().density);
            canvas.drawText("fps " + (dt > 0 ? 1000 / dt : 0), 4, getHeight() - 4, paint);
        }
        if (running && more) {
            mainHandler.removeCallbacks(nextFrame);
            mainHandler.postDelayed(nextFrame, FRAME_MS);
        }
    }

    /** Places, draws and drops items for time now; the caller holds the lock. */
    private void layoutAndDraw(Canvas canvas, long now, List<BaseDanmaku> newlyShown) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            BaseDanmaku d = item.danmaku;
            long elapsed = now - d.getTime();
            if (elapsed < 0) {
                continue;
            }
            long duration = duration(d);
            if (elapsed > duration) {
                it.remove();
                continue;
            }
            if (!item.shown) {
                if (config.isDuplicateMergingEnabled() && isTextOnScreen(d.text)) {
                    it.remove();
                    continue;
                }
                measure(item);
                item.line = findLine(item, now, w, h);
                if (item.line < 0) {
                    if (elapsed > duration / 2) {
                        it.remove();
                    }
                    continue;
                }
                item.shown = true;
                newlyShown.add(d);
            }
            float lineHeight = item.height + config.getDanmakuMargin();
            float top = config.getDanmakuMargin() + item.line * lineHeight;
            float left;
            if (d.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                left = (w - item.width) / 2f;
            } else {
                left = w - (w + item.width) * elapsed / (float) duration;
            }
            item.bounds.set(left, top, left + item.width, top + item.height);
            drawItem(canvas, item);
        }
    }

    private long duration(BaseDanmaku d) {
        if (d.getType() == BaseDanmaku.TYPE_FIX_TOP) {
            return FIX_DURATION_MS;
        }
        return (long) (SCROLL_DURATION_MS / config.getScrollSpeedFactor());
    }

    private float textSize(BaseDanmaku d) {
        float size = d.textSize > 0 ? d.textSize : 25 * getResources().getDisplayMetrics().density;
        return size * config.getScaleTextSize();
    }

    private void measure(Item item) {
        BaseDanmaku d = item.danmaku;
        paint.setTextSize(textSize(d));
        String text = d.text == null ? "" : d.text.toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        item.width = paint.measureText(text) + 2 * d.padding;
        item.height = (fm.descent - fm.ascent) + 2 * d.padding;
    }

    private boolean isTextOnScreen(CharSequence text) {
        for (Item other : items) {
            if (other.shown && text != null && other.danmaku.text != null
                    && text.toString().equals(other.danmaku.text.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first line of the item's type that has room for it now, or -1. A scrolling line has
     * room once its last item is fully in view and can't be caught up with before it leaves.
     * Without room an item waits when overlapping is prevented for its type and its priority is
     * 0; otherwise it takes the line whose last item is furthest left.
     */
    private int findLine(Item item, long now, int w, int h) {
        int type = item.danmaku.getType();
        float lineHeight = item.height + config.getDanmakuMargin();
        int fit = Math.max(1, (int) ((h - config.getDanmakuMargin()) / Math.max(1f, lineHeight)));
        int max = config.getMaximumLines(type);
        int lines = max > 0 ? Math.min(max, fit) : fit;
        long duration = duration(item.danmaku);
        float[] lastRight = new float[lines];
        long[] lastLeaves = new long[lines];
        for (Item other : items) {
            if (!other.shown || other.danmaku.getType() != type || other.line < 0 || other.line >= lines) {
                continue;
            }
            long leaves = other.danmaku.getTime() + duration(other.danmaku);
            if (leaves > lastLeaves[other.line]) {
                lastLeaves[other.line] = leaves;
                lastRight[other.line] = other.bounds.right;
            }
        }
        for (int line = 0; line < lines; line++) {
            if (lastLeaves[line] == 0) {
                return line;
            }
            if (type == BaseDanmaku.TYPE_FIX_TOP) {
                continue;
            }
            long reachesLeft = now + (long) (duration * w / (w + item.width));
            if (lastRight[line] < w && lastLeaves[line] <= reachesLeft) {
                return line;
            }
        }
        if (config.isPreventOverlapping(type) && item.danmaku.priority <= 0) {
            return -1;
        }
        int best = 0;
        for (int line = 1; line < lines; line++) {
            if (lastRight[line] < lastRight[best]) {
                best = line;
            }
        }
        return best;
    }

    private void drawItem(Canvas canvas, Item item) {
        BaseDanmaku d = item.danmaku;
        String text = d.text == null ? "" : d.text.toString();
        paint.setTextSize(textSize(d));
        float x = item.bounds.left + d.padding;
        float y = item.bounds.top + d.padding - paint.getFontMetrics().ascent;
        if (config.getDanmakuStyle() == STYLE_STROKE && config.getDanmakuStyleValue() > 0 && d.textShadowColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.getDanmakuStyleValue());
            paint.setColor(d.textShadowColor);
            canvas.drawText(text, x, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(d.textColor);
        canvas.drawText(text, x, y, paint);
        if (d.borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(d.borderColor);
            canvas.drawRect(item.bounds, paint);
        }
    }

    /** The items on screen under (x, y). */
    private synchronized Danmakus itemsAt(float x, float y) {
        Danmakus hits = new Danmakus();
        for (Item item : items) {
            if (item.shown && item.bounds.contains(x, y)) {
                hits.addItem(item.danmaku);
            }
        }
        return hits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        OnDanmakuClickListener listener = clickListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener == null) {
                    return false;
                }
                touched = itemsAt(event.getX(), event.getY());
                touchDownAt = event.getEventTime();
                // an empty spot lets the touch through to the views below
                return touched.size() > 0;
            case MotionEvent.ACTION_UP:
                if (listener != null && touched != null) {
                    Danmakus hits = touched;
                    touched = null;
                    boolean longPress = event.getEventTime() - touchDownAt >= ViewConfiguration.getLongPressTimeout();
                    boolean consumed = longPress ? listener.onDanmakuLongClick(hits) : listener.onDanmakuClick(hits);
                    if (!consumed && !longPress) {
                        listener.onViewClick(this);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                return false;
            default:
                return touched != null;
        }
    }
}
