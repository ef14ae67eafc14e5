/*
 * Handler that reads the RESPONSE_CODE entry of each message's bundle and reports any nonzero
 * value to api.onGetProductInfoError. A missing entry reads as 0 and is ignored.
 */
package com.common.lib;

import android.os.Handler;
import android.os.Message;

class ProductInfoHandler extends Handler {
    final BaseCommonApi api;
    ProductInfoHandler(BaseCommonApi api) {
        this.api = api;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int responseCode = msg.getData().getInt("RESPONSE_CODE");
        if(responseCode != 0) {
            api.onGetProductInfoError(responseCode);
        }
    }
}
