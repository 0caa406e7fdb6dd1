/*
 * Replacement of the unserved ch.halcyon.squareprogressbar library: only the members this app
 * calls. Own code, written from the app's caller (UpLoadAnswerActivity's upload thumbnails).
 */
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ch.halcyon.squareprogressbar.utils.PercentStyle;

/**
 * An image with a square progress outline: a line of the chosen colour and width runs clockwise
 * round the image from the top centre, as long as the progress (0..100) says. With setOpacity the
 * image is dimmed until the progress is complete (the second flag clears the dimming at 100), and
 * showProgress(true) writes the percentage over the image in the PercentStyle.
 */
public class SquareProgressBar extends FrameLayout {

    private final ImageView mImageView;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutline = new Path();
    private final Path mSegment = new Path();

    private float mProgress;
    private int mStrokeWidthDp = 10;
    private boolean mOpacity;
    private boolean mClearOnDone;
    private boolean mShowProgress;
    private PercentStyle mPercentStyle = new PercentStyle(Paint.Align.CENTER, 150, true);

    public SquareProgressBar(Context context) {
        super(context);
        setWillNotDraw(false);
        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.BUTT);
        mLinePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        applyStrokeWidth();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        updateOpacity();
    }

    public void setColorRGB(int r, int g, int b) {
        mLinePaint.setColor(Color.rgb(r, g, b));
        invalidate();
    }

    /**
     * @param opacity     dim the image while the progress is below 100
     * @param clearOnDone show the image fully once the progress reaches 100
     */
    public void setOpacity(boolean opacity, boolean clearOnDone) {
        mOpacity = opacity;
        mClearOnDone = clearOnDone;
        updateOpacity();
    }

    /** Width of the progress line in dp. */
    public void setWidth(int width) {
        mStrokeWidthDp = width;
        applyStrokeWidth();
        invalidate();
    }

    /** Progress in percent, 0..100 (other values, NaN included, are clamped). */
    public void setProgress(float progress) {
        if (Float.isNaN(progress)) {
            progress = 0f;
        }
        mProgress = Math.max(0f, Math.min(100f, progress));
        updateOpacity();
        invalidate();
    }

    public void showProgress(boolean showProgress) {
        mShowProgress = showProgress;
        invalidate();
    }

    public void setPercentStyle(PercentStyle percentStyle) {
        if (percentStyle != null) {
            mPercentStyle = percentStyle;
        }
        invalidate();
    }

    private void applyStrokeWidth() {
        float px = mStrokeWidthDp * getResources().getDisplayMetrics().density;
        mLinePaint.setStrokeWidth(px);
    }

    private void updateOpacity() {
        float alpha = 1f;
        if (mOpacity && !(mClearOnDone && mProgress >= 100f)) {
            alpha = 0.3f + 0.7f * mProgress / 100f;
        }
        mImageView.setAlpha(alpha);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = mLinePaint.getStrokeWidth() / 2f;
        float left = mImageView.getLeft() + half;
        float top = mImageView.getTop() + half;
        float right = mImageView.getRight() - half;
        float bottom = mImageView.getBottom() - half;
        if (right <= left || bottom <= top) {
            return;
        }
        if (mProgress > 0f) {
            mOutline.reset();
            float centerX = (left + right) / 2f;
            mOutline.moveTo(centerX, top);
            mOutline.lineTo(right, top);
            mOutline.lineTo(right, bottom);
            mOutline.lineTo(left, bottom);
            mOutline.lineTo(left, top);
            mOutline.lineTo(centerX, top);
            PathMeasure measure = new PathMeasure(mOutline, false);
            mSegment.reset();
            measure.getSegment(0f, measure.getLength() * mProgress / 100f, mSegment, true);
            canvas.drawPath(mSegment, mLinePaint);
        }
        if (mShowProgress) {
            mTextPaint.setColor(mPercentStyle.getTextColor());
            mTextPaint.setTextSize(mPercentStyle.getTextSize());
            mTextPaint.setTextAlign(mPercentStyle.getAlign());
            String text = String.valueOf((int) mProgress) + (mPercentStyle.isPercentSign() ? "%" : "");
            float x;
            switch (mPercentStyle.getAlign()) {
                case LEFT:
                    x = left + half;
                    break;
                case RIGHT:
                    x = right - half;
                    break;
                default:
                    x = (left + right) / 2f;
                    break;
            }
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float y = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, x, y, mTextPaint);
        }
    }
}
