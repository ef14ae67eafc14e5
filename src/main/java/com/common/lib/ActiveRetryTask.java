package com.common.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.common.lib.listener.ActiveListener;
import com.common.lib.utils.DeviceInfoUtil;

/**
 * One step of the activation retry. activeRuns on api counts the runs across tasks.
 */
class ActiveRetryTask implements Runnable {
    final BaseCommonApi api;
    final String token;
    final Activity activity;
    final String fallbackToken;
    final ActiveListener listener;

    ActiveRetryTask(BaseCommonApi api, String token, Activity activity, String fallbackToken, ActiveListener listener) {
        this.api = api;
        this.token = token;
        this.activity = activity;
        this.fallbackToken = fallbackToken;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Starting at 0, runs one to three may call active again; from the fourth run the task
            // posts directly, using token or else the device ID.
            api.activeRuns = api.activeRuns + 1;
            if (api.activeRuns > 3) {
                if (!TextUtils.isEmpty(token)) {
                    api.postActive(activity, token, listener);
                } else {
                    api.postActive(activity,
                            DeviceInfoUtil
                                    .getDeviceId(activity), listener);
                }
            } else {
                if (TextUtils.isEmpty(token)
                        || TextUtils
                        .isEmpty(fallbackToken)) {
                    // Blocks the running thread for one second before retrying. An interrupt skips
                    // the retry.
                    Thread.sleep(1000);
                    api.active(listener, activity);
                } else {
                    api.postActive(activity, token, listener);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
