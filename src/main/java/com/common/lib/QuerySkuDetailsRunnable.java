/*
 * Builds the held SkuDetailsParams and starts an asynchronous product query on BaseCommonApi's
 * billingClient. The Activity is kept so the answer can be posted back to its UI thread.
 */
package com.common.lib;

import android.app.Activity;

import com.android.billingclient.api.SkuDetailsParams;

class QuerySkuDetailsRunnable implements Runnable {
    final BaseCommonApi api;
    final Activity activity;
    final SkuDetailsParams.Builder builder;

    QuerySkuDetailsRunnable(BaseCommonApi baseCommonApi, SkuDetailsParams.Builder builder, Activity activity) {
        this.api = baseCommonApi;
        this.builder = builder;
        this.activity = activity;
    }

    public void run() {
        this.api.billingClient.querySkuDetailsAsync(this.builder.build(), new SkuDetailsListener(this));
    }
}
