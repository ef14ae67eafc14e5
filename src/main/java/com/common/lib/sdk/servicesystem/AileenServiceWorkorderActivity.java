/*
 * Shows the customer-service page in a WebView built in code, with JavaScript and DOM storage
 * turned on. The WebView is freed when the screen is destroyed.
 */
package com.common.lib.sdk.servicesystem;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.lib.utils.LogUtil;

/**
 * Customer-service work-order page: shows the support URL given in the extra "url".
 */
public class AileenServiceWorkorderActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives a null url, which is still logged and passed to loadUrl.
        String url = getIntent().getStringExtra("url");
        LogUtil.e("AileenServiceWorkorderActivity", "onCreate: url  --- > " + url);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // links to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
