/*
 * Receives Google Play purchase updates. On success it hands each returned purchase to
 * BaseCommonApi.handlePurchase; otherwise it reports failure and closes the payment screen.
 */
package com.common.lib;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.LogUtil;

import java.util.List;

class PurchaseUpdateListener implements PurchasesUpdatedListener {
    final BaseCommonApi api;

    PurchaseUpdateListener(BaseCommonApi api) {
        this.api = api;
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-zero code, user cancellation included, or a null list ends here. The pay
        // listener gets payerror, a cancel toast appears on payContext, and the Google Pay
        // activity closes.
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            billingResult.getResponseCode();
            this.api.payListener.payerror();
            Toast.makeText(this.api.payContext, com.common.lib.R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
            ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
            return;
        }
        LogUtil.e("Google Login", "onPurchasesUpdated: 支付成功");
        // Consumed, then verified by the server; PayResultListener reports the result.
        for (Purchase purchase : purchases) {
            this.api.handlePurchase(purchase);
        }
    }
}
