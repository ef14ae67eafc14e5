/*
 * Handles the reply to submitting the e-mail code. A reply with code 1 stores key_login_res and
 * shows the loading dialog's result 2, whose dismissal opens the success screen through
 * EmailVerifySuccessDismissListener.
 */
package com.common.lib.sdk;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class EmailVcodeSubmitCallback extends CallBackUtil.CallBackStringWarp {

    final AileenEmailVcodeActivity activity;

    EmailVcodeSubmitCallback(AileenEmailVcodeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {

        LoadingDialog.showResult(3);
        LogUtil.e("请求结果", msg);
        CacheCleaner.showRequestFailed(activity.activity);
    }

    @Override
    public void onResponseData(String result) {
        LogUtil.e("请求结果", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Any other code shows result 3 and the server's msg, and returns before the reply is
            // saved.
            if (jsonObject.optInt("code") != 1) {
                LoadingDialog.showResult(3);
                CacheCleaner.showMessage(activity, jsonObject.optString("msg"));
                return;
            }
        } catch (JSONException e) {
            // Bad JSON is handled like a network failure, with the raw reply passed as the
            // message.
            onFailureData(0, result);
            return;
        }
        SharedPreferenceUtil.savePreference(activity, "key_login_res", result);
        LoadingDialog.showResultWithCallback(2, new EmailVerifySuccessDismissListener(this));

    }
}
