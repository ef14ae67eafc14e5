package com.common.lib;

import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

class SkuDetailsPostRunnable implements Runnable {
    final SkuDetailsListener outer;
    final List skuDetailsList;

    SkuDetailsPostRunnable(SkuDetailsListener skuDetailsListener, List list) {
        this.outer = skuDetailsListener;
        this.skuDetailsList = list;
    }

    public void run() {
        List list = this.skuDetailsList;
        if (list == null || list.size() <= 0) {
            Toast.makeText(this.outer.outer.api.payContext, R.string.produce_id_not_config, Toast.LENGTH_SHORT).show();
            return;
        }
        this.outer.outer.api.skuDetails = (SkuDetails) this.skuDetailsList.get(0);
        this.outer.outer.api.saveProductInfo(this.outer.outer.api.skuDetails);
    }
}
