/*
 * Every method checks one static switch, on by default, before writing. The one-argument forms use
 * the tag CommonSdk.
 */
package com.common.lib.utils;

import android.util.Log;

/**
 * The SDK's logger, over android.util.Log. setProLog(false) silences it (manifest SHOW_LOG=0).
 */
public class LogUtil {
    private static final String TAG = "CommonSdk";
    private static boolean showLog = true;

    public static void setProLog(boolean show) {
        showLog = show;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (showLog) {
            // String.valueOf turns a null message into the text "null", so null never reaches Log,
            // which rejects a null message.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
