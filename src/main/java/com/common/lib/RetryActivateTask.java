/*
 * Runnable that repeats an activation by calling api.active with the adid and listener stored on
 * the given RetryingActivateCallback.
 */
package com.common.lib;

class RetryActivateTask implements Runnable {
    final RetryingActivateCallback callback;
    RetryActivateTask(RetryingActivateCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.api.active(callback.adid, callback.listener);
    }
}
