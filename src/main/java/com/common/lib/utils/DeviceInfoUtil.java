/*
 * Reads device details from android.os.Build and from the ANDROID_ID setting, and keeps the id in
 * shared preferences.
 */
package com.common.lib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfoUtil {
    public static String getModel() {
        String originalType = android.os.Build.MODEL;
        String newType = "";
        if (originalType != null) {
            // The pattern removes all whitespace, so "Pixel 7 Pro" becomes "Pixel7Pro", and a null
            // model gives an empty string.
            newType = originalType.trim().replaceAll("\\s*", "");
        }
        return newType;
    }


    public static String getDeviceId(Context context) {
        String guid = "";

        String androidId = (String) SharedPreferenceUtil.getPreference(context, "ANDROID_ID", "");
        // The system setting is read only when nothing is stored under ANDROID_ID, and the value
        // is then saved under GUID. Otherwise the method returns what GUID holds, which is an
        // empty string if nothing was saved.
        if (TextUtils.isEmpty(androidId)) {
            guid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferenceUtil.savePreference(context, "GUID", guid);
        } else {
            guid = (String) SharedPreferenceUtil.getPreference(context, "GUID", "");
        }
        return guid;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
