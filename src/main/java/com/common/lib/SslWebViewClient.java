/*
 * WebViewClient for the web-view activity. After each page loads, it logs the URL, adjusts the
 * activity's UI for certain pages and records the current URL on the activity.
 */
package com.common.lib;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.lib.utils.LogUtil;

class SslWebViewClient extends WebViewClient {
    private final WebViewActivity activity;


    SslWebViewClient(WebViewActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.e("WEBURL--->",url);
        // Any URL containing termsofuse hides the top bar; nothing in this class shows it again
        // for later pages.
        if(url.contains("termsofuse")){
            activity.topBar.setVisibility(View.GONE);
        }
        // Only this exact support-page address triggers the activity's permission check.
        if(url.contains("https://m.sdk-vendor.example/support/func/?do=ask&platform=sdk")){
            activity.checkPermissions();
        }
        activity.url = url;//记录当前的
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                   SslError error) {
        LogUtil.e("WEBURL--->", "SSL Certificate error");
        // After logging, the error goes to WebViewClient's default handling, which cancels the
        // load.
        super.onReceivedSslError(webView, handler, error);
    }

}
