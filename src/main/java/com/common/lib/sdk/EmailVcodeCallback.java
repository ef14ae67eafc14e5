/*
 * Handles the reply to requesting an e-mail code. Both results are logged, but only a failure
 * shows the request-failed message; a successful reply changes nothing on screen.
 */
package com.common.lib.sdk;

import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;

class EmailVcodeCallback extends CallBackUtil.CallBackStringWarp {

    final AileenEmailVcodeActivity activity;

    EmailVcodeCallback(AileenEmailVcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {
        LogUtil.e("请求结果", msg);
        CacheCleaner.showRequestFailed(activity);

    }

    @Override
    public void onResponseData(String result) {
        LogUtil.e("请求结果", result);
    }
}
