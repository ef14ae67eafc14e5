/*
 * Hooks only the repeat callback of the progress view's sweep animator, and asks the view to move
 * to its next colours each time the animation repeats.
 */
package com.common.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Each repeat of the sweep flips the arc between growing and shrinking and moves the colours on.
 */
class SweepAnimatorListener extends AnimatorListenerAdapter {
    final AileenCircleProgress progress;

    SweepAnimatorListener(AileenCircleProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        progress.advanceColors();
    }
}
