/*
 * Receives Play Billing connection callbacks for BaseCommonApi. Both handlers are empty, so
 * neither a finished setup nor a disconnect causes any action.
 */
package com.common.lib;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

 class BillingStateListener implements BillingClientStateListener {

    final BaseCommonApi api;
    BillingStateListener(BaseCommonApi api){
        this.api=api;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
