// Stand-in for Google Play Billing's Purchase: the purchase JSON (its "purchaseToken" field gives
// the token) and its signature. Only a test makes one (see BillingClient.setNextPurchase).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        // Only "purchaseToken" is read; the library's Purchase looks for "token" first.
        this.purchaseToken = new JSONObject(originalJson).optString("purchaseToken");
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
