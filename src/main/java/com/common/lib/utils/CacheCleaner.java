package com.common.lib.utils;

import android.content.Context;

import com.common.lib.R;

/**
 * Toasts shown by the request callbacks, posted to the main thread through ToastPostRunnable.
 * Every failure name (showRequestFailed, showRequestError, clear, clean, clearCache, and
 * ToastUtil's showError, showNetwork) shows the same "check the network" toast.
 */
public class CacheCleaner {

    public static void showMessage(Context context, String message) {
        new ToastPostRunnable(context, message).run();
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    public static void showRequestFailed(Context context) {
        showMessage(context, context.getString(R.string.please_check_net));
    }

    public static void showRequestError(Context context) {
        showRequestFailed(context);
    }

    public static void showError(Context context) {
        showRequestFailed(context);
    }

    public static void showNetwork(Context context) {
        showRequestFailed(context);
    }

    public static void clear(Context context) {
        showRequestFailed(context);
    }

    public static void clean(Context context) {
        showRequestFailed(context);
    }

    public static void clearCache(Context context) {
        showRequestFailed(context);
    }
}
