/*
 * Looks up a resource id by name and type in the app's own package, and returns 0 when no resource
 * matches.
 */
package com.common.lib.utils;

import android.content.Context;

public class ResourceLookup {
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
