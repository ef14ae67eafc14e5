/*
 * Handles the reply to a request for an email code from AileenSendEmailCodeActivity. Code 1 opens
 * the code-entry screen with the activity's email and account name. Any other code shows the
 * server message. In both cases the activity then closes. A network failure shows the failure
 * notice and dismisses the loading dialog.
 */
package com.common.lib.sdk;

import android.content.Intent;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class SendEmailCodeCallback extends CallBackUtil.CallBackStringWarp {
    final AileenSendEmailCodeActivity activity;

    SendEmailCodeCallback(AileenSendEmailCodeActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.context);
        // The loading dialog is dismissed only on this failure path; onResponseData never
        // dismisses it.
        LoadingDialog.dismissDialog();
    }

    public void onResponseData(String response) {
        LogUtil.e("请求结果", response);

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if(code == 1) {
                Intent intent = new Intent(this.activity.context, AileenSDKVerifyEmaliCodeActivity.class);
                intent.putExtra("email", this.activity.email);
                intent.putExtra("name", this.activity.accountName);
                this.activity.startActivity(intent);
            } else {
                CacheCleaner.showMessage(this.activity.context, msg);
            }

            // The activity closes after an error code as well, not only after success.
            this.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
