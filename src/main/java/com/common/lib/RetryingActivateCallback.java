/*
 * Handles the reply to the activation request. On failure it reports initError and may schedule a
 * retry through RetryActivateTask, counting attempts on the shared BaseCommonApi. On a reply it
 * stores the server's URL data in DataStore and creates the Facebook events logger once if it is
 * missing. It then reports success or error by the reply code and logs the activate event.
 */
package com.common.lib;

import android.os.Handler;

import com.common.lib.entity.ActiveUrlInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LogUtil;
import com.facebook.appevents.AppEventsLogger;

class RetryingActivateCallback extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final ActiveListener listener;
    final String adid;
    RetryingActivateCallback(BaseCommonApi api, ActiveListener listener, String adid) {
        this.api = api;
        this.listener = listener;
        this.adid = adid;
    }
    @Override
    public void onFailureData(int code, String errorMessage) {
        LogUtil.e("请求返回", errorMessage);
        listener.initError();
        // The counter lives on api, so it survives across callback instances. With the counter at
        // 0 before the first request, failures one and two schedule a retry and the third stops.
        // initError is still reported on every failure, including ones that will be retried.
        api.activateRetries++;
        if (api.activateRetries < 3) {
            // The Handler uses the current thread's Looper, and the retry runs after 1000 ms.
            new Handler().postDelayed(new RetryActivateTask(this), 1000L);
        }
    }
    @Override
    public void onResponseData(String response) {
        if (response != null) {
            LogUtil.e("请求返回激活   --- > ", response);
            ActiveUrlInfo info = FastJson.parseObject(response, ActiveUrlInfo.class);
            DataStore.getInstance().setUrlData(info.getData());
            if (DataStore.getInstance().getFbLogger() == null) {
                AppEventsLogger logger = AppEventsLogger.newLogger(api.mContext);
                DataStore.getInstance().setFbLogger(logger);
            }
            // Only code 1 counts as success; initSuccess gets the version update value from the
            // URL data stored just above. The activate event is logged for both codes.
            if (info.getCode() == 1) {
                listener.initSuccess(DataStore.getInstance().getUrlData().getVersion_update());
            } else {
                listener.initError();
            }
            DataStore.getInstance().getFbLogger().logEvent("fb_mobile_activate_app");
        } else {
            listener.initError();
            LogUtil.e("请求返回", "返回空");
        }
    }
}
