/*
 * showRequestFailed is showMessage with the please_check_net string taken from context's
 * resources. Each call creates one ToastPostRunnable and runs it.
 */
package com.common.lib.utils;

import android.content.Context;

import com.common.lib.R;

/**
 * Toasts shown by the request callbacks, posted to the main thread through ToastPostRunnable.
 */
public class CacheCleaner {

    public static void showMessage(Context context, String message) {
        new ToastPostRunnable(context, message).run();
    }

    public static void showRequestFailed(Context context) {
        showMessage(context, context.getString(R.string.please_check_net));
    }
}
