/*
 * Handles the server's reply to an account login. Failures go straight to the AppLoginListener
 * with no retry or notice. A successful response is stored through api.saveLoginResult and
 * reported with 1 and the ball switch flag read from DataStore's URL data.
 */
package com.common.lib;

import com.common.lib.listener.AppLoginListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

class LoginCallback extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final AppLoginListener listener;
    LoginCallback(BaseCommonApi api, AppLoginListener listener) {
        super();
        this.api = api;
        this.listener = listener;
    }
    @Override
    public void onFailureData(int code, String errorMessage) {
        listener.onLoginFailed(code, errorMessage);
        LogUtil.e("请求返回:", errorMessage);
    }
    @Override
    public void onResponseData(String response) {
        api.saveLoginResult(response);
		listener.onLoginSuccess(response,1, DataStore.getInstance().getUrlData().getBall_switch());
        LogUtil.e("请求返回:", response);
        api.saveLoginResult(response);
    }
}
