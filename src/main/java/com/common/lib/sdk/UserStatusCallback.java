/*
 * Handles the reply to the user-status lookup for the name entered on the account-security screen.
 * On code 1 it reads email_status and opens either the find-password screen or the send-email-code
 * screen, both with request code 1009 and the name, then finishes. Other codes show msg.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.util.Log;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;

import org.json.JSONException;
import org.json.JSONObject;

class UserStatusCallback extends CallBackUtil.CallBackStringWarp {

    final AileenAccountsecurityActivity activity;
    final String userName;

    /**
     * userName is captured when the callback is built, so the next screen gets that name even if
     * the field changes meanwhile.
     */
    UserStatusCallback(AileenAccountsecurityActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onFailureData(int code, String msg) {
        CacheCleaner.showRequestFailed(activity.context);
    }

    @Override
    public void onResponseData(String result) {
        Log.e("AileenAccountsecurityActivity", "getUserStatus: response  --- > " + result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                int emailStatus = dataObject.optInt("email_status");//1 已绑定邮箱， 0. 未绑定邮箱
                if (emailStatus == 1) {
                    Intent intent = new Intent(activity.context, AileenSdkFindPasswordActivity.class);
                    intent.putExtra("name", userName);
                    activity.startActivityForResult(intent, 1009);
                } else {
                    //未绑定邮箱
                    Intent intent = new Intent(activity.context, AileenSendEmailCodeActivity.class);
                    intent.putExtra("name", userName);
                    activity.startActivityForResult(intent, 1009);
                }
                // The security screen closes right after the next screen starts, whichever branch
                // ran.
                activity.finish();
            } else {
                CacheCleaner.showMessage(activity.context, msg);
            }

        } catch (JSONException e) {
            // Bad JSON is only printed; no message is shown and the screen stays open.
            e.printStackTrace();
        }
    }
}
