/*
 * Ends a phone-bind request for BindPhoneActivity. Code 1 shows a success toast and closes the
 * activity. Any other code shows the server message and keeps the activity open, so the user can
 * try again.
 */
package com.common.lib.sdk;

import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;

import org.json.JSONException;
import org.json.JSONObject;

class BindSuccessCallback extends CallBackUtil.CallBackStringWarp {
    final BindPhoneActivity activity;

    BindSuccessCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        CacheCleaner.showRequestFailed(this.activity.activity);
    }

    public void onResponseData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if(code == 1) {
                Toast.makeText(this.activity.activity, R.string.Binding_success, Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else {
                CacheCleaner.showMessage(this.activity.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
