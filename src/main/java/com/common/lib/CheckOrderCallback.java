/*
 * Handles the server's verification of a Google Play order. Failures call api.checkGoogleOrder
 * again with the same product, consumer and listener until the shared retryTimes counter reaches
 * 3. Any response body is passed straight to OnPayListener.onSuccess without its code being
 * inspected.
 */
package com.common.lib;

import com.common.lib.entity.AileenProductData;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.OnPayListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

class CheckOrderCallback extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final CosumerData consumerData;
    final String productId;
    final String productType;
    final AileenProductData productData;
    final OnPayListener listener;
    CheckOrderCallback(BaseCommonApi api, String productId, String productType, CosumerData consumerData, AileenProductData productData, OnPayListener listener) {
        super();
        this.api = api;
        this.productId = productId;
        this.productType = productType;
        this.consumerData = consumerData;
        this.productData = productData;
        this.listener = listener;
    }
    @Override
    public void onFailureData(int code, String errorMessage) {
        LogUtil.e("请求返回", code + errorMessage);
        // This is the same field CheckNewOrderCallback increments, so failures from either check
        // add to one count.
        api.retryTimes++;
        if(api.retryTimes < 3) {
            api.checkGoogleOrder(productId, productType, consumerData, productData, listener);
        } else {
            listener.onFailed(code, errorMessage);
        }
    }
    @Override
    public void onResponseData(String response) {
        listener.onSuccess(response);
        LogUtil.e("请求返回", response);
    }
}
