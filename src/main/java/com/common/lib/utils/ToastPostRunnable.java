/*
 * Lets a long toast be requested from any thread. It posts a ToastShowRunnable to a Handler on the
 * main looper, so the toast is created on the main thread.
 */
package com.common.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class ToastPostRunnable implements Runnable {
    final Context context;
    final String message;

    ToastPostRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new ToastShowRunnable(this));
    }
}
