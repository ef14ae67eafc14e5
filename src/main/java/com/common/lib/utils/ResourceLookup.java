package com.common.lib.utils;

import android.content.Context;

public class ResourceLookup {
    /**
     * Looks up a resource by name and type in the app's own package. Returns 0 when none matches.
     */
    public static int getResourceId(Context currentActivity, String s, String s2) {
        return currentActivity.getResources().getIdentifier(s, s2, currentActivity.getPackageName());
    }
}
