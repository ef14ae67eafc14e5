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
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            billingResult.getResponseCode();
            this.api.payListener.payerror();
            Toast.makeText(this.api.payContext, com.common.lib.R.string.purchase_cancel, Toast.LENGTH_SHORT).show();
            ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
            return;
        }
        LogUtil.e("Google Login", "onPurchasesUpdated: 支付成功");
        for (Purchase purchase : purchases) {
            this.api.handlePurchase(purchase);
        }
        this.api.payListener.paysuccess(Double.valueOf(api.product_price), DataStore.getInstance().getOrderId());
        AnalyticsUtils.getInstance().complete_purchase(this.api.mContext, this.api.product_price, "USD", 1);
        AnalyticsUtils.getInstance().payfirebase(this.api.mContext, this.api.product_price);
        MoneyLogger.logMoneyDetail(this.api.product_price, "USD", "1kfue1");
        if (1 == this.api.firstPay) {
            AnalyticsUtils.getInstance().independent_shoppers(this.api.mContext, 1);
            MoneyLogger.logMoney("ug2css");
            this.api.payListener.firstPaySuccess();
        }
    }
}
