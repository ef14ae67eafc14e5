/*
 * Hands the update guide's download address unchanged to UrlLauncher, which opens it in a browser.
 */
package com.common.lib.utils;

import android.app.Activity;

/**
 * The update guide's download button: the update URL opens in the browser.
 */
public class UpdateUtil {

    public static void openUpdateUrl(Activity activity, String url) {
        UrlLauncher.open(activity, url);
    }
}
