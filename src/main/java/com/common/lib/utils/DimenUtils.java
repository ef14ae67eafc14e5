/*
 * Converts dp to whole pixels, and loads drawables using the context's theme.
 */
package com.common.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * dp to pixels, and drawables by id.
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, so 26 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
