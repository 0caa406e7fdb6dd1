/*
 * Runs show and hide animations on a view's ViewPropertyAnimator. The in methods reset alpha or
 * scale to 0 and animate to 1, and the out methods animate from the current value to 0. Each call
 * first cancels whatever is running on that view, so the latest call decides the end state.
 */
package com.miredor.asx.quanrizhi.app.android.pad.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Show and hide animations of the floating menus.
 * Every method takes (view, delay in ms, duration in ms, interpolator, changeVisibility): with
 * changeVisibility the "in" animations make the view VISIBLE before they start and the "out"
 * animations make it GONE once they end.
 */
public class AnimateUtils {

    public static void FadeInAnimation(final View view, int delay, int duration, TimeInterpolator interpolator, final boolean changeVisibility) {
        // Cancelling comes before VISIBLE is set, so anything an interrupted out animation's end
        // listener does to visibility happens first and is overridden.
        view.animate().cancel();
        view.setAlpha(0f);
        if (changeVisibility) {
            view.setVisibility(View.VISIBLE);
        }
        // The listener is cleared because the view's animator keeps it between animations; an out
        // animation's listener left in place would hide the view when this one ends.
        view.animate().alpha(1f)
                .setStartDelay(delay)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(null)
                .start();
    }

    public static void FadeOutAnimation(final View view, int delay, int duration, TimeInterpolator interpolator, final boolean changeVisibility) {
        view.animate().cancel();
        // Starts from the current alpha, so a fade-out that interrupts a fade-in at 0.4 fades only
        // from 0.4.
        view.animate().alpha(0f)
                .setStartDelay(delay)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dropped at the end, so a later animation on this view does not run this
                        // GONE step again.
                        view.animate().setListener(null);
                        if (changeVisibility) {
                            view.setVisibility(View.GONE);
                        }
                    }
                })
                .start();
    }

    public static void ScaleInAnimation(final View view, int delay, int duration, TimeInterpolator interpolator, final boolean changeVisibility) {
        view.animate().cancel();
        view.setScaleX(0f);
        view.setScaleY(0f);
        if (changeVisibility) {
            view.setVisibility(View.VISIBLE);
        }
        // Both axes scale about the view's pivot, which is its centre by default, from 0 to 1.
        view.animate().scaleX(1f).scaleY(1f)
                .setStartDelay(delay)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(null)
                .start();
    }

    public static void ScaleOutAnimation(final View view, int delay, int duration, TimeInterpolator interpolator, final boolean changeVisibility) {
        view.animate().cancel();
        // Like the fade-out, this shrinks from whatever scale the view has now, not from 1.
        view.animate().scaleX(0f).scaleY(0f)
                .setStartDelay(delay)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        if (changeVisibility) {
                            view.setVisibility(View.GONE);
                        }
                    }
                })
                .start();
    }
}
