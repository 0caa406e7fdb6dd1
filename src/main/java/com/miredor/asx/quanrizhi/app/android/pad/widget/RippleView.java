/*
 * Answers a tap with a translucent circle that grows from the lift point over the children, and
 * clicks only once that animation finishes. onTouchEvent starts the ripple, the animator's
 * listeners advance the radius and then call performClick, and dispatchDraw paints the circle. The
 * rippling flag ties these together, so each completed ripple gives at most one click.
 */
package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Toolbar button container that answers a tap with a ripple spreading from the touch point, and
 * performs the click when the ripple has finished. A click made in code (performClick) happens at
 * once, without the ripple.
 */
public class RippleView extends RelativeLayout {

    /**
     * Length of the ripple in milliseconds, and so the delay between lifting the finger and the
     * click.
     */
    private static final int RIPPLE_DURATION = 250;
    /**
     * Alpha 0x33 makes the white circle translucent, so the children show through it.
     */
    private static final int RIPPLE_COLOR = 0x33FFFFFF;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    private float rippleRadius;
    /**
     * Set from the start of a ripple until its animation ends; while set, further taps start
     * nothing.
     */
    private boolean rippling;
    private ValueAnimator animator;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setClickable(true);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(RIPPLE_COLOR);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view keeps RelativeLayout's handling, so it shows no ripple and never clicks.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // While enabled, every action is consumed so the view keeps the whole gesture, and no
        // click comes from the touch itself.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // A finger dragged off the view before lifting gives no ripple and no click.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                if (inside && !rippling) {
                    startRipple(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return true;
        }
    }

    private void startRipple(float x, float y) {
        rippleX = x;
        rippleY = y;
        // The radius reaches the farthest corner, so the circle covers the view at its end: on
        // 100x40, a tap at (20,10) gives hypot(80,30), about 85.4.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        rippling = true;
        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so the state is reset
                // either way, but the click follows only a run that was not cancelled.
                rippling = false;
                rippleRadius = 0;
                invalidate();
                if (!cancelled) {
                    performClick();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rippling && rippleRadius > 0) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A ripple still running when the view leaves the window is cancelled, so no click fires
        // on a detached view.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
