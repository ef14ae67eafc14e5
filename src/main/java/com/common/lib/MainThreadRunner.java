/*
 * Runnable that, on whichever thread it runs, schedules a new-order check on the main thread. It
 * posts a PostRetryRunnable wrapping itself to a main-Looper Handler, and that runnable reads this
 * object's fields to call api.checkNewGoogleOrder.
 */
package com.common.lib;

import android.os.Handler;
import android.os.Looper;

import com.common.lib.entity.AileenProductData;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.OnPayListener;

class MainThreadRunner implements Runnable {
    final BaseCommonApi api;
    final String productId;
    final String productType;
    final CosumerData consumerData;
    final AileenProductData productData;
    final OnPayListener listener;
    MainThreadRunner(BaseCommonApi api, String productId, String productType, CosumerData consumerData, AileenProductData productData, OnPayListener listener) {
        this.api = api;
        this.productId = productId;
        this.productType = productType;
        this.consumerData = consumerData;
        this.productData = productData;
        this.listener = listener;
    }
    @Override
    public void run() {
        try{
            // Each run makes its own Handler bound to the main Looper, so the check reaches the
            // main thread even when this runs on a background thread.
            Handler newHandler = new Handler(Looper.getMainLooper());
            newHandler.post(new PostRetryRunnable(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
