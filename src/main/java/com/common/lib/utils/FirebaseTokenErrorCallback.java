package com.common.lib.utils;

import com.common.lib.net.CallBackUtil;

/**
 * Callback for the token report. Failure shows the request-failed toast on the listener's
 * context, and a response is only logged.
 */
class FirebaseTokenErrorCallback extends CallBackUtil.CallBackStringWarp {
    final FirebaseTokenListener tokenListener;

    FirebaseTokenErrorCallback(FirebaseTokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    @Override
    public void onFailureData(int code, String errorMessage) {
        LogUtil.e("请求结果", errorMessage);
        CacheCleaner.showRequestFailed(this.tokenListener.context);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求结果", response);
    }
}
