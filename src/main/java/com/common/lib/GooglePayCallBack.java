/*
 * Handles the server's reply before a Google Play purchase. On code 1 with a data object, is_show
 * 1 opens an offline-payment dialog built from image and link fields. is_show 0 stores the
 * listener and purchase data in DataStore and moves on to querying the product's SKU details. Any
 * other code or is_show value, a missing data object or malformed JSON ends without calling the
 * listener.
 */
package com.common.lib;

import android.app.Activity;
import android.util.Log;

import com.common.lib.entity.CosumerData;
import com.common.lib.listener.PayListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.popupwindow.OfflinePaymentDialog;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GooglePayCallBack extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final Activity activity;
    final PayListener listener;
    final CosumerData data;
    final String productId;

    GooglePayCallBack(BaseCommonApi api, Activity activity, PayListener listener, CosumerData data, String productId) {
        this.api = api;
        this.activity = activity;
        this.listener = listener;
        this.data = data;
        this.productId = productId;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        LogUtil.e("请求结果", msg);
        // The listener is never called on failure; only the request-failed toast shows.
        CacheCleaner.showRequestFailed(api.mContext);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("Google LoginsdkPay response--  >  ", response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            // The msg value is read and discarded.
            json.optString("msg");
            if (code == 1) {
                JSONObject dataObject = json.optJSONObject("data");
                if (dataObject != null) {
                    // optInt gives 0 when is_show is missing, which selects the Google payment
                    // branch below.
                    int is_show = dataObject.optInt("is_show");
                    Log.e("Google Login", "onResponseData: is_show  --- >" + is_show);
                    if (is_show == 1) {
                        {
                            String go_away_url = dataObject.optString("go_away_url");//跳转url
                            String bg_img = dataObject.optString("bg_img");//背景url
                            String l_icon = dataObject.optString("l_icon");
                            // Unlike the optString calls above, getString throws JSONException
                            // when close_icon is absent. The dialog is then never shown and the
                            // exception is only printed.
                            String close_icon = dataObject.getString("close_icon");//关闭按钮
                            new OfflinePaymentDialog(activity,
                                    bg_img, l_icon, close_icon, go_away_url).show();
                        }

                    } else if (is_show == 0) {
                        Log.e("Google Login", "onResponseData: 跳转google支付");
                        // The listener and purchase data go into DataStore before the SKU query
                        // starts, in addition to being passed to querySkuDetails.
                        DataStore.getInstance().setPayListener(listener);
                        DataStore.getInstance().setCosumerData(data);
                        api.querySkuDetails(activity, productId, data, listener);

                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
