/*
 * Handles the reply to a store order check. A failure resends the same check until a retry count
 * held on the api reaches three, and only then reports failure. A success hands the raw body to
 * the listener.
 */
package com.common.lib;

import com.common.lib.listener.OnPayListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

class CheckOneStoreOrderCallBack extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    /**
     * orderId, receipt, signature and payload are kept so a failed check can be resent with the
     * same arguments.
     */
    final String orderId;
    final String receipt;
    final String signature;
    final String payload;
    final OnPayListener listener;

    CheckOneStoreOrderCallBack(BaseCommonApi api, String orderId, String receipt, String signature, String payload, OnPayListener listener) {
        this.api = api;
        this.orderId = orderId;
        this.receipt = receipt;
        this.signature = signature;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        LogUtil.e("请求返回", responseCode + msg);
        // retryTimes lives on the api, so every callback using that api shares it, and this
        // callback never resets it. Starting from 0, the first and second failures retry and the
        // third calls onFailed.
        api.retryTimes++;
        if (api.retryTimes < 3) {
            api. checkOneStoreOrder(orderId, receipt, signature, payload,listener);
        } else {
            listener.onFailed(responseCode, msg);
        }
    }

    @Override
    public void onResponseData(String response) {
        listener.onSuccess(response);
        LogUtil.e("请求返回", response);
    }
}
