/*
 * Click handler for the web-view screen's back control: it steps back one page in the WebView
 * history, or closes the activity when there is no earlier page.
 */
package com.common.lib;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  private final WebViewActivity activity;
    BackClickListener(WebViewActivity activity){
    this.activity = activity;
}

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
           activity.finish();
        }
    }
}
