/*
 * Handles the reply to a gift-bag comment request from AileenSdkGiftbagActivity. Only code 1
 * resets the floating window through FloatWindowManager and closes the activity. Other codes and
 * unparsable replies leave the screen open without a message; only a network failure shows the
 * failure notice.
 */
package com.common.lib.sdk;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

class GiftbagCommentCallback extends CallBackUtil.CallBackStringWarp {
    final AileenSdkGiftbagActivity activity;

    GiftbagCommentCallback(AileenSdkGiftbagActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.activity);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求结果getCommentGiftAct response--  >  ", response);

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if(code == 1) {
                FloatWindowManager.getInstance().reset(this.activity.context);
                this.activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
