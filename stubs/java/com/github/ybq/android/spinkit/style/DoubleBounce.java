/*
 * Replacement of the unserved com.github.ybq SpinKit library: only the members this app calls.
 * Own code, written from the app's caller (widget/WaitDialog).
 */
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Two half-transparent circles on the same centre that grow and shrink in turn (one cycle in
 * 2 s) while the drawable is started.
 */
public class DoubleBounce extends Drawable implements Animatable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = 0xFFFFFFFF;
    private int mAlpha = 255;
    private float mPhase;
    private ValueAnimator mAnimator;

    public DoubleBounce() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        float radius = Math.min(b.width(), b.height()) / 2f;
        int alpha = (int) ((mColor >>> 24) * 0.6f * mAlpha / 255f);
        for (int i = 0; i < 2; i++) {
            float phase = (mPhase + i * 0.5f) % 1f;
            // 0 -> 1 -> 0 over one cycle
            float scale = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * phase));
            mPaint.setColor(mColor);
            mPaint.setAlpha(alpha);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius * scale, mPaint);
        }
    }

    @Override
    public void start() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(2000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPhase = (Float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
