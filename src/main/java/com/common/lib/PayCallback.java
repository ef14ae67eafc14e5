/*
 * Handles the server's reply to a create-order request and then starts the Google Play purchase. A
 * code-1 reply fills the shared payment fields on BaseCommonApi and DataStore, then launches the
 * billing flow from the stored context, which must be an Activity. Any other code, or a null
 * context, shows a notice, re-queries goods and closes GooglePayActivity. A parse or launch
 * exception notifies payListener and also closes the pay screen.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.common.lib.net.CallBackUtil;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.widget.LoadingDialog;

import org.json.JSONObject;

class PayCallback extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final Context context;
    PayCallback(BaseCommonApi api, Context context) {
        this.api = api;
        this.context = context;
    }
    @Override
    public void onFailureData(int code, String errorMessage) {
        LogUtil.e("code=" + code + "errorMessage"+ errorMessage);
        CacheCleaner.showRequestFailed(api.mContext);
        // State 3 with a DialogDismissCallback means that closing the failure dialog also finishes
        // GooglePayActivity.
        LoadingDialog.setState(3, new DialogDismissCallback(this));
    }
    @Override
    public void onResponseData(String response) {
        // The loading dialog moves to state 2 before parsing, whatever the reply contains.
        LoadingDialog.setState(2);
        LogUtil.e("请求返回", response);
        try {
            JSONObject jsob = new JSONObject(response);
            int code = jsob.optInt("code");
            String message = jsob.optString("msg");
            if (code == 1 && context != null) {
                JSONObject jsData = jsob.optJSONObject("data");
                api.developerPayload = jsData.optString("pay_token");
                api.firstPay = jsData.optInt("first_pay");
                // CheckNewOrderCallback later reads product_price for its analytics event, so it
                // is filled in here before billing starts.
                api.product_price = jsData.optString("product_price");
                String orderId = jsData.optString("order_id");
                DataStore.getInstance().setOrderId(orderId);
                DataStore.getInstance().setDeveloperPayload(api.developerPayload);
                // The product comes from api.skuDetails as already set on the shared api; this
                // callback does not choose it.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(api.skuDetails).build();
                BillingResult responseCode = api.billingClient.launchBillingFlow((Activity) context, flowParams);
                // Code 0 (OK) only means the purchase flow launched; the purchase outcome is
                // delivered separately.
                if (responseCode.getResponseCode() == 0) {
                    LogUtil.e("Google Login", "onResponseData: 支付成功");
                }
            } else {
                Toast.makeText(context, R.string.pendingintent_is_null, Toast.LENGTH_SHORT).show();
                LogUtil.e("--->支付", "pendingIntent为空");
                api.queryGoods(context);
                ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (api.payListener != null) {
                api.payListener.payerror();
            }
            ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
        }
    }
}
