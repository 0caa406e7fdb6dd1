// Replacement of the unserved com.byox.drawview library: own small code written from the app's calls
// (module/palette/view/PaletteFragment, PaletteActivity, PPTFragment call a changed copy of it).
package com.byox.drawview.dictionaries;

import android.graphics.Paint;

import com.byox.drawview.enums.DrawingMode;
import com.byox.drawview.enums.DrawingTool;

/** A snapshot of a move drawn by touch, handed to DrawView.onDrawTouch. Points are in view pixels. */
public class DrawMove {

    private final DrawingMode drawingMode;
    private final DrawingTool drawingTool;
    private final Paint paint;
    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;
    private final String text;

    public DrawMove(DrawingMode drawingMode, DrawingTool drawingTool, Paint paint,
                    float startX, float startY, float endX, float endY, String text) {
        this.drawingMode = drawingMode;
        this.drawingTool = drawingTool;
        this.paint = paint;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.text = text;
    }

    public DrawingMode getDrawingMode() {
        return drawingMode;
    }

    public DrawingTool getDrawingTool() {
        return drawingTool;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    /** The text of a TEXT move, or null. */
    public String getText() {
        return text;
    }
}
