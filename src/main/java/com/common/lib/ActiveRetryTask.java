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
    final String adid;
    final Activity activity;
    final String googleAdid;
    final ActiveListener listener;

    ActiveRetryTask(BaseCommonApi api, String adid, Activity activity, String googleAdid, ActiveListener listener) {
        this.api = api;
        this.adid = adid;
        this.activity = activity;
        this.googleAdid = googleAdid;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Starting at 0, runs one to three may call active again; from the fourth run the task
            // posts directly, using adid or else the device ID.
            api.activeRuns = api.activeRuns + 1;
            if (api.activeRuns > 3) {
                if (!TextUtils.isEmpty(adid)) {
                    api.postActive(activity, adid, listener);
                } else {
                    api.postActive(activity,
                            DeviceInfoUtil
                                    .getDeviceId(activity), listener);
                }
            } else {
                if (TextUtils.isEmpty(adid)
                        || TextUtils
                        .isEmpty(googleAdid)) {
                    // Blocks the running thread for one second before retrying. An interrupt skips
                    // the retry.
                    Thread.sleep(1000);
                    api.active(listener, activity);
                } else {
                    api.postActive(activity, adid, listener);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
