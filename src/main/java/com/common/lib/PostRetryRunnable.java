/*
 * Main-thread half of MainThreadRunner: it reads the runner's saved order arguments and calls
 * api.checkNewGoogleOrder with them.
 */
package com.common.lib;

class PostRetryRunnable implements Runnable {
    final MainThreadRunner task;
    PostRetryRunnable(MainThreadRunner task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.api.checkNewGoogleOrder(task.productId, task.productType, task.consumerData, task.productData, task.listener);
    }
}
