// Stand-in for Google Play Billing's BillingClient (library 4.x-7.x API shape).
// There is no Play Store here, so it answers as for a user who never pays: setup OK, product
// details only for the skus in its product table (none for others), no owned purchases, and every
// purchase flow ends USER_CANCELED with no purchase. Only a test may change that, through
// setNextPurchase.
// Listener callbacks are posted to the main looper, as the real library answers asynchronously.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingClient(stand-in)";
    private static Purchase nextPurchase;
    /** The store's product table: sku -> price in micros of USD. */
    private static final Map<String, Long> PRODUCTS = Map.of("gem_60", 990000L, "gem_300", 4990000L);

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook: the next launchBillingFlow (on any client) ends OK with this purchase instead of
     * USER_CANCELED. It stands for a user who pays; no app code calls it.
     */
    public static synchronized void setNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    private static synchronized Purchase takeNextPurchase() {
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        return purchase;
    }

    /**
     * The context is ignored; the library connects to the Play Store service through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Never calls onBillingServiceDisconnected, so once ready is set, isReady stays true; the
     * library can report a lost connection.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (PRODUCTS.containsKey(sku)) {
                details.add(new SkuDetails(sku, PRODUCTS.get(sku)));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * skuType is ignored.
     */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener purchasesListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK),
                        new ArrayList<Purchase>());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = takeNextPurchase();
        String sku = params.skuDetails == null ? null : params.skuDetails.getSku();
        Log.i(TAG, "launchBillingFlow " + sku + (purchase == null ? ": user cancels" : ": user pays"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener too, where the library throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
