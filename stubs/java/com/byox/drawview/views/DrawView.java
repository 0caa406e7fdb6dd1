// Replacement of the unserved com.byox.drawview library: own small code written from the app's calls
// (module/palette/view/PaletteFragment, PaletteActivity, PPTFragment call a changed copy of it).
package com.byox.drawview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.byox.drawview.dictionaries.Constants;
import com.byox.drawview.dictionaries.DrawMove;
import com.byox.drawview.dictionaries.Palette;
import com.byox.drawview.enums.DrawingCapture;
import com.byox.drawview.enums.DrawingMode;
import com.byox.drawview.enums.DrawingTool;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing board over up to four background layers: the ImageView's own image (what an image
 * loader puts in it), then the setImagBg, setImagTextBg and setImagTmBg bitmaps, each stretched
 * over the view. Strokes are drawn on a layer of their own above them, so the eraser removes
 * strokes and leaves the backgrounds.
 *
 * <p>Moves come two ways. A remote move is fed segment by segment through
 * {@link #setData(float, float, float, float, int)} and uses the draw settings (setDrawingMode,
 * setDrawingTool, setDrawColor, setPaintStyle, ...). A touch move, taken once
 * {@link #openTouchListener()} has run and while both {@link #setIsDraw(boolean)} and
 * {@link Constants#ISDRAW} are true, uses the touch mode, tool, colour and style with the other draw
 * settings, and is reported through {@link onDrawTouch#sendAction}. Status codes: 0 down, 1 move,
 * 2 up. Every move can be undone and redone; restartDrawing drops them all.
 */
public class DrawView extends ImageView {

    private static final int STATUS_DOWN = 0;
    private static final int STATUS_MOVE = 1;
    private static final int STATUS_UP = 2;

    /** Called on the main thread around touch moves and when the board is restarted. */
    public interface OnDrawViewListener {
        void onStartDrawing();

        void onEndDrawing();

        void onClearDrawing();

        /** A TEXT touch move ended: answer with refreshLastText(text) or cancelTextRequest(). */
        void onRequestText();
    }

    /** Reports each touch event of a move. */
    public interface onDrawTouch {
        /**
         * @param status    0 down, 1 move, 2 up
         * @param drawMove  the move so far, in view pixels
         * @param pBeanList for PEN and ERASER moves the points added by this event (from the last
         *                  point before it), divided by the ratio; empty for other moves and on down
         */
        void sendAction(int status, DrawMove drawMove, List<Palette.DataBean.PBean> pBeanList);
    }

    /** One move on the board. */
    private static final class Stroke {
        final DrawingMode mode;
        final DrawingTool tool;
        final Paint paint;
        final float startX;
        final float startY;
        float endX;
        float endY;
        final Path path = new Path();
        String text;
        Bitmap bitmap;
        int bitmapWidth = -1;
        int bitmapHeight = -1;
        boolean finished;

        Stroke(DrawingMode mode, DrawingTool tool, Paint paint, float x, float y) {
            this.mode = mode;
            this.tool = tool;
            this.paint = paint;
            this.startX = x;
            this.startY = y;
            this.endX = x;
            this.endY = y;
            path.moveTo(x, y);
        }

        boolean isFreeHand() {
            return mode == DrawingMode.ERASER || (mode == DrawingMode.DRAW && tool == DrawingTool.PEN);
        }

        void extendTo(float x, float y) {
            if (isFreeHand()) {
                path.lineTo(x, y);
            }
            endX = x;
            endY = y;
        }
    }

    // settings of remote moves
    private DrawingMode drawingMode = DrawingMode.DRAW;
    private DrawingTool drawingTool = DrawingTool.PEN;
    private int drawColor = Color.BLACK;
    private int drawAlpha = 255;
    private final Paint drawPaint = new Paint();
    // settings of touch moves
    private DrawingMode touchDrawingMode = DrawingMode.DRAW;
    private DrawingTool touchDrawingTool = DrawingTool.PEN;
    private int touchDrawColor = Color.BLACK;
    private Paint.Style paintTouchStyle = Paint.Style.STROKE;

    private final List<Stroke> strokes = new ArrayList<>();
    /** strokes[0, applied) are on the board; the rest can be redone. */
    private int applied;
    private Stroke remoteStroke;
    private Stroke touchStroke;
    private Stroke pendingText;
    private float lastTouchX;
    private float lastTouchY;

    private boolean isDraw;
    private boolean zoomable;
    private float ratio = 1f;
    private Bitmap imagBg;
    private Bitmap imagTextBg;
    private Bitmap imagTmBg;
    private Bitmap layer;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    private OnDrawViewListener onDrawViewListener;
    private onDrawTouch onDrawTouch;

    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return handleTouch(event);
        }
    };

    public DrawView(Context context) {
        super(context);
        init();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(3);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        applyColor();
    }

    private void applyColor() {
        drawPaint.setColor((drawColor & 0x00FFFFFF) | (drawAlpha << 24));
    }

    // ----- remote settings -----

    public DrawView setDrawingMode(DrawingMode mode) {
        this.drawingMode = mode;
        return this;
    }

    public DrawingMode getDrawingMode() {
        return drawingMode;
    }

    public DrawView setDrawingTool(DrawingTool tool) {
        this.drawingTool = tool;
        return this;
    }

    public DrawingTool getDrawingTool() {
        return drawingTool;
    }

    /** The colour's alpha is ignored: setDrawAlpha sets it. */
    public DrawView setDrawColor(int color) {
        this.drawColor = color;
        applyColor();
        return this;
    }

    public int getDrawColor() {
        return drawColor;
    }

    /** 0 (clear) to 255 (opaque). */
    public DrawView setDrawAlpha(int alpha) {
        this.drawAlpha = Math.max(0, Math.min(255, alpha));
        applyColor();
        return this;
    }

    /** Stroke width in pixels. */
    public DrawView setDrawWidth(int width) {
        drawPaint.setStrokeWidth(width);
        return this;
    }

    public DrawView setPaintStyle(Paint.Style style) {
        drawPaint.setStyle(style);
        return this;
    }

    public DrawView setLineCap(Paint.Cap cap) {
        drawPaint.setStrokeCap(cap);
        return this;
    }

    /** Text size in pixels. */
    public DrawView setFontSize(float size) {
        drawPaint.setTextSize(size);
        return this;
    }

    public DrawView setFontFamily(Typeface typeface) {
        drawPaint.setTypeface(typeface);
        return this;
    }

    public DrawView setDither(boolean dither) {
        drawPaint.setDither(dither);
        return this;
    }

    public DrawView setAntiAlias(boolean antiAlias) {
        drawPaint.setAntiAlias(antiAlias);
        return this;
    }

    /** A copy of the draw settings (colour with alpha, style, width, cap, text size, typeface). */
    public Paint getCurrentPaintParams() {
        return new Paint(drawPaint);
    }

    // ----- touch settings -----

    public void setTouchDrawingMode(DrawingMode mode) {
        this.touchDrawingMode = mode;
    }

    public DrawingMode getTouchDrawingMode() {
        return touchDrawingMode;
    }

    public void setTouchDrawingTool(DrawingTool tool) {
        this.touchDrawingTool = tool;
    }

    public DrawingTool getTouchDrawingTool() {
        return touchDrawingTool;
    }

    public void setTouchDrawColor(int color) {
        this.touchDrawColor = color;
    }

    public void setPaintTouchStyle(Paint.Style style) {
        this.paintTouchStyle = style;
    }

    /** Whether touches draw on this board (see also Constants.ISDRAW). */
    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }

    public boolean isDraw() {
        return isDraw;
    }

    /** Starts taking touches as moves. */
    public void openTouchListener() {
        setOnTouchListener(touchListener);
    }

    /** Stored only: the board does not zoom. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    /** View pixels per board unit: touch points are divided by it in sendAction's point list. */
    public void setRatio(float ratio) {
        this.ratio = ratio > 0 ? ratio : 1f;
    }

    public void setOnDrawViewListener(OnDrawViewListener listener) {
        this.onDrawViewListener = listener;
    }

    public void setOnDrawTouch(onDrawTouch listener) {
        this.onDrawTouch = listener;
    }

    // ----- backgrounds -----

    public void setImagBg(Bitmap bitmap) {
        this.imagBg = bitmap;
        invalidate();
    }

    public Bitmap getImagBg() {
        return imagBg;
    }

    /** The lesson plan image. */
    public void setImagTextBg(Bitmap bitmap) {
        this.imagTextBg = bitmap;
        invalidate();
    }

    public Bitmap getImagTextBg() {
        return imagTextBg;
    }

    /** The problem image. */
    public void setImagTmBg(Bitmap bitmap) {
        this.imagTmBg = bitmap;
        invalidate();
    }

    // ----- remote moves -----

    /**
     * One segment of a remote move, in view pixels, drawn with the draw settings. Status 0 starts a
     * move (or goes on with the open one when the segment starts where it ended), 1 extends it, 2
     * ends it; a segment with no open move starts one. In CLEAR mode it wipes the strokes.
     */
    public void setData(float startX, float startY, float endX, float endY, int status) {
        if (drawingMode == DrawingMode.CLEAR) {
            remoteStroke = null;
            Stroke last = applied > 0 ? strokes.get(applied - 1) : null;
            if (last == null || last.mode != DrawingMode.CLEAR) {
                Stroke clear = new Stroke(DrawingMode.CLEAR, drawingTool, new Paint(), startX, startY);
                clear.finished = true;
                push(clear);
            }
            invalidate();
            return;
        }
        Stroke s = remoteStroke;
        boolean goesOn = s != null && !s.finished && s.mode == drawingMode && s.tool == drawingTool
                && (status != STATUS_DOWN || (s.endX == startX && s.endY == startY));
        if (goesOn) {
            s.extendTo(endX, endY);
        } else if (drawingMode == DrawingMode.TEXT && lastText(startX, startY) != null) {
            // the same text sent again (the sender repeats it with another status)
            s = lastText(startX, startY);
        } else {
            s = new Stroke(drawingMode, drawingTool, strokePaint(drawingMode, drawPaint), startX, startY);
            s.extendTo(endX, endY);
            push(s);
        }
        remoteStroke = s;
        if (status == STATUS_UP) {
            s.finished = true;
            remoteStroke = null;
        }
        invalidate();
    }

    /** The newest TEXT move on the board if it starts at (x, y). */
    private Stroke lastText(float x, float y) {
        Stroke last = applied > 0 ? strokes.get(applied - 1) : null;
        return last != null && last.mode == DrawingMode.TEXT && last.startX == x && last.startY == y ? last : null;
    }

    /** Sets the text of the newest TEXT move. */
    public void refreshLastText(String text) {
        for (int i = applied - 1; i >= 0; i--) {
            Stroke s = strokes.get(i);
            if (s.mode == DrawingMode.TEXT) {
                s.text = text;
                if (s == pendingText) {
                    pendingText = null;
                }
                invalidate();
                return;
            }
        }
    }

    /** Drops the TEXT touch move that onRequestText asked a text for. */
    public void cancelTextRequest() {
        Stroke s = pendingText;
        pendingText = null;
        if (s == null) {
            return;
        }
        int index = strokes.indexOf(s);
        if (index >= 0) {
            strokes.remove(index);
            if (index < applied) {
                applied--;
            }
        }
        invalidate();
    }

    /** Puts the bitmap, at its own size, on the newest BITMAP move. */
    public void refreshLastBitmap(Bitmap bitmap) {
        refreshLastBitmap(bitmap, -1, -1);
    }

    /** Puts the bitmap, drawn width x height pixels, on the newest BITMAP move. */
    public void refreshLastBitmap(Bitmap bitmap, int width, int height) {
        for (int i = applied - 1; i >= 0; i--) {
            Stroke s = strokes.get(i);
            if (s.mode == DrawingMode.BITMAP) {
                s.bitmap = bitmap;
                s.bitmapWidth = width;
                s.bitmapHeight = height;
                invalidate();
                return;
            }
        }
    }

    // ----- history -----

    private void push(Stroke s) {
        while (strokes.size() > applied) {
            strokes.remove(strokes.size() - 1);
        }
        strokes.add(s);
        applied++;
    }

    public boolean canUndo() {
        return applied > 0;
    }

    public boolean canRedo() {
        return applied < strokes.size();
    }

    /** Takes the newest move off the board. */
    public boolean undo() {
        if (!canUndo()) {
            return false;
        }
        applied--;
        Stroke undone = strokes.get(applied);
        if (undone == remoteStroke) {
            remoteStroke = null;
        }
        if (undone == touchStroke) {
            touchStroke = null;
        }
        invalidate();
        return true;
    }

    /** Puts the newest undone move back. */
    public boolean redo() {
        if (!canRedo()) {
            return false;
        }
        applied++;
        invalidate();
        return true;
    }

    /** Drops every move (history included) and calls onClearDrawing. */
    public void restartDrawing() {
        strokes.clear();
        applied = 0;
        remoteStroke = null;
        touchStroke = null;
        pendingText = null;
        invalidate();
        if (onDrawViewListener != null) {
            onDrawViewListener.onClearDrawing();
        }
    }

    /** Lets go of the stroke layer (drawn again from the moves when needed); moves and backgrounds stay. */
    public void deinit() {
        if (layer != null) {
            layer.recycle();
            layer = null;
        }
    }

    /** A picture of the whole view (backgrounds and moves), or null before it has a size. */
    public Object createCapture(DrawingCapture capture) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    // ----- touch -----

    private boolean handleTouch(MotionEvent event) {
        if (!isDraw || !Constants.ISDRAW) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (touchDrawingMode == DrawingMode.BITMAP) {
                    return false;
                }
                if (onDrawViewListener != null) {
                    onDrawViewListener.onStartDrawing();
                }
                if (touchDrawingMode == DrawingMode.CLEAR) {
                    Stroke clear = new Stroke(DrawingMode.CLEAR, touchDrawingTool, new Paint(), x, y);
                    clear.finished = true;
                    push(clear);
                    touchStroke = clear;
                } else {
                    Paint paint = new Paint(drawPaint);
                    paint.setColor((touchDrawColor & 0x00FFFFFF) | (drawAlpha << 24));
                    paint.setStyle(paintTouchStyle);
                    touchStroke = new Stroke(touchDrawingMode, touchDrawingTool, strokePaint(touchDrawingMode, paint), x, y);
                    push(touchStroke);
                }
                lastTouchX = x;
                lastTouchY = y;
                report(STATUS_DOWN, touchStroke, new ArrayList<Palette.DataBean.PBean>());
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                Stroke s = touchStroke;
                if (s == null) {
                    return false;
                }
                boolean up = event.getActionMasked() != MotionEvent.ACTION_MOVE;
                List<Palette.DataBean.PBean> points = new ArrayList<>();
                if (s.mode != DrawingMode.CLEAR) {
                    if (s.isFreeHand()) {
                        points.add(point(lastTouchX, lastTouchY));
                        for (int i = 0; i < event.getHistorySize(); i++) {
                            float hx = event.getHistoricalX(i);
                            float hy = event.getHistoricalY(i);
                            s.extendTo(hx, hy);
                            points.add(point(hx, hy));
                        }
                        points.add(point(x, y));
                    }
                    s.extendTo(x, y);
                }
                lastTouchX = x;
                lastTouchY = y;
                if (!up) {
                    report(STATUS_MOVE, s, points);
                    invalidate();
                    return true;
                }
                s.finished = true;
                touchStroke = null;
                report(STATUS_UP, s, points);
                invalidate();
                if (onDrawViewListener != null) {
                    onDrawViewListener.onEndDrawing();
                }
                if (s.mode == DrawingMode.TEXT && applied > 0 && strokes.get(applied - 1) == s) {
                    pendingText = s;
                    if (onDrawViewListener != null) {
                        onDrawViewListener.onRequestText();
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    private Palette.DataBean.PBean point(float x, float y) {
        Palette.DataBean.PBean p = new Palette.DataBean.PBean();
        p.setX(x / ratio);
        p.setY(y / ratio);
        return p;
    }

    private void report(int status, Stroke s, List<Palette.DataBean.PBean> points) {
        if (onDrawTouch != null && s != null) {
            DrawMove move = new DrawMove(s.mode, s.tool, new Paint(s.paint), s.startX, s.startY, s.endX, s.endY, s.text);
            onDrawTouch.sendAction(status, move, points);
        }
    }

    /** The paint a move keeps: a copy of base, clearing pixels for the eraser. */
    private static Paint strokePaint(DrawingMode mode, Paint base) {
        Paint paint = new Paint(base);
        if (mode == DrawingMode.ERASER) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    // ----- drawing -----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        deinit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        drawStretched(canvas, imagBg, w, h);
        drawStretched(canvas, imagTextBg, w, h);
        drawStretched(canvas, imagTmBg, w, h);
        if (layer == null || layer.isRecycled() || layer.getWidth() != w || layer.getHeight() != h) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        layer.eraseColor(Color.TRANSPARENT);
        Canvas layerCanvas = new Canvas(layer);
        for (int i = 0; i < applied; i++) {
            drawStroke(layerCanvas, strokes.get(i));
        }
        canvas.drawBitmap(layer, 0, 0, null);
    }

    private void drawStretched(Canvas canvas, Bitmap bitmap, int w, int h) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(0, 0, w, h);
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }

    private void drawStroke(Canvas canvas, Stroke s) {
        switch (s.mode) {
            case CLEAR:
                layer.eraseColor(Color.TRANSPARENT);
                return;
            case ERASER:
                canvas.drawPath(s.path, s.paint);
                return;
            case TEXT:
                drawText(canvas, s);
                return;
            case BITMAP:
                drawBitmap(canvas, s);
                return;
            default:
                break;
        }
        RectF box = new RectF(Math.min(s.startX, s.endX), Math.min(s.startY, s.endY),
                Math.max(s.startX, s.endX), Math.max(s.startY, s.endY));
        switch (s.tool) {
            case PEN:
                s.path.computeBounds(box, true);
                if (box.width() == 0 && box.height() == 0) {
                    // a tap: a path of no length draws nothing
                    canvas.drawPoint(s.endX, s.endY, s.paint);
                } else {
                    canvas.drawPath(s.path, s.paint);
                }
                break;
            case LINE:
                canvas.drawLine(s.startX, s.startY, s.endX, s.endY, s.paint);
                break;
            case RECTANGLE:
            case RECTANGLEWHITE:
                canvas.drawRect(box, s.paint);
                break;
            case CIRCLE:
                canvas.drawOval(box, s.paint);
                break;
            case ARROW:
                drawArrow(canvas, s);
                break;
            default:
                break;
        }
    }

    private void drawArrow(Canvas canvas, Stroke s) {
        float dx = s.endX - s.startX;
        float dy = s.endY - s.startY;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0) {
            return;
        }
        Paint line = new Paint(s.paint);
        line.setStyle(Paint.Style.STROKE);
        float head = Math.min(length, Math.max(12f, line.getStrokeWidth() * 4));
        float ux = dx / length;
        float uy = dy / length;
        float baseX = s.endX - ux * head;
        float baseY = s.endY - uy * head;
        canvas.drawLine(s.startX, s.startY, baseX, baseY, line);
        Path tip = new Path();
        tip.moveTo(s.endX, s.endY);
        tip.lineTo(baseX - uy * head / 2, baseY + ux * head / 2);
        tip.lineTo(baseX + uy * head / 2, baseY - ux * head / 2);
        tip.close();
        Paint fill = new Paint(s.paint);
        fill.setStyle(Paint.Style.FILL);
        canvas.drawPath(tip, fill);
    }

    private void drawText(Canvas canvas, Stroke s) {
        if (s.text == null || s.text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(s.paint);
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
            paint.setStyle(Paint.Style.FILL);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = s.startY - fm.ascent;
        for (String line : s.text.split("\n")) {
            canvas.drawText(line, s.startX, y, paint);
            y += fm.descent - fm.ascent;
        }
    }

    private void drawBitmap(Canvas canvas, Stroke s) {
        if (s.bitmap == null || s.bitmap.isRecycled()) {
            return;
        }
        int w = s.bitmapWidth > 0 ? s.bitmapWidth : s.bitmap.getWidth();
        int h = s.bitmapHeight > 0 ? s.bitmapHeight : s.bitmap.getHeight();
        srcRect.set(0, 0, s.bitmap.getWidth(), s.bitmap.getHeight());
        dstRect.set((int) s.startX, (int) s.startY, (int) s.startX + w, (int) s.startY + h);
        canvas.drawBitmap(s.bitmap, srcRect, dstRect, null);
    }
}
