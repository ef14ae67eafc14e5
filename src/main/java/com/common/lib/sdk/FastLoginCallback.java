/*
 * Handles the reply to a request made by the fast-login screen. It takes a name from the server
 * when one is present, then always refills the saved account on that screen.
 */
package com.common.lib.sdk;

import com.common.lib.net.CallBackUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FastLoginCallback extends CallBackUtil.CallBackStringWarp {
    final AileenSDKFastLoginActivity activity;

    FastLoginCallback(AileenSDKFastLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailureData(int error, String msg) {
        activity.fillSavedAccount();
    }

    @Override
    public void onResponseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            // Only code 1 replaces savedName with the data string, and any other code keeps the
            // old value. fillSavedAccount runs on every path, including transport failure and
            // unparsable JSON.
            if (1 == code) {
                activity.savedName = jsonObject.optString("data");
            }
            activity.fillSavedAccount();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.fillSavedAccount();
        }
    }
}
