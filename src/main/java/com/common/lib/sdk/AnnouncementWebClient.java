/*
 * Overrides only onPageFinished; clicked links load in the same WebView under WebViewClient's
 * default handling.
 */
package com.common.lib.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.lib.utils.LogUtil;

/**
 * Keeps the announcement's links inside its WebView and logs each page it finishes.
 */
class AnnouncementWebClient extends WebViewClient {
    final AileenAnnouncementActivity activity;

    AnnouncementWebClient(AileenAnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Logged at error level under the activity's tag for each finished page.
        LogUtil.e("AileenAnnouncementActivity", "onPageFinished: " + url);
    }
}
