/*
 * A LinearLayout subclass carrying one shared static flag, expanded, initially false.
 */
package com.common.lib.widget;

import android.widget.LinearLayout;

public class AileenFloatWindowBigView extends LinearLayout {
    public static boolean expanded = false;

    protected AileenFloatWindowBigView() {
        super(null);
    }
}
