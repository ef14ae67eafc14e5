/*
 * Handles the reply to submitting an e-mail verification code. On code 1 it stores the raw reply
 * as key_login_res and opens AileenFinishEmailFindActivity with the e-mail; otherwise it shows the
 * server's msg.
 */
package com.common.lib.sdk;

import android.content.Intent;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class EmailCodeSubmitCallback extends CallBackUtil.CallBackStringWarp {

    final AileenSDKVerifyEmaliCodeActivity activity;

    EmailCodeSubmitCallback(AileenSDKVerifyEmaliCodeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {
        // On network failure, LoadingDialog.showResult(3) runs before the generic failure message
        // is shown.
        LoadingDialog.showResult(3);
        LogUtil.e("请求结果", msg);
        CacheCleaner.showRequestFailed(activity.context);
    }

    @Override
    public void onResponseData(String result) {
        LogUtil.e("SDKVerifyEmaliCodeActiv", "onResponseData: response   --- " + " > " + "  89 " + result);
        LogUtil.e("请求结果", result);
        JSONObject jsonObject = null;
        int code;
        String msg;
        try {
            jsonObject = new JSONObject(result);
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");

            if (code == 1) {
                SharedPreferenceUtil.savePreference(activity.context, "key_login_res", result);
                Intent intent = new Intent(activity.context, AileenFinishEmailFindActivity.class);
                intent.putExtra("email", activity.email);
                activity.startActivity(intent);
            } else {
                CacheCleaner.showMessage(activity.context, msg);
            }
            // The screen closes after any parsed reply, success or not, so the user must restart
            // the flow after a rejected code.
            activity.finish();

        } catch (JSONException e) {
            // Unparsable JSON keeps the screen open and shows the request-failed message instead.
            e.printStackTrace();
            CacheCleaner.showRequestFailed(activity.context);
        }

    }
}
