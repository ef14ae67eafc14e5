// Stand-in for Google Play Billing's SkuDetails: made-up details for any sku asked for
// (title = the sku, 0.99 USD).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getPrice() {
        return "$0.99";
    }

    public long getPriceAmountMicros() {
        return 990000L;
    }

    public String getPriceCurrencyCode() {
        return "USD";
    }
}
