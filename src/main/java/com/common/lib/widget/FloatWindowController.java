/*
 * Static holders shared by the float-ball classes: one state flag and two size helpers.
 */
package com.common.lib.widget;

import android.content.Context;
import android.content.res.Resources;

import com.common.lib.utils.DimenUtils;

/**
 * State and screen measures of the user-center float ball. menuState uses the gift ball's
 * numbering: 2 means the menu has been opened from the ball.
 */
public class FloatWindowController {
    /**
     * Plain static int with no locking. It is 0 until something assigns it.
     */
    public static int menuState;

    public static int getScreenWidth() {
        // Reads the system resources' display metrics, so it needs no Context and gives the width
        // in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Gap kept between a dragged ball and the right screen edge.
     */
    public static int getEdgeOffset(Context context) {
        return DimenUtils.dp2px(context, 10);
    }
}
