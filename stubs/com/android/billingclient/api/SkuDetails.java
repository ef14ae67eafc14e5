// Stand-in for Google Play Billing's SkuDetails: the details of a sku in the stand-in store's
// product table (title = the sku, price in USD).
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final long priceMicros;

    SkuDetails(String sku, long priceMicros) {
        this.sku = sku;
        this.priceMicros = priceMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getPrice() {
        // Fixed US format, 990000 micros giving $0.99, not the store's localized price.
        return String.format(java.util.Locale.US, "$%.2f", priceMicros / 1e6);
    }

    public long getPriceAmountMicros() {
        return priceMicros;
    }

    public String getPriceCurrencyCode() {
        return "USD";
    }
}
