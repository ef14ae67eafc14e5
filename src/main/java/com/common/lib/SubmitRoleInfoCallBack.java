/*
 * Turns the reply to a role-info submission into a success or error call on the listener.
 * Transport failures also go to the error call.
 */
package com.common.lib;

import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * submitRoleinfoSuccess is called for a reply with code 1; any other code, or a body that is not
 * valid JSON, calls submitRoleinfoerror.
 */
class SubmitRoleInfoCallBack extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final SubmitRoleinfoListener listener;

    SubmitRoleInfoCallBack(BaseCommonApi api, SubmitRoleinfoListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        LogUtil.e("请求结果", msg);
        // The listener gets no code or message for transport failures; they are only logged.
        listener.submitRoleinfoerror();
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求结果SeriveInfo--- >  ", response);
        try {
            JSONObject json = new JSONObject(response);
            // msg is read and discarded, so the server's message never reaches the listener.
            json.optString("msg");
            // optInt returns 0 for a missing or non-numeric code, so such a reply counts as an
            // error.
            if (json.optInt("code") == 1) {
                listener.submitRoleinfoSuccess();
            } else {
                listener.submitRoleinfoerror();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.submitRoleinfoerror();
        }


    }
}
