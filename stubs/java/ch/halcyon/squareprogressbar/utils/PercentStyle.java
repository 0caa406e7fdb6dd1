/*
 * Replacement of the unserved ch.halcyon.squareprogressbar library: only the members this app
 * calls. Own code, written from the app's caller (UpLoadAnswerActivity).
 */
package ch.halcyon.squareprogressbar.utils;

import android.graphics.Color;
import android.graphics.Paint;

/** How SquareProgressBar writes its percentage: alignment, size (px), colour and the "%" sign. */
public class PercentStyle {

    private final Paint.Align align;
    private final boolean percentSign;
    private float textSize;
    private int textColor = Color.BLACK;

    public PercentStyle(Paint.Align align, float textSize, boolean percentSign) {
        this.align = align;
        this.textSize = textSize;
        this.percentSign = percentSign;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public boolean isPercentSign() {
        return percentSign;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
