/*
 * Handles the server's reply to an app login request. On failure it shows a request-failed notice,
 * then reports the code and message to the AppLoginListener. On success it stores the response
 * through BaseCommonApi and reports it.
 */
package com.common.lib;

import com.common.lib.listener.AppLoginListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;

class AppLoginCallback extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final AppLoginListener listener;
    AppLoginCallback(BaseCommonApi api, AppLoginListener listener) {
        this.api = api;
        this.listener = listener;
    }
    @Override
    public void onFailureData(int code, String errorMessage) {
        CacheCleaner.showRequestFailed(api.mContext);
        listener.onLoginFailed(code, errorMessage);
        LogUtil.e("请求返回:", errorMessage);
    }
    @Override
    public void onResponseData(String response) {
        // The ball switch flag is read from DataStore's URL data before saveLoginResult runs; the
        // listener always gets 1 as its second argument.
        int ballSwitch = DataStore.getInstance().getUrlData().getBall_switch();
        api.saveLoginResult(response);
		listener.onLoginSuccess(response, 1, ballSwitch);
        LogUtil.e("请求返回:", response);
    }
}
