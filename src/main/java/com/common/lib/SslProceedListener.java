/*
 * Dialog button handler that calls proceed on the pending SslErrorHandler, so the WebView
 * continues loading despite the certificate error.
 */
package com.common.lib;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
  private final SslWebViewClient webViewClient;
    private final SslErrorHandler handler;

    SslProceedListener(SslWebViewClient client, SslErrorHandler handler) {
        this.webViewClient = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
