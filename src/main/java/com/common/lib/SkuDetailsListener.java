/*
 * Receives the product-details answer from the billing client and moves it onto the activity's UI
 * thread. There, SkuDetailsPostRunnable stores it or reports that it is missing.
 */
package com.common.lib;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final QuerySkuDetailsRunnable queryTask;

    SkuDetailsListener(QuerySkuDetailsRunnable querySkuDetailsRunnable) {
        this.queryTask = querySkuDetailsRunnable;
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // The list is passed on as is, null included; SkuDetailsPostRunnable decides on the UI
        // thread whether it can be used.
        this.queryTask.activity.runOnUiThread(new SkuDetailsPostRunnable(this, skuDetailsList));
    }
}
