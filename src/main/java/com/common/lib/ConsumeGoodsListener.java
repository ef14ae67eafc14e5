/*
 * Receives the result of consuming a Google Play purchase. On success it sends the purchase token,
 * original JSON, signature, the API's consumer data and the stored product data to the server
 * through BaseCommonApi.consumeGoods, and a PayResultListener reports the server's answer.
 */
package com.common.lib;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

class ConsumeGoodsListener implements ConsumeResponseListener {
    final BaseCommonApi api;
    final Purchase purchase;

    ConsumeGoodsListener(BaseCommonApi baseCommonApi, Purchase purchase) {
        this.api = baseCommonApi;
        this.purchase = purchase;
    }

    @Override // com.android.billingclient.api.ConsumeResponseListener
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // 0 is the billing library's OK response code; on any other code this method reports
        // nothing.
        if (billingResult.getResponseCode() == 0) {
            try {
                JSONObject json = new JSONObject(this.purchase.getOriginalJson());
                String orderId = json.optString("orderId");
                DataStore.getInstance().getProductData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This still runs when the JSON parse above throws, because the catch only prints the
            // stack trace.
            api.consumeGoods(api.payContext, purchaseToken, purchase.getOriginalJson(), purchase.getSignature(), api.cosumerData, DataStore.getInstance().getProductData(), new PayResultListener(this));
        }
    }
}
