/*
 * Acts on the server's reply to a pay request, using the activity, listener, consumer data and
 * product id captured when the request was sent. Only a reply with code 1 and a data object leads
 * anywhere. With is_show 1 it opens an offline payment dialog built from the images and link in
 * data. With is_show 0 it stores the listener and consumer data in DataStore and starts a Google
 * SKU query through the api.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.util.Log;

import com.common.lib.DataStore;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.PayListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.popupwindow.OfflinePaymentDialog;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.CacheCleaner;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback extends CallBackUtil.CallBackStringWarp {
    final  BaseChildApi api; final Activity activity; final  PayListener payListener; final CosumerData cosumerData;  final  String productId;

    PayCallback(BaseChildApi api, Activity activity, PayListener payListener, CosumerData cosumerData, String productId) {
        this.api = api;
        this.activity = activity;
        this.payListener = payListener;
        this.cosumerData = cosumerData;
        this.productId = productId;
    }

    @Override
    public void onFailureData(int code, String msg) {
        LogUtil.e("请求结果", msg);
        // On failure only the request-failed notice is shown; the pay listener is not called here.
        CacheCleaner.showRequestFailed(api.mContext);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("BaseChildApisdkPay response--  >  ", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            // Any other code, or a missing data object, ends the callback with no dialog and no
            // listener call.
            if (code == 1) {
                JSONObject jsonObjectdata = jsonObject.optJSONObject("data");
                if (jsonObjectdata != null) {
                    // optInt yields 0 when is_show is absent, so data without it goes to Google
                    // Pay. A value such as 2 matches neither branch, and nothing happens.
                    int is_show = jsonObjectdata.optInt("is_show");
                    Log.e("BaseChildApi", "onResponseData: is_show  --- >" + is_show);
                    if (is_show == 1) { //1显示离线的图片文案，  0 显示google充值
                        String go_away_url = jsonObjectdata.optString("go_away_url");
                        String bg_img = jsonObjectdata.optString("bg_img");
                        String l_icon = jsonObjectdata.optString("l_icon");
                        // Unlike the optString reads above, getString throws if close_icon is
                        // missing, so the dialog is skipped and the exception is only printed.
                        String close_icon = jsonObjectdata.getString("close_icon");
                        OfflinePaymentDialog offlinepaymentDialog = new OfflinePaymentDialog(activity, bg_img, l_icon, close_icon, go_away_url);
                        offlinepaymentDialog.show();
                    } else if (is_show == 0) {
                        Log.e("BaseChildApi", "onResponseData: 跳转google支付");
                        DataStore.getInstance().setPayListener(payListener);
                        DataStore.getInstance().setCosumerData(cosumerData);
                        api.querySkuDetails(activity, productId, cosumerData, payListener);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
