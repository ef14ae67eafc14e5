/*
 * Handles the reply to the find-password request. Code 1 opens AileenResetpasswordsActivity with
 * the e-mail and user name, and other codes show the server's msg; every outcome dismisses the
 * loading dialog.
 */
package com.common.lib.sdk;

import android.content.Intent;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordCallback extends CallBackUtil.CallBackStringWarp {

    final AileenSdkFindPasswordActivity activity;

    FindPasswordCallback(AileenSdkFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {
        LogUtil.e("请求结果", msg);
        CacheCleaner.showRequestFailed(activity.context);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onResponseData(String result) {
        LogUtil.e("请求结果", result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 1) {
                // The intent extras copy email and username now, since the screen holding them
                // finishes right after.
                Intent intent = new Intent(activity.context, AileenResetpasswordsActivity.class);
                intent.putExtra("email", activity.email);
                intent.putExtra("name", activity.username);
                activity.startActivity(intent);
                LoadingDialog.dismissLoading();
            } else {
                LoadingDialog.dismissLoading();
                CacheCleaner.showMessage(activity.context, msg);
            }
            // Finishes after any parsed reply, so a rejected request also leaves the screen.
            activity.finish();

        } catch (JSONException e) {
            // Malformed JSON keeps the screen open but still shows a failure and dismisses the
            // dialog.
            e.printStackTrace();
            CacheCleaner.showRequestFailed(activity.context);
            LoadingDialog.dismissLoading();
        }
    }
}
