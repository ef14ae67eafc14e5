/*
 * Relays the reply to a login-status check to a CheckLoginStatusListener: a failure passes its
 * code and message on, and a success passes the raw response body on without parsing it.
 */
package com.common.lib;

import com.common.lib.listener.CheckLoginStatusListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.LogUtil;

class CheckLoginStatusCallBack extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final CheckLoginStatusListener listener;

    CheckLoginStatusCallBack(BaseCommonApi api, CheckLoginStatusListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        LogUtil.e("checkLoginStatus请求失败:", "code==" + responseCode + "error:" + msg);
        // The code and message are forwarded unchanged, so the listener decides how to report
        // them.
        listener.onGetLoginStatusFailed(responseCode, msg);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("checkLoginStatus请求成功:", response);
        listener.onGetLoginStatusSuccess(response);
    }
}
