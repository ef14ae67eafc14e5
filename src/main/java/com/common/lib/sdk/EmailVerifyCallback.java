/*
 * Handles the reply to an email verification request from AileenEmailVerifyActivity. It keeps the
 * email so the next screen can receive it.
 */
package com.common.lib.sdk;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class EmailVerifyCallback extends CallBackUtil.CallBackStringWarp {
    final AileenEmailVerifyActivity activity;
    final String email;

    EmailVerifyCallback(AileenEmailVerifyActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    public void onFailureData(int errorCode, String message) {
        // The same dialog status, 3, is set on every failure path here, so network, server and
        // parse failures all look the same.
        LoadingDialog.showStatus(3);
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.activity);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求结果", response);
        try {
            JSONObject json = new JSONObject(response);
            if(json.optInt("code") != 1) {
                LoadingDialog.showStatus(3);
                CacheCleaner.showMessage(this.activity.activity, json.optString("msg"));
                return;
            }
        } catch (JSONException e) {
            // A reply that is not JSON goes through onFailureData with code 0 and the raw text as
            // the message.
            this.onFailureData(0, response);
            return;
        }
        // Reached only when the code is 1. The next screen opens from EmailVerifyDismissListener
        // when the dialog closes, not here.
        this.activity.logEmailVerifyEvent(email);
        LoadingDialog.showStatusWithCallback(2, new EmailVerifyDismissListener(this));
    }
}
