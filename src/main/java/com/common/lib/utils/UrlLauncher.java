/*
 * Builds a VIEW intent from the parsed address and starts it from the given activity, so the
 * system chooses the app that shows it.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the browser.
 */
public class UrlLauncher {

    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
