/*
 * Handles the reply to a Facebook bind request sent by FacebookLoginCallback, reaching the menu
 * activity through that parent. On code 1 it stores the new token. Any reply that parses shows the
 * server message and closes the menu activity.
 */
package com.common.lib.sdk;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookBindCallback extends CallBackUtil.CallBackStringWarp {
    final FacebookLoginCallback parent;

    FacebookBindCallback(FacebookLoginCallback parent) {
        this.parent = parent;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.parent.activity.context);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求结果  facgbookBind  -- >", response);

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if(code == 1) {
                // Unlike optJSONObject, getJSONObject throws when data is missing. A success reply
                // without data therefore lands in the catch: the failure notice shows and the
                // activity stays open.
                JSONObject data = json.getJSONObject("data");
                String token = data.optString("token");
                SharedPreferenceUtil.savePreference(this.parent.activity.context, "token", token);
            }
            // Shown for success and error codes alike.
            CacheCleaner.showMessage(this.parent.activity.context, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            CacheCleaner.showRequestFailed(this.parent.activity.context);
            return;
        }

        this.parent.activity.finish();
    }
}
