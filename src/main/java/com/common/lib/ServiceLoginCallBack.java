package com.common.lib;

import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * serviceloginsucces is called for a reply with code 1; any other code, or a body that is not
 * valid JSON, calls serviceloginerror. The parsed values are read and dropped.
 */
class ServiceLoginCallBack extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final ServiceLoginListener listener;

    ServiceLoginCallBack(BaseCommonApi api, ServiceLoginListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        LogUtil.e("请求结果", msg);
        listener.serviceloginerror();
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求结果SeriveInfo--- >  ", response);
        try {
            JSONObject json = new JSONObject(response);
            json.optString("msg");
            int code = json.optInt("code");
            if (code == 1) {
                json.optJSONObject("data");
                listener.serviceloginsucces();
            } else {
                listener.serviceloginerror();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.serviceloginerror();
        }


    }
}
