package com.common.lib;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final QuerySkuDetailsRunnable outer;

    SkuDetailsListener(QuerySkuDetailsRunnable querySkuDetailsRunnable) {
        this.outer = querySkuDetailsRunnable;
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        this.outer.activity.runOnUiThread(new SkuDetailsPostRunnable(this, skuDetailsList));
    }
}
