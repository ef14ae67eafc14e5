/*
 * Handles the gift bag configuration response by parsing its JSON. When code is 1, it copies the
 * data fields into the AileenSdkBeanGiftInfo singleton and shows the floating gift window on the
 * activity if switch_status is 1.
 */
package com.common.lib;

import android.app.Activity;

import com.common.lib.entity.AileenSdkBeanGiftInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

class GiftBagCallback extends CallBackUtil.CallBackStringWarp {

    final BaseCommonApi api;
    final Activity activity;
    GiftBagCallback(BaseCommonApi api, Activity activity){
        this.api=api;
        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {
        LogUtil.e("请求结果", msg);
        // A failed request also shows the request-failed toast on the activity.
        CacheCleaner.showRequestFailed(activity);
                }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求结果GiftBagUtils  response--  >  ", response);
        int code = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when "code" is missing, so such a response is treated like a
            // failure and nothing is stored.
            code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            if (code == 1) {
                AileenSdkBeanGiftInfo.getInstance().setSwitch_status(jsonObjectData.optInt("switch_status"));
                AileenSdkBeanGiftInfo.getInstance().setComment_code(jsonObjectData.optString("comment_code"));
                AileenSdkBeanGiftInfo.getInstance().setComment_icon(jsonObjectData.optString("comment_icon"));
                AileenSdkBeanGiftInfo.getInstance().setComment_url(jsonObjectData.optString("comment_url"));
                AileenSdkBeanGiftInfo.getInstance().setComment_remark(jsonObjectData.optString("comment_remark"));
                // The fields are stored for any switch_status, but only 1 opens the window; 0 or
                // any other value leaves it hidden.
                if(AileenSdkBeanGiftInfo.getInstance().getSwitch_status() !=0 ){
                    if(1 == AileenSdkBeanGiftInfo.getInstance().getSwitch_status()){

                        FloatWindowManager.getInstance().show(activity);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON ends here with only a stack trace; unlike onFailureData, no toast is
            // shown.
            e.printStackTrace();
        }
                }

}
