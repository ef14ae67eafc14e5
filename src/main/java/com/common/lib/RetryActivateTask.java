package com.common.lib;

class RetryActivateTask implements Runnable {
    final ActivateCallback2 activity;
    RetryActivateTask(ActivateCallback2 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.api.active(activity.url, activity.listener);
    }
}
