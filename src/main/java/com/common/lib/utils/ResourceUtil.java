/*
 * Resolves resource ids by name in the app's own package for the drawable, id, layout and string
 * types. Each method calls Resources.getIdentifier with a fixed type, and that call returns 0 when
 * no resource matches.
 */
package com.common.lib.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
