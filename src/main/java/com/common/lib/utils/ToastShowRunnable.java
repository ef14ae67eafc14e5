/*
 * Runs on the main thread when ToastPostRunnable posts it, and shows that task's message as a long
 * toast on the task's context.
 */
package com.common.lib.utils;

import android.widget.Toast;

class ToastShowRunnable implements Runnable {
    final ToastPostRunnable task;

    ToastShowRunnable(ToastPostRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.context, task.message, Toast.LENGTH_LONG).show();
    }
}
