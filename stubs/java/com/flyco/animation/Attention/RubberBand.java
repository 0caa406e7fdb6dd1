/*
 * Replacement of the unserved com.flyco.animation library: only the members this app calls.
 * Own code, written from the app's caller (SearchStudyPlanDialog.showAnim).
 */
package com.flyco.animation.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/** A rubber-band wobble: the view stretches wide and flat, then tall and narrow, and settles. */
public class RubberBand extends BaseAnimatorSet {

    public RubberBand() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f).setDuration(duration));
    }
}
