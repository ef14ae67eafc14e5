/*
 * Turns each value of an integer animation into the progress view's scale field and asks the view
 * to redraw.
 */
package com.common.lib.widget;

import android.animation.ValueAnimator;

/**
 * Grows the check or cross from the centre while the 0..255 fade runs (scale 0..1).
 */
class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AileenCircleProgress progress;

    FadeInUpdateListener(AileenCircleProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The Integer is divided by 255f as a float: 0 gives scale 0, 128 gives about 0.50 and 255
        // gives full size. A value that is not an Integer throws ClassCastException.
        progress.scale = (Integer) animation.getAnimatedValue() / 255f;
        progress.invalidate();
    }
}
