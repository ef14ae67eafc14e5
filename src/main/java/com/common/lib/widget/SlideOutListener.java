/*
 * Reacts only to the end of the ball's slide animation; start and repeat do nothing. The side it
 * passes on is computed again by HideRunnable.sideOf from the ball's position at the end, not
 * carried over from the start of the hide.
 */
package com.common.lib.widget;

import android.view.animation.Animation;

import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.ResourceLookup;

/**
 * When the slide-out ends, clears the shared isAnimating flag, resets the icon and puts the edge
 * view in the ball's place on that side.
 */
class SlideOutListener implements Animation.AnimationListener {
    final AileenFloatWindowSmallView view;

    SlideOutListener(AileenFloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared before the other steps, so the flag is already false if a later call throws.
        AileenFloatWindowSmallView.isAnimating = false;
        // The slide may keep its end offset (fillAfter); the ball must come back whole.
        view.findViewById(ResourceLookup.getResourceId(view.context, "sy_samll_float_iv", "id")).clearAnimation();
        FloatMenuManager.getInstance().showHideView(view, HideRunnable.sideOf(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
