/*
 * Handles the billing client's purchase query result. With response code 0 and a non-null list,
 * every purchase is passed to api.handlePurchase. Code 1 (user cancelled) and every other code
 * both call payListener.payerror and show the cancel toast on api.payContext, and only when a pay
 * listener is set.
 */
package com.common.lib;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.common.lib.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

class PurchaseQueryListener implements PurchasesResponseListener {
    final BaseCommonApi api;
    PurchaseQueryListener(BaseCommonApi api) {
        this.api = api;
    }
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult,
                                         List<Purchase> purchases) {
        // An OK result with a null list falls through to the final else and is reported as an
        // error.
        if (billingResult.getResponseCode() == 0
                && purchases != null) {
            LogUtil.e("Google Login", "onPurchasesUpdated: 支付成功");
            LogUtil.i("Google Login", "processPurchases: " + purchases.size() + " purchase(s)");
            for (Purchase purchase : purchases) {
                api.handlePurchase(purchase);
                new Gson().toJson(purchases);
            }
        } else if (billingResult.getResponseCode() == 1) {
            if (api.payListener != null) {
                api.payListener.payerror();
                Toast.makeText(api.payContext, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (api.payListener != null) {
                api.payListener.payerror();
                Toast.makeText(api.payContext, R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
