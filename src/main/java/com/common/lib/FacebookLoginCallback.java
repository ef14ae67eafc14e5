/*
 * Handles the server's reply to a login made with Facebook. On failure it logs the message, signs
 * out of Facebook through the api and then reports the failure. On success it saves the response
 * and reports it with 1 and the ball switch flag, as AppLoginCallback does.
 */
package com.common.lib;

import com.common.lib.listener.AppLoginListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

class FacebookLoginCallback extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final AppLoginListener listener;
    FacebookLoginCallback(BaseCommonApi api, AppLoginListener listener) {
        this.api = api;
        this.listener = listener;
    }
    @Override
    public void onFailureData(int code, String errorMessage) {
        LogUtil.e("请求返回:", errorMessage);
        api.facebookLogout();
        listener.onLoginFailed(code, errorMessage);
    }
    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求返回:", response);
        int ballSwitch = DataStore.getInstance().getUrlData().getBall_switch();
        api.saveLoginResult(response);
        listener.onLoginSuccess(response, 1, ballSwitch);
    }
}
