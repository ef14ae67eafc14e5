/*
 * Hides the ball by asking it to animate out towards the side that sideOf picks from its current
 * position.
 */
package com.common.lib.widget;

/**
 * Runs 3 s after the last touch: slides the ball out towards the nearer screen side.
 */
class HideRunnable implements Runnable {
    final AileenFloatWindowSmallView view;

    HideRunnable(AileenFloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animateOut(sideOf(view));
    }

    /**
     * 0 (left) when the ball's centre is in the left half of the screen, otherwise 1 (right).
     */
    static int sideOf(AileenFloatWindowSmallView view) {
        // Example: on a 1080 px screen, a 100 px ball at x 400 has its centre at 450, which is
        // below 540, so the side is 0. At x 500 the centre is 550, so the side is 1. Integer
        // division drops halves.
        return view.getParams().x + view.getWidth() / 2 < FloatWindowController.getScreenWidth() / 2 ? 0 : 1;
    }
}
