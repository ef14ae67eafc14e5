/*
 * Keeps a WebViewActivity's progress bar and title in step with the page, and connects a page's
 * file input to a system chooser Activity. onShowFileChooser stores the page's callback in one
 * field and starts the chooser. The owning activity must pass its onActivityResult here, which
 * answers that callback once and then clears it. At most one chooser request is open at a time.
 */
package com.common.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page progress and title for WebViewActivity, and the page's file chooser: the picked file comes
 * back through WebViewActivity.onActivityResult.
 */
public class ProgressWebChromeClient extends WebChromeClient {
    /**
     * onActivityResult only acts on results that carry this request code; all others are ignored.
     */
    private static final int FILE_CHOOSER_REQUEST = 104;
    private final WebViewActivity activity;
    private final ProgressBar progressBar;
    private final TextView titleView;
    /**
     * The page's pending file callback, non-null only between a started chooser and its result.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public ProgressWebChromeClient(WebViewActivity activity, ProgressBar progressBar, TextView titleView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar stays visible while loading and hides at 100; for example 40 shows it and 100
        // hides it.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        titleView.setText(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // If a second chooser opens while one is pending, the old callback is answered with null
        // first, so the earlier page input is not left waiting.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // When no Activity can handle the chooser intent, the callback is dropped and false
            // tells WebView this client will not answer it.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Hands the picked file (or none, when cancelled) to the page that asked for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Also returns when no callback is pending, so a stray or repeated result changes nothing.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // Only a successful result with a data URI gives a file, as a one-element array; a cancel
        // or missing data yields null, which tells the page nothing was picked.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        // Cleared so the same callback is never answered twice.
        filePathCallback = null;
    }
}
