/*
 * Runs on the UI thread with the queried product details, storing the first entry on BaseCommonApi
 * for the purchase flow.
 */
package com.common.lib;

import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

class SkuDetailsPostRunnable implements Runnable {
    final SkuDetailsListener listener;
    final List skuDetailsList;

    SkuDetailsPostRunnable(SkuDetailsListener skuDetailsListener, List list) {
        this.listener = skuDetailsListener;
        this.skuDetailsList = list;
    }

    public void run() {
        List list = this.skuDetailsList;
        // A null or empty list shows the product-not-configured toast and leaves api.skuDetails
        // unchanged.
        if (list == null || list.size() <= 0) {
            Toast.makeText(this.listener.queryTask.api.payContext, R.string.produce_id_not_config, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first entry is kept, even if several are returned, and it is then saved through
        // saveProductInfo.
        this.listener.queryTask.api.skuDetails = (SkuDetails) this.skuDetailsList.get(0);
        this.listener.queryTask.api.saveProductInfo(this.listener.queryTask.api.skuDetails);
    }
}
