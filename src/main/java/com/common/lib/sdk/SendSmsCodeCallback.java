/*
 * Handles the reply to the bind-phone screen's send-code request. Code 1 starts the screen's
 * countdown and toasts that the code was sent. Any other code toasts the server's msg, and a
 * network failure toasts the generic failure text.
 */
package com.common.lib.sdk;

import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsCodeCallback extends CallBackUtil.CallBackStringWarp {
    final BindPhoneActivity activity;

    SendSmsCodeCallback(BindPhoneActivity activity) {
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
            if(code != 1) {
                CacheCleaner.showMessage(this.activity.activity, msg);
            } else {
                this.activity.startCountdown();
                Toast.makeText(this.activity.activity, R.string.email_send_finsh, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A body that is not JSON is only printed, so no countdown starts and no toast
            // appears.
            e.printStackTrace();
        }

    }
}
