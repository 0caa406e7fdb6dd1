/*
 * Replacement of the unserved com.flyco.animation library: only the members this app calls.
 * Own code, written from the app's dialogs (their WindowsInAs / WindowsOutAs classes).
 */
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation built from ObjectAnimators: subclasses put their animators into
 * {@code animatorSet} in setAnimation(view); playOn(view) builds a fresh set and starts it.
 */
public abstract class BaseAnimatorSet {

    /** Length of one run in ms, for subclasses that size their animators by it. */
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Fills {@code animatorSet} with the animators for {@code view}. */
    public abstract void setAnimation(View view);

    /** Builds the animation for {@code view} and starts it. */
    public void playOn(View view) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.start();
    }
}
