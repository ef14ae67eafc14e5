package com.common.lib;

class RetryActivateTask implements Runnable {
    final ActivateCallback2 callback;
    RetryActivateTask(ActivateCallback2 callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.api.active(callback.adid, callback.listener);
    }
}
