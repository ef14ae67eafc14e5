/*
 * Handles a server reply for AileenMenuActivity. Code 1 stores the returned token and shows the
 * message. Code 6 only shows the message. In both cases the activity then closes. Any other code
 * shows the message and leaves the activity open.
 */
package com.common.lib.sdk;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleLoginCallback extends CallBackUtil.CallBackStringWarp {
    final AileenMenuActivity activity;

    GoogleLoginCallback(AileenMenuActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.context);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求 返回  onGoogleLoginResult   -- >" + response);

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if(code == 1) {
                JSONObject data = json.optJSONObject("data");
                String token = data.optString("token");
                SharedPreferenceUtil.savePreference(this.activity.context, "token", token);
                CacheCleaner.showMessage(this.activity.context, msg);
            } else {
                // For example, code 6 falls through to the finish below, while code 2 returns here
                // and keeps the screen open.
                if(code != 6) {
                    CacheCleaner.showMessage(this.activity.context, msg);
                    return;
                }

                CacheCleaner.showMessage(this.activity.context, msg);
            }

            this.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
