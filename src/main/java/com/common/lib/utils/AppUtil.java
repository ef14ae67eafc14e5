/*
 * Reads the versionName of the running app's own package from the package manager.
 */
package com.common.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /** The app's versionName, or "" when the package cannot be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
