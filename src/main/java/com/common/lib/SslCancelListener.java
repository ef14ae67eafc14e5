/*
 * Dialog button handler that cancels the pending SslErrorHandler, so the WebView stops loading the
 * page whose certificate check failed.
 */
package com.common.lib;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
  private final SslWebViewClient client;
    private final SslErrorHandler handler;

    SslCancelListener(SslWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler ;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
