/*
 * Handles the server's check of a new Google Play order. Failures are retried by calling
 * api.checkNewGoogleOrder with the same arguments, counted by the retryTimes field on
 * BaseCommonApi, which CheckOrderCallback also increments. A reply with code 1 goes to the
 * OnPayListener and may also fire a third-purchase analytics event; any other code goes to
 * onFailed with the server's msg.
 */
package com.common.lib;

import android.util.Log;

import com.common.lib.entity.AileenProductData;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.OnPayListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CheckNewOrderCallback extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final CosumerData consumerData;
    final String productId;
    final String productType;
    final AileenProductData productData;
    final OnPayListener listener;
    CheckNewOrderCallback(BaseCommonApi api, String productId, String productType, CosumerData consumerData, AileenProductData productData, OnPayListener listener) {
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
        // The counter lives on the shared api, so it counts failures across calls. Starting from
        // 0, the first and second failures (1 and 2) retry, and the third (3) reports onFailed.
        api.retryTimes++;
        if(api.retryTimes < 3) {
            api.checkNewGoogleOrder(productId, productType, consumerData, productData, listener);
        } else {
            listener.onFailed(code, errorMessage);
        }
    }
    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求返回", response);
        try{
            JSONObject jsob = new JSONObject(response);
            int code = jsob.optInt("code");
            String message = jsob.optString("msg");
            if (code == 1) {
                // The listener hears of success before the data block is read, so the analytics
                // step below runs after it.
                listener.onSuccess(response);
                JSONObject jsData = jsob.optJSONObject("data");
                int pay_three = jsData.optInt("pay_three");
                int user_purchase_3 = jsData.optInt("user_purchase_3");
                if(1 == user_purchase_3) {
                    Log.e("Google Login", "onResponseData: user_purchase_3");
                    AnalyticsUtils.getInstance().purcahse_3rd(api.mContext, api.product_price);
                }
            } else {
                listener.onFailed(code, message);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
